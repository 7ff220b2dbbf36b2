/*
 * Counts keyword matches in code tag text for each result page and stores the total per result.
 * process extracts code tag texts from the script-free body, scores each one, and writes the sum
 * to the result's data and to FactorDataUtil. It works through static CoraContext state:
 * zoneDetails is cleared at the start, aborted is polled before each result, and factorDumpData
 * receives one FactorDumpData per code tag when dumping targets this factor and page.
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

public class OnPageCodeMatches extends CoraBasePlugin {

	public OnPageCodeMatches() {

		displayMatchTypes();
		setCode("CPX009");
		setDisplayName("Variations in Code Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_code.asp");
		setOnPageFactor();
		setUnits("matches");
		setSupportsFactorDump();
		setBasic();
		setZoneLabel("Code Tag");
		setMatchType("Match");
		useInZones(true);
		setZone("web page code tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in code tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		// An abort set before the call means no result is scored at all.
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
				List<String> texts = WebPageUtil.parseCodeTags(html);
				Integer count = 0;

				// Find the text
				for (String text : texts) {

					// With diagnostics on, every code tag text is appended on its own line, even
					// when it has no matches.
					if (CoraContext.isDiagnosticRun) {
						CoraContext.zoneDetails += "tag: " + text + "\n";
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

				// Matches from all code tags are summed; for example, tags with 2, 0 and 4 matches
				// store 6.
				r.getData().put(getKey(), count);

				// Let this go to allow factor data collection
				FactorDataUtil.put(this, count.doubleValue());
			}

		} catch (Exception e) {
			// The try wraps the whole loop, so a failure stops all later results from being
			// scored.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}

}
