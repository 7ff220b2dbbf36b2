/*
 * Counts how often the whole search phrase occurs anywhere in the H3 headings of each result page,
 * and stores the per-page total as a ranking factor. process() compiles one unanchored regex from
 * the phrase before the loop and reuses it for every page. For each heading a new Matcher either
 * counts its non-overlapping finds or is passed to MatchUtil when the page is selected for factor
 * dumping. Totals are written to the result's data map under getKey() and to FactorDataUtil. The
 * static CoraContext fields provide the abort flag and gather diagnostic and dump output.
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

public class OnPageH3SearchTermMatches extends CoraBasePlugin {

	//=============================================================================
	public OnPageH3SearchTermMatches() {
		
		super();
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		
		setCode("CP150a3");
		setBasic();
		setDisplayName("Exact Match in H3 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setZoneLabel("H3 Tag");
		setMatchType("Search Term Match");
		useInZones(true);
		setUnits("search term matches");
		setZone("web page H3 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of search term "
				+ "matches in H3 tags (in the HTML source) with rankings."
				);
		setBetterDescription(
				"The matches include only those that exacly match the target search terms."
				);

        init();
	}

	//=============================================================================
	@Override
    public void process(Search search, CoraPluginCache cache) {

		// Emptied before the abort check so stale diagnostic text does not persist.
		CoraContext.zoneDetails = "";
		if(CoraContext.aborted) return;
		try {

			// Whitespace in the phrase becomes ".?", allowing one optional character of any kind
			// there; the rest of the phrase is matched literally.
			String pat = "(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s",  "\\\\E.?\\\\Q") + ")";
			// Unicode-aware case folding comes with UNICODE_CHARACTER_CLASS, and DOTALL lets a gap
			// be a line break. With no anchors in the pattern, MULTILINE has no effect.
			Pattern p = Pattern
					.compile(
							pat, 
							Pattern.UNICODE_CHARACTER_CLASS
								| Pattern.DOTALL
								| Pattern.MULTILINE
							| Pattern.CASE_INSENSITIVE
							);

			int idx = 0;
			for (SearchResult r : search.getSearchResults()) {
				// Returning on abort leaves the remaining results without a stored count.
				if(CoraContext.aborted) return;
								
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH3Tags(html);
				Integer count = 0;
				
				for (String tag : tags) {
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					
					// A new Matcher is created for each heading; the dump branch receives it
					// before any find() call.
					Matcher m = p.matcher(tag);
					
					// Dumping happens only when enabled, selected for this display name (ignoring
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
						// Matches never overlap. For the search "red shoes", the heading "Red
						// Shoes and red-shoes" counts 2.
						while (m.find()) {
							count++;
						}
					}
				}
				
				// Stored for each processed result, 0 when nothing matched.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, (double) count);
				idx++;
			}

		} catch (Exception e) {
			// An exception stops the loop; results already handled keep their counts.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}		
	}	
	
}
