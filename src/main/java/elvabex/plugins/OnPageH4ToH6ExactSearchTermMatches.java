/*
 * Counts, for each search result, the H4, H5 and H6 tags whose whole text is the search term,
 * ignoring case. Each whitespace character in the term may stand for any one character or for
 * none. The tags from all three levels are gathered into one list and tested against a single
 * anchored pattern. The total is stored on the result and passed to FactorDataUtil.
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

public class OnPageH4ToH6ExactSearchTermMatches extends CoraBasePlugin
{

	public OnPageH4ToH6ExactSearchTermMatches() {

		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();

		setCode("CP175");
		setBasic();
		setDisplayName("Exact Match making whole H4-H6 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("exact search term matches");
		setZone("web page H4 to H6 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of exact search term matches in H4,H5, and H6 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches include only those that exacly match the target search terms as well as the whole content of the zone.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		// Reset so that diagnostic text covers only the tags of this run.
		CoraContext.zoneDetails = "";

		if (CoraContext.aborted)
			return;

		try {

			// Whitespace in the search term may be any single character or absent
			String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
			// Example: the term 'red shoes' becomes \Qred\E.?\Qshoes\E between the anchors. An H5
			// tag 'RED_SHOES' counts 1, and 'red shoes now' counts 0.
			Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE + Pattern.MULTILINE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

			for (SearchResult r : search.getSearchResults()) {
				
				// Checked for each result, so an abort keeps earlier counts.
				if(CoraContext.aborted)
					return;

				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();

				List<String> tags = WebPageUtil.parseH4Tags(html);
				// H5 and then H6 tags are appended after the H4 tags in one list.
				tags.addAll(WebPageUtil.parseH5Tags(html));
				tags.addAll(WebPageUtil.parseH6Tags(html));
				Integer count = 0;

				for (String tag : tags) {

					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					
					Matcher m = p.matcher(tag);

					// In dump mode, MatchUtil counts the tag and a dump row is recorded.
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;

						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);

						// Skips the find loop so the tag is not counted twice.
						continue;
					}
					
					// With MULTILINE, each line of a tag that equals the term adds one.
					while (m.find()) {
						count++;
					}
					
				}

				// The result keeps its total under this plugin's key, and FactorDataUtil gets the
				// same value.
				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());
			}

		} catch (Exception e) {
			// Any exception leaves later results without a count.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}
}
