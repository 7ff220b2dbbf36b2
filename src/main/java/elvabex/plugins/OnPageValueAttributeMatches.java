/*
 * Counts keyword matches inside the value attributes of each search result's page. WebPageUtil
 * parses the script-stripped body into attribute texts, and each text is matched against the
 * search's match words. The per-attribute counts are summed into one total per page, which is
 * stored on the result and added to the factor data. On diagnostic runs every attribute text is
 * appended to the shared zone details, including texts with no matches.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageValueAttributeMatches extends CoraBasePlugin {

	public OnPageValueAttributeMatches() {
		setStory("Tune Forms");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP491");
		setDisplayName("Variations in Value Attributes");
		setZoneUrl("https://www.w3schools.com/tags/att_value.asp");
		setOnPageFactor();
		setZoneLabel("Value Attribute");
		setMatchType("Match");
		useInZones(true);
		setUnits("matches");
		setZone("web page value attributes");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of keyword matches in value= attributes (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted by Google in the search results.");
		init();

	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		if (CoraContext.aborted)
			return;

		try {

			for (SearchResult r : search.getSearchResults()) {

				if (CoraContext.aborted)
					return;

				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();

				// Unlike the word counters, the HTML is not cleaned first, so attributes are read
				// from the script-stripped body as it stands.
				List<String> texts = WebPageUtil.parseValueAttributes(html);

				Integer count = 0;

				for (String text : texts) {

					if (CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "value attribute: " + text + "\n";

					// Tested once per attribute, so a page picked for the dump produces one dump
					// record per value attribute, each carrying that attribute's text.
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;

						CoraContext.factorDumpData.add(fdd);

					} else {
						count += MatchUtil.countMatches(text, search.getMatchWords());
					}

				}

				// A page with no value attributes stores 0; a page whose attributes hold 2 and 3
				// matches stores 5.
				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}

		return;
	}

}
