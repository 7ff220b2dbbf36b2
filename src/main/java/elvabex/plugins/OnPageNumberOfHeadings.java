/*
 * Totals the H1 through H6 tags in each search result's script-free page body. The total is stored
 * in the result's data map under this plugin's key and also passed as a double to FactorDataUtil.
 * It shares its parsing helpers with the single-level heading counters, so their counts for a page
 * should add up to this total.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNumberOfHeadings extends CoraBasePlugin {
	
	public OnPageNumberOfHeadings() {
		setCode("CPXR003");
		setDisplayName("Number of Heading Tags"); 
		setOnPageFactor();
		setUnits("Headings");
		setZone("web page");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number heading tags found (in the HTML source) with rankings.");
		setBetterDescription("This factor does not involve any match counts.");
		init();
	}
	
	 public void process(Search search, CoraPluginCache cache) {
			
		 	CoraContext.zoneDetails = "";
		
		 	if (CoraContext.aborted) {
				return;
		 	}

		 	try {
				List<SearchResult> results = search.getSearchResults();
				for (SearchResult r : results) {
		 			if (CoraContext.aborted) {
		 				return;
		 			}		
					String html = r.getWebPage().getBodyNoScripts();
					// The same HTML string is parsed six times, once per heading level, and only
					// the list sizes are used.
					List<String> h1tags = WebPageUtil.parseH1Tags(html);	
					List<String> h2tags = WebPageUtil.parseH2Tags(html);	
					List<String> h3tags = WebPageUtil.parseH3Tags(html);	
					List<String> h4tags = WebPageUtil.parseH4Tags(html);	
					List<String> h5tags = WebPageUtil.parseH5Tags(html);	
					List<String> h6tags = WebPageUtil.parseH6Tags(html);	
					// Example: a page with 1 H1, 3 H2 and 2 H3 tags and no deeper headings gives 1
					// + 3 + 2 = 6.
					Integer count = h1tags.size() + h2tags.size() + h3tags.size() 
							+ h4tags.size() + h5tags.size() + h6tags.size();
					r.getData().put(getKey(),count);
					FactorDataUtil.put(this, (double)count);
				}
			} 
		 	catch (Exception e) {
				LogUtil.error(this.getClass().getName() + ".process() Error", e);
			} 
	 }
	
}
