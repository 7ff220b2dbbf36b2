/*
 * Counts, for each search result, the keyword matches inside the mark tags of its page body, with
 * scripts removed. process resets the shared zone details, walks the results in order, and returns
 * once the abort flag is set. Matches are summed over all mark tags of a page and stored under
 * this plugin's key and in the factor data. On the configured dump page for this factor, tags are
 * counted through the dump helper, which also records each tag.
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

public class OnPageMarkMatches extends CoraBasePlugin {

	public OnPageMarkMatches() {
		displayMatchTypes();
		setCode("CPXR017");
		setDisplayName("Variations in Mark Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_mark.asp");
		setOnPageFactor();
		setUnits("matches");
		setSupportsFactorDump();
		setBasic();
		setZoneLabel("Mark Tag");
		setMatchType("Match");
		useInZones(true);
		setZone("web page mark tags");
		// A number-of unit type suits the stored value, a sum of matches over the page's mark
		// tags.
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
			"This factor correlates the number of keyword matches in mark tags" +
			" (in the HTML source) with rankings."
		);
		setBetterDescription(
			"The matches counted include any of the relevant hits highlighted" +
			" by Google in the search results."
		);
		init();
	}

	@Override
	public void process(final Search search, final CoraPluginCache pluginCache) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) {
			return;
		}
		try {
			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) {
					return;
				}

				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				// No mark tags means the count stays 0.
				List<String> texts = WebPageUtil.parseMarkTags(html);
				Integer count = 0;
				for (String text : texts) {
					// Tag texts are gathered in the shared zone details only during diagnostic
					// runs.
					if (CoraContext.isDiagnosticRun) {
						CoraContext.zoneDetails += "tag: " + text + "\n";
					}
					// Checked per tag, dumping needs three things: it is enabled, the configured
					// factor name equals this display name ignoring case, and the page URL
					// contains the configured URL.
					if (
						PrefsUtil.getEnableFactorDump() &&
						PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
						webpageUrl.contains(PrefsUtil.getFactorDumpUrl())
					) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(
							text, search.getMatchWords()
						);
						// The dump record holds the tag's count. It is filled with the page URL
						// and tag text and added to the shared dump list.
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);
					} else {
						count += MatchUtil.countMatches(text, search.getMatchWords());
					}
				}
				r.getData().put(getKey(), count);
				//Clean Data
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			// Any exception stops processing, leaving the failing and later results without a
			// value.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}
}
