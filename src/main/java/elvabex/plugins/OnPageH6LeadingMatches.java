/*
 * Counts, per search result, how many lines of its H6 headings begin with one of the search's
 * match words, ignoring case. The words are joined into one anchored alternation before the loop,
 * and that single pattern is run over every heading of every result. Totals are stored per result
 * and handed to FactorDataUtil. The factor dump path records each heading when dumping is selected
 * for this factor and page.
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

public class OnPageH6LeadingMatches extends CoraBasePlugin {
	public OnPageH6LeadingMatches() {
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("CP184");
		setBasic();
		setDisplayName("Leading Variations in H6 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("leading matches");
		setZone("web page H6 tags");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates the presence of leading matches in H6 tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results that appear at the beginning of the targeted zone.");
		init();
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";
		if (CoraContext.aborted)
			return;

		try {
			// Joins the match words into one alternation, e.g. ["a","b"] gives ^(?:\Qa\E|\Qb\E). The words
			// are quoted, so regex characters in them match literally.
			String pat = "^(?:";
			// x only tells the first word from the rest so that no leading "|" is added; an empty
			// word list leaves ^(?:), which matches the empty string at each line start and so
			// counts every line.
			int x = 0;
			for(String word : search.getMatchWords()) {
				if (x>0)
					pat += "|";
				pat = pat + Pattern.quote(word);
				x++;
			}
			pat += ")";

			// With MULTILINE, ^ also matches after each line break, so the find loop below counts
			// one hit per line that starts with a word; alternatives are tried in list order, so
			// ["red","red shoes"] on "red shoes" stops at "red" and counts 1.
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
