/*
 * Counts, for each result page, the H3 headings whose text is exactly one of the search's match
 * words, and records the total as a ranking factor. process() first joins all match words into one
 * anchored, case-insensitive alternation. For each page it then parses the H3 tags, runs that
 * pattern over each tag and sums the finds. Pages chosen for factor dumping route each tag's count
 * through MatchUtil and add a record to the shared CoraContext list. Totals are written to the
 * result's data map under getKey() and to FactorDataUtil.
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

public class OnPageH3ExactMatches extends CoraBasePlugin {

	//=============================================================================
	public OnPageH3ExactMatches() {
		
		super();
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		
		setCode("CP166");
		setBasic();
		setDisplayName("Variations making whole H3 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("exact matches");
		setZone("web page H3 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of exact matches in H3 "
				+ "tags (in the HTML source) with rankings."
				);
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted "
				+ "by Google in the search results that exactly match the whole content of the zone."
				);

        init();
	}

	//=============================================================================
	@Override
    public void process(Search search, CoraPluginCache cache) {
	
		CoraContext.zoneDetails = "";
		if(CoraContext.aborted) return;
		try {	
			
			// Builds "^(?:w1|w2|...)$" from the match words; words are quoted, so they match
			// literally. With no match words it becomes "^(?:)$", which matches only
			// empty lines.
			String pat = "^(?:";
			// x counts the words already added, so '|' goes before each word except the first. The
			// words a, b, c give ^(?:\Qa\E|\Qb\E|\Qc\E)$.
			int x = 0;
			for (String word : search.getMatchWords()) {
				if (x++ > 0)
					pat += "|";
				pat += Pattern.quote(word);
			}
			pat += ")$";
			// With MULTILINE, ^ and $ also anchor at line breaks inside a tag, so a tag with
			// several lines can score once per line that equals a match word. CASE_INSENSITIVE
			// lets the heading "Red Shoes" match the word "red shoes". A heading that only
			// contains a word among other text is rejected by the anchors.
			Pattern p = Pattern
					.compile(
							pat,
							Pattern.UNICODE_CHARACTER_CLASS
									| Pattern.DOTALL
									| Pattern.MULTILINE
									| Pattern.CASE_INSENSITIVE
							);
	

			for (SearchResult r : search.getSearchResults()) {
				// An abort returns at once, so later results get no stored count.
				if(CoraContext.aborted) return;
				
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH3Tags(html);
				Integer count = 0;
				
				for (String tag : tags) {
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					Matcher m = p.matcher(tag);
					
					// Dumping is used only when enabled, selected for this display name (ignoring
					// case), and when the page URL contains the configured dump URL.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					} else {
						// Because of $, each alternative is tried until one fills the whole line,
						// so word order does not change the count. There is at most one match per
						// line.
						while (m.find()) {
							count++;
						}
					}
				}
				
				// 0 is stored for pages without H3 tags or without whole-line matches.
				r.getData().put(getKey(), count);
				
				FactorDataUtil.put(this, (double) count);
			}
			
		} catch (Exception e) {
			// An exception ends processing; results handled earlier keep their counts.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}		
	}	
	
}
