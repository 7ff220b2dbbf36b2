/*
 * Counts, per search result, the H1 to H6 tag texts whose whole line is the search term, ignoring
 * case and allowing one optional character for each whitespace character in the term. process
 * compiles that anchored pattern once. It then parses all six heading levels from each result's
 * script-stripped body and counts regex matches tag by tag. Totals go to the result's data map
 * under this plugin's key and to FactorDataUtil. CoraContext.zoneDetails is reset and filled on
 * diagnostic runs, CoraContext.aborted stops work between results, and dump mode adds per-tag
 * records to CoraContext.factorDumpData.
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

public class OnPageH1ToH6ExactSearchTermMatches extends CoraBasePlugin {

	public OnPageH1ToH6ExactSearchTermMatches() {
		displayMatchTypes();
		setCode("CP159");
		setStory("Tune Headings");
		setSupportsFactorDump();
		setBasic();
		setDisplayName("Exact Match making whole H1-H6 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setZoneLabel("Heading Tags");
		setMatchType("Exact Search Term Match");
		useInZones(true);
		setUnits("exact search term matches");
		setZone("web page H1 to H6 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of exact search term matches in H1,H2,H3,H4,H5, and H6 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches include only those that exacly match the target search terms as well as the whole content of the zone.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) {
			return;
		}
		try {

			// Pattern.quote keeps regex metacharacters literal, and each single whitespace
			// character becomes \E.?\Q; so "red  shoes" with two spaces allows up to two
			// characters between the words. The ^...$ anchors need a whole line: "Red-Shoes"
			// counts, "red shoes sale" does not.
			String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
			// MULTILINE lets ^ and $ match at line breaks, so one line of a multi-line tag can
			// count on its own.
			Pattern p = Pattern.compile(pat,
					(Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE | Pattern.UNICODE_CHARACTER_CLASS));

			int idx = 0;
			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) {
					return;
				}
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH1Tags(html);
				tags.addAll(WebPageUtil.parseH2Tags(html));
				tags.addAll(WebPageUtil.parseH3Tags(html));
				tags.addAll(WebPageUtil.parseH4Tags(html));
				tags.addAll(WebPageUtil.parseH5Tags(html));
				// The levels are appended in order from H1 to H6; the same text in two headings
				// counts once per heading.
				tags.addAll(WebPageUtil.parseH6Tags(html));
				Integer count = 0;
				for (String tag : tags) {
					if (CoraContext.isDiagnosticRun) {
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					}
					Matcher m = p.matcher(tag);
					// Dump mode needs dumping enabled, this display name chosen ignoring case, and
					// the page URL containing the dump URL.
					if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					} else {
						while (m.find()) {
							count++;
						}
					}
				}
				// Stored even when zero, so a page without headings still gets a value.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(OnPageH1ToH6ExactSearchTermMatches.this, count.doubleValue());
				idx++;
			}
		} catch (Exception e) {
			// The error is logged and not rethrown, and the results after the failing one get no
			// value.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}
}
