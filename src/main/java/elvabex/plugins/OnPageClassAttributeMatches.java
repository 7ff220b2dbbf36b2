/*
 * Counts keyword matches in class attribute values on each result page and stores one total per
 * result. process pulls every class attribute from the script-free body and scores each value
 * against the search's match words. It puts the sum in the result's data and in FactorDataUtil.
 * Shared static CoraContext state is used throughout: zoneDetails is reset, aborted is checked per
 * result, and factorDumpData collects a record for each attribute when dumping applies.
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

public class OnPageClassAttributeMatches extends CoraBasePlugin {

	public OnPageClassAttributeMatches() {

		displayMatchTypes();
		setCode("CP139");
		setSupportsFactorDump();
		setDisplayName("Variations in Class Attributes");
		setZoneUrl("https://www.w3schools.com/tags/att_class.asp");
		setOnPageFactor();
		setZoneLabel("Class Attribute");
		setMatchType("Match");
		useInZones(true);
		setSupportsFactorDump();
		setUnits("matches");
		setZone("web page class attributes");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in class attributes (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		if (CoraContext.aborted) {
			return;
		}

		try {

			for (SearchResult r : search.getSearchResults()) {

				if (CoraContext.aborted) {
					return;
				}

				// The body without scripts is the only source, so attributes in the head are not
				// read.
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();

				// Get the texts
				List<String> texts = WebPageUtil.parseClassAttributes(html);
				Integer count = 0;

				// Find the text
				for (String text : texts) {

					if (CoraContext.isDiagnosticRun) {
						// Diagnostic lines here use the prefix "class: " instead of "tag: ".
						CoraContext.zoneDetails += "class: " + text + "\n";
					}

					// Factor dumpinn
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

						// Gather match details by keyword
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);

					} else {
						// Normal
						count += MatchUtil.countMatches(text, search.getMatchWords());
					}

				}

				// Each attribute value is scored on its own and the results are summed, e.g. two
				// elements each with one matching class give 2.
				r.getData().put(getKey(), count);

				// Let this go to allow factor data collection
				FactorDataUtil.put(this, count.doubleValue());
			}

		} catch (Exception e) {
			// One exception ends scoring for all later results; it is logged, not propagated.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}

}
