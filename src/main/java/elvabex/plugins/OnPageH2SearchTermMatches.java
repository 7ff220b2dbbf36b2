/*
 * Counts how often the search phrase itself, rather than the separate match words, appears in the
 * H2 headings of each result page, and stores the per-page total as a ranking factor. process()
 * compiles one regex from the phrase before the loop and reuses it for all pages. Each heading
 * gets its own Matcher. Its non-overlapping finds are summed, or the Matcher is handed to
 * MatchUtil when the page is selected for factor dumping. Totals go into the result's data map
 * under getKey() and into FactorDataUtil. Static CoraContext fields supply the abort flag and
 * collect diagnostic and dump output.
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

public class OnPageH2SearchTermMatches extends CoraBasePlugin {

	//=============================================================================
	public OnPageH2SearchTermMatches() {
		
		super();
		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();
		
		setCode("CP150a2");
		setBasic();
		setDisplayName("Exact Match in H2 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setZoneLabel("H2 Tag");
		setMatchType("Search Term Match");
		useInZones(true);
		setUnits("search term matches");
		setZone("web page H2 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation(
				"This factor correlates the number of search term "
				+ "matches in H2 tags (in the HTML source) with rankings."
				);
		setBetterDescription(
				"The matches include only those that exacly match the target search terms."
				);

        init();
	}

	//=============================================================================
	@Override
    public void process(Search search, CoraPluginCache cache) {

		// Cleared before the abort check, so stale diagnostic text never survives into this run.
		CoraContext.zoneDetails = "";
		if(CoraContext.aborted) return;
		try {

			// Each whitespace char becomes ".?", so "red shoes" matches "red shoes", "red-shoes"
			// and "redshoes". The rest of the phrase is quoted, so regex characters in it match literally.
			String pat = "(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")"; 
			// UNICODE_CHARACTER_CLASS also enables Unicode case folding, so CASE_INSENSITIVE
			// covers non-ASCII letters too. DOTALL lets a '.?' gap be a line break as well. The
			// pattern has no ^ or $, so MULTILINE does not change what it finds.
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
				// An abort returns straight away, leaving later results without a stored count.
				if(CoraContext.aborted) return;
								
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> tags = WebPageUtil.parseH2Tags(html);
				Integer count = 0;
				
				for (String tag : tags) {
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					
					// A fresh Matcher is made for each heading. In the dump branch it is passed on
					// before any find() has run on it.
					Matcher m = p.matcher(tag);
					
					// Dumping applies only when it is enabled, this display name is the selected
					// dump factor (ignoring case), and the page URL contains the configured dump
					// URL.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);
					} else {
						// Each find() resumes after the previous match, so hits never overlap.
						// With the search "red shoes", the heading "red shoes, redshoes" gives 2.
						while (m.find()) {
							count++;
						}
					}
				}
				
				// A count is stored for each processed result, 0 when the page has no H2 tags or
				// no hits.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, (double) count);
				idx++;
			}

		} catch (Exception e) {
			// An exception stops the loop; results already handled keep their values.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}		
	}	
	
}
