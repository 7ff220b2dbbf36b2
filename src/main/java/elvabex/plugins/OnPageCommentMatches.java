/*
 * Counts keyword matches inside HTML comments of each result page and stores one total per result.
 * Unlike the tag plugins, process reads getHtmlNoScripts instead of a body accessor, extracts the
 * comments, and scores each one. The sum is saved in the result's data and passed to
 * FactorDataUtil. Shared static CoraContext fields are used: zoneDetails is reset, aborted is
 * polled per result, and factorDumpData collects a record per comment when a dump applies.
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

public class OnPageCommentMatches extends CoraBasePlugin {

	public OnPageCommentMatches() {

		displayMatchTypes();
		setCode("CP141");
		setDisplayName("Variations in HTML Comments");
		setZoneUrl("https://www.w3schools.com/tags/tag_comment.asp");
		setOnPageFactor();
		setZoneLabel("HTML Comment");
		setMatchType("Match");
		useInZones(true);
		setSupportsFactorDump();
		setUnits("matches");
		setZone("web page HTML comments");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in HTML comments (in the HTML source) with rankings.");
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

				// The script-free full HTML is the input here, not the body used by the tag-based
				// plugins.
				String html = r.getWebPage().getHtmlNoScripts();

				String webpageUrl = r.getWebPage().getRequestUrl();

				// Get the texts
				List<String> texts = WebPageUtil.parseComments(html);
				Integer count = 0;

				// Find the text
				for (String text : texts) {

					if (CoraContext.isDiagnosticRun) {
						// Comment texts are listed with the same "tag: " prefix the tag plugins
						// use.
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

				// Matches from all comments are summed, so a page with no comments stores 0.
				r.getData().put(getKey(), count);

				// Let this go to allow factor data collection
				FactorDataUtil.put(this, count.doubleValue());
			}

		} catch (Exception e) {
			// An exception is logged and swallowed, and results after it keep no value.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}

}
