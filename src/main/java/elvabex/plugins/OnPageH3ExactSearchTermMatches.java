/*
 * Counts, for each result page, the H3 headings (or lines within them) that consist of nothing but
 * the search phrase, and stores the total as a ranking factor. process() compiles one anchored
 * regex from the phrase before looping over the results. Each page's H3 text comes from its
 * script-free body, and every tag's matches are summed. When the page is selected for factor
 * dumping, a FactorDumpData record is also added to CoraContext. The total goes into the result's
 * data map under getKey() and into FactorDataUtil.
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

public class OnPageH3ExactSearchTermMatches extends CoraBasePlugin {

	//=============================================================================
	public OnPageH3ExactSearchTermMatches() {
		
		super();
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		
		setCode("CP167");
		setBasic();
		setDisplayName("Exact Match making whole H3 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("exact search term matches");
		setZone("web page H3 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of exact search term "
				+ "matches in H3 tags (in the HTML source) with rankings."
				);
		setBetterDescription(
				"The matches include only those that exacly match the target "
				+ "search terms as well as the whole content of the zone."
				);

        init();
	}

	//=============================================================================
	@Override
    public void process(Search search, CoraPluginCache cache) {
	
		// Reset before the abort check so no earlier diagnostic text remains.
		CoraContext.zoneDetails = "";
		if(CoraContext.aborted) return;
		try {	
			
			// The phrase is quoted, each whitespace character is replaced by \E.?\Q, and the
			// result is anchored. "red shoes" becomes ^(?:\Qred\E.?\Qshoes\E)$, so a line matches
			// only if it is the phrase with at most one character of any kind in each gap, such as
			// "Red-Shoes".
			String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
			// MULTILINE makes ^ and $ match at line breaks inside a tag, so one tag can count
			// several times. DOTALL lets a gap be a line break.
			Pattern p = Pattern
					.compile(
							pat,
							Pattern.UNICODE_CHARACTER_CLASS
									| Pattern.DOTALL
									| Pattern.MULTILINE
									| Pattern.CASE_INSENSITIVE
							);
	

			for (SearchResult r : search.getSearchResults()) {
				// An abort returns immediately, leaving remaining results without data.
				if(CoraContext.aborted) return;
				
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH3Tags(html);
				Integer count = 0;
				
				for (String tag : tags) {
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					Matcher m = p.matcher(tag);
					
					// Dumping applies only when it is on, this display name is the selected factor
					// (ignoring case), and the URL contains the dump URL.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					} else {
						// Each find() needs a whole line, so a line counts at most once.
						while (m.find()) {
							count++;
						}
					}
				}
				
				// Pages without H3 tags or exact lines get 0.
				r.getData().put(getKey(), count);
				
				FactorDataUtil.put(this, (double) count);
			}
			
		} catch (Exception e) {
			// On an exception, results processed before it keep their counts and later ones
			// receive none.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}		
	}	
	
}
