/*
 * Counts, for each result page, the H3 heading lines that begin with one of the search's match
 * words, and stores the sum as a ranking factor. process() builds a start-anchored alternation of
 * all match words once, then parses the H3 tags of each page's script-free body and counts that
 * pattern's finds in every tag. For pages selected for factor dumping, MatchUtil supplies each
 * tag's count and a record goes into the shared CoraContext dump list. The sum is written to the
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

public class OnPageH3LeadingMatches extends CoraBasePlugin {

	//=============================================================================
	public OnPageH3LeadingMatches() {
		
		super();
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		
		setCode("CP168");
		setBasic();
		setDisplayName("Leading Variations in H3 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("leading matches");
		setZone("web page H3 tags");
		// Although the unit type is HAS, process() stores the summed count, which exceeds 1 when
		// several tags or lines start with a match word.
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation(
				"This factor correlates the presence of leading matches in H3 "
				+ "tags (in the HTML source) with rankings."
				);
		setBetterDescription(
				"The matches counted include any of the relevant hits highlighted "
				+ "by Google in the search results that appear at the beginning of the targeted zone."
				);

        init();
	}

	//=============================================================================
	@Override
    public void process(Search search, CoraPluginCache cache) {
	
		// Cleared before the abort check, so earlier diagnostic text cannot leak into this run.
		CoraContext.zoneDetails = "";
		if(CoraContext.aborted) return;
		try {		

			String pat = "^(?:";
			int x = 0;
			for (String word : search.getMatchWords()) {
				if (x++ > 0)
					pat += "|";
				pat += Pattern.quote(word);
			}
			// No closing $, so a line counts whenever a match word starts it, whatever follows:
			// "Red shoes on sale" matches the word "red shoes". With no match words the pattern is
			// ^(?:), which finds an empty match at each line start, so every tag scores at least
			// 1.
			pat += ")";
			// MULTILINE lets ^ match after each line break inside a tag, not only at the tag's
			// start.
			Pattern p = Pattern
					.compile(
							pat,
							Pattern.UNICODE_CHARACTER_CLASS
									| Pattern.DOTALL
									| Pattern.MULTILINE
									| Pattern.CASE_INSENSITIVE
							);

			for (SearchResult r : search.getSearchResults()) {
				// Returning on abort leaves later results with no stored count.
				if(CoraContext.aborted) return;
				
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH3Tags(html);
				Integer count = 0;
				
				for (String tag : tags) {
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					Matcher m = p.matcher(tag);
					// The dump branch is taken only with dumping enabled, this display name
					// selected (ignoring case), and the page URL containing the dump URL.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					} else {
						// After a match ends mid-line, ^ cannot match again until the next line,
						// so each line start yields at most one find.
						while (m.find()) {
							count++;
						}
					}
				}
				
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, (double) count);
				
			}
			
		} catch (Exception e) {
			// An exception halts the loop; results done before it keep their counts.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}		
	}	
	
}
