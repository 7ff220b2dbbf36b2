/*
 * Counts, per search result, every occurrence of the search term inside the text of its H6
 * headings, ignoring case and allowing one optional character where the term has whitespace.
 * Unlike the exact-match factor, the pattern has no anchors, so the term may sit anywhere in a
 * heading. The pattern is compiled once and applied to each heading of the script-free body. Each
 * result's sum is stored under this factor's key and sent to FactorDataUtil.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageH6SearchTermMatches extends CoraBasePlugin {
	public OnPageH6SearchTermMatches() {
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP150a6");
		setBasic();
		setDisplayName("Exact Match in H6 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setZoneLabel("H6 Tag");
		setMatchType("Search Term Match");
		useInZones(true);

		setUnits("search term matches");
		setZone("web page H6 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of search term matches in H6 tags (in the HTML source) with rankings.");
		setBetterDescription("The matches include only those that exacly match the target search terms.");
		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) return;

		try {
			// Each whitespace in the term becomes ".?", so "red shoes" also matches "redshoes" or
			// "red-shoes". Regex characters in the term are matched literally.
			String pat = "(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")";
			Pattern p = Pattern.compile(pat, Pattern.MULTILINE + Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

			int idx = 0;
			for (SearchResult r : search.getSearchResults()) {
				// Checked per result as well, so an abort mid-run returns at once and leaves the
				// remaining results without a value.
				if (CoraContext.aborted) return;
				String html   = r.getWebPage().getBodyNoScripts();
				String webpageUrl	= r.getWebPage().getRequestUrl();


				List<String> tags = WebPageUtil.parseH6Tags(html);

				Integer count = 0;
				for(String tag : tags) {
					if (CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					Matcher m = p.matcher(tag);
					// In the dump path the find loop is not run; the heading's contribution comes
					// from fdd.count instead.
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())  && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					}else {
						// find resumes after the previous match, so hits never overlap: the term
						// "red shoes" on "Red shoes and red-shoes" gives 2.
						while (m.find())
							count++;
					}
				}

				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
				idx++;
			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName()+".process() Error", e);
		}
	}
}
