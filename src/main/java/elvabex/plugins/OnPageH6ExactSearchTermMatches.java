/*
 * Counts, for every search result, the H6 headings whose whole text, or a whole line of it, is the
 * search term, ignoring case and allowing one optional character wherever the term has whitespace.
 * The pattern is built once from the term and reused for each heading of each result. Headings are
 * read from the page body with scripts removed. Each result's total goes into its data map under
 * this factor's key and to FactorDataUtil, one value per result in result order.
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

public class OnPageH6ExactSearchTermMatches extends CoraBasePlugin {
	public OnPageH6ExactSearchTermMatches() {
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP183");
		setBasic();
		setDisplayName("Exact Match making whole H6 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("exact search term matches");
		setZone("web page H6 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of exact search term matches in H6 tags (in the HTML source) with rankings.");
		setBetterDescription("The matches include only those that exacly match the target search terms as well as the whole content of the zone.");
		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		// Reset once per call, not per result, so in a diagnostic run it collects the headings of
		// all results one after another.
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted)
			return;

		try {
			// Each whitespace in the term becomes ".?", so "red shoes" yields ^(?:red.?shoes)$ and
			// matches "red-shoes" or "redshoes". The rest of the term is quoted, so regex characters
			// in it match literally.
			String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
			// MULTILINE lets ^ and $ match at line breaks, so a heading "Intro" newline "red
			// shoes" counts once, and a heading with two such lines counts twice. A term with two
			// spaces in a row gets two .? and so tolerates up to two characters there.
			Pattern p = Pattern.compile(pat, Pattern.MULTILINE + Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted)
					return;
				String html   = r.getWebPage().getBodyNoScripts();
				String webpageUrl	= r.getWebPage().getRequestUrl();

				List<String> tags = WebPageUtil.parseH6Tags(html);

				Integer count = 0;
				for(String tag : tags) {
					if (CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					Matcher m = p.matcher(tag);
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())  && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					}else {
						while (m.find())
							count++;
					}
				}

				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName()+".process() Error", e);
		}
	}
}
