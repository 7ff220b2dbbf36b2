/*
 * Counts, per search result, the match-word hits in the text of each H6 heading of the script-free
 * body, using MatchUtil on the search's match words rather than a regex built here. Heading totals
 * are summed per result, stored under this factor's key and passed to FactorDataUtil. When the
 * factor dump applies, MatchUtil's dump variant does the counting and the heading is appended to
 * the shared dump list with its URL.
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

public class OnPageH6Matches extends CoraBasePlugin {
	public OnPageH6Matches() {
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP185");
		setBasic();
		setDisplayName("Variations in H6 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("matches");
		setZone("web page H6 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in H6 tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
		init();
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";
		if (CoraContext.aborted)
			return;

		try {
			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted)
					return;
				String html   = r.getWebPage().getBodyNoScripts();
				String webpageUrl	= r.getWebPage().getRequestUrl();

				List<String> texts = WebPageUtil.parseH6Tags(html);

				Integer count = 0;
				for(String text : texts) {
					if (CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + text + "\n";
					// All three conditions are checked for every heading: dumping is on, the
					// configured factor name equals this display name ignoring case, and the page
					// URL contains the configured URL fragment.
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())  && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);
					}else {
						count = count + MatchUtil.countMatches(text, search.getMatchWords());
					}
				}

				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			// Any exception ends the loop; results already handled keep their stored counts while
			// later ones get none.
			LogUtil.error(this.getClass().getName()+".process() Error", e);
		}
	}
}
