/*
 * Counts, per search result, the H1, H2 and H3 tag texts whose whole line equals one of the
 * search's match words, ignoring case. process builds one anchored alternation from all match
 * words before looping. Then, for each result, it parses H1 to H3 texts from the script-stripped
 * body and counts regex matches per tag. The per-result total goes into the result's data map
 * under this plugin's key and into FactorDataUtil. CoraContext supplies the shared state:
 * zoneDetails is reset and filled on diagnostic runs, aborted ends processing between results, and
 * factorDumpData receives one record per tag in dump mode.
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

public class OnPageH1ToH3ExactMatches extends CoraBasePlugin {

	public OnPageH1ToH3ExactMatches() {
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP154");
		setBasic();
		setDisplayName("Variations making whole H1, H2, and H3 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("exact matches");
		setZone("web page H1 to H3 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of exact matches in H1,H2, and H3 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted by Google in the search results that exactly match the whole content of the zone.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) {
			return;
		}
		try {

			// The match words are joined as quoted literal alternatives, for example ["a","b"] gives
			// "^(?:\Qa\E|\Qb\E)$". An empty word list gives "^(?:)$", which matches only empty text or
			// empty lines.
			String pat = "^(?:";
			// x only marks whether a word has been added yet, so "|" goes between words and never
			// before the first.
			int x = 0;
			for (String word : search.getMatchWords()) {
				if (x > 0) {
					pat += "|";
				}
				pat += Pattern.quote(word);
				x++;
			}
			pat += ")$";
			// With MULTILINE, ^ and $ also match at line breaks, so the tag "Shoes\nSale" counts
			// once for the word "shoes" even though the whole tag is longer. Because of the $
			// anchor, the order of the alternatives does not change the result.
			Pattern p = Pattern.compile(pat,
					(Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE | Pattern.UNICODE_CHARACTER_CLASS));

			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) {
					return;
				}
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH1Tags(html);
				// H2 and then H3 texts are appended to the H1 list; the same text in two headings
				// is counted once per heading.
				tags.addAll(WebPageUtil.parseH2Tags(html));
				tags.addAll(WebPageUtil.parseH3Tags(html));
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
						// A single-line tag yields at most one match; a multi-line tag can yield
						// one per matching line.
						while (m.find()) {
							count++;
						}
					}
				}
				// Stored even when zero, so a page without headings still gets a value.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(OnPageH1ToH3ExactMatches.this, count.doubleValue());
			}
		} catch (Exception e) {
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
