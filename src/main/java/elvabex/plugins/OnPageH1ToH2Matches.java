/*
 * Counts, per search result, how often the search's match words occur in the page's H1 and H2 tag
 * texts, and stores the total as this factor's value. Matching is done by MatchUtil.countMatches
 * with the word list, or by MatchUtil.countFactorDumpMatches when a factor dump targets this
 * factor and page. process handles results in order: it resets and fills CoraContext.zoneDetails
 * on diagnostic runs and stops when CoraContext.aborted is set. It writes each total both to the
 * result's data map under this plugin's key and to FactorDataUtil.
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

public class OnPageH1ToH2Matches extends CoraBasePlugin {

	public OnPageH1ToH2Matches() {
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP153");
		setBasic();
		setDisplayName("Variations in H1 and H2 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("matches");
		setZone("web page H1-H2 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of keyword matches in H1 and H2 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted by Google in the search results.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {
		// Reset before the abort check so no details from an earlier factor remain.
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
				List<String> texts = WebPageUtil.parseH1Tags(html);
				// H2 texts are appended to the H1 list, so the list from parseH1Tags must accept
				// additions; H1 texts are handled first.
				texts.addAll(WebPageUtil.parseH2Tags(html));
				Integer count = 0;
				for (String text : texts) {
					if (CoraContext.isDiagnosticRun) {
						CoraContext.zoneDetails += "tag: " + text + "\n";
					}
					// Dump mode needs dumping enabled, this display name chosen ignoring case, and
					// the page URL containing the dump URL; the record then supplies the count.
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);
					} else {
						count += MatchUtil.countMatches(text, search.getMatchWords());
					}
				}
				// Stored even when zero; an exception or abort before this point leaves later
				// results without a value.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(OnPageH1ToH2Matches.this, count.doubleValue());
			}
		} catch (Exception e) {
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
