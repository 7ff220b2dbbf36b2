/*
 * Counts, per search result, the H1, H2 and H3 tag texts that begin with one of the search's match
 * words, ignoring case. process compiles an alternation of the quoted match words anchored only at
 * the start. It then parses H1 to H3 texts from each result's script-stripped body and counts
 * regex matches tag by tag. Totals go into the result's data map under this plugin's key and into
 * FactorDataUtil. CoraContext.zoneDetails is reset and filled on diagnostic runs,
 * CoraContext.aborted stops work between results, and dump mode adds one record per tag to
 * CoraContext.factorDumpData.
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

public class OnPageH1ToH3LeadingMatches extends CoraBasePlugin {

	public OnPageH1ToH3LeadingMatches() {
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP156");
		setBasic();
		setDisplayName("Leading Variations in H1, H2, and H3 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("leading matches");
		setZone("web page H1 to H3 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the presence of leading matches in H1,H2, and H3 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted by Google in the search results that appear at the beginning of the targeted zone.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) {
			return;
		}
		try {

			String pat = "^(?:";
			int x = 0;
			for (String word : search.getMatchWords()) {
				if (x > 0) {
					pat += "|";
				}
				pat += Pattern.quote(word);
				x++;
			}
			// With no closing $, only the start of a line must match: for the words ["blue"], the
			// tag "Blue Shoes" counts 1 while "Shoes Blue" counts 0. An empty word list gives
			// "^(?:)", which matches at every line start, so every tag then counts at least 1.
			pat += ")";
			// MULTILINE lets ^ match after each line break, so every line of a tag is checked for
			// a leading word.
			Pattern p = Pattern.compile(pat,
					(Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE | Pattern.UNICODE_CHARACTER_CLASS));

			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) {
					return;
				}
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH1Tags(html);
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
						// Alternatives are tried in list order, and ^ cannot match again mid-line.
						// So with ["blue", "blue shoes"] the tag "blue shoes" still gives one
						// match, and each line adds at most 1.
						while (m.find()) {
							count++;
						}
					}
				}
				// Stored even when zero; an abort or exception before this point leaves later
				// results without a value.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(OnPageH1ToH3LeadingMatches.this, count.doubleValue());
			}
		} catch (Exception e) {
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
