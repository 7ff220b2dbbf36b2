/*
 * Counts the H4 tags in each search result's script-free page body and stores the count in the
 * result's data map under this plugin's key. It clears the shared zone details, returns early when
 * the shared abort flag is set, and logs any exception. An exception stops processing of the
 * remaining results.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNumberOfH4Tags extends CoraBasePlugin {
	
	public OnPageNumberOfH4Tags() {
		setCode("CPXR007");
		setDisplayName("Number of H4 Tags"); 
		setOnPageFactor();
		setUnits("H4 Tags");
		setZone("web page");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number H4 tags found (in the HTML source) with rankings.");
		setBetterDescription("This factor does not involve any match counts.");
		init();
	}
	
	 public void process(Search search, CoraPluginCache cache) {
			
		 	// Reset at the start of every call, even when the run is already aborted.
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
					List<String> tags = WebPageUtil.parseH4Tags(html);	
					r.getData().put(getKey(),tags.size());
				}
			} 
		 	catch (Exception e) {
				LogUtil.error(this.getClass().getName() + ".process() Error", e);
			} 
	 }
	
}
