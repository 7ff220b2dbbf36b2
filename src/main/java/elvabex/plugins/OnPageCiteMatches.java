/*
 * Scores keyword matches inside cite tags on each result page and saves the total under this
 * plugin's key. process extracts cite texts from the script-free body and sums the matches over
 * them. The sum goes to the result's data and then to FactorDataUtil, once per result. Static
 * CoraContext fields tie it to the run: zoneDetails is reset, aborted is polled, and
 * factorDumpData gains a record per cite tag when dumping is set for this factor and the page URL.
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

public class OnPageCiteMatches extends CoraBasePlugin {

	public OnPageCiteMatches() {

		setStory("Tune Content");
		setSupportsFactorDump();
		displayMatchTypes();

		setCode("CP138");
		setDisplayName("Variations in Cite Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_cite.asp");
		setOnPageFactor();
		setZoneLabel("Cite Tag");
		setMatchType("Match");
		useInZones(true);
		setUnits("matches");
		setZone("web page cite tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in cite tags (in the HTML source) with rankings.");

		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		// An abort flag already set means nothing is computed and no result gets a value.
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

				// Get the texts
				List<String> texts = WebPageUtil.parseCiteTags(html);
				Integer count = 0;

				// Find the text
				for (String text : texts) {

					if (CoraContext.isDiagnosticRun) {
						CoraContext.zoneDetails += "tag: " + text + "\n";
					}

					// Factor dumpinn
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

						// Gather match details by keyword
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
						// Setting URL and text on the record ties each dump entry to the page and
						// the cite text it came from.
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);

					} else {
						// Normal
						count += MatchUtil.countMatches(text, search.getMatchWords());
					}
				}

				// Cite matches are summed across tags, so a page without cite tags stores 0.
				r.getData().put(getKey(), count);

				// Let this go to allow factor data collection
				FactorDataUtil.put(this, count.doubleValue());
			}

		} catch (Exception e) {
			// Logging here swallows the error, and results after the failing one keep no value.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}
}
