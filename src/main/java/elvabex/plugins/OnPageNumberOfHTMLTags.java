/*
 * Counts the HTML tags that WebPageUtil.parseHTMLTags finds in each search result's script-free
 * page body. The count is stored in the result's data map under this plugin's key and also passed
 * as a double to FactorDataUtil. It resets the shared zone details, stops on the shared abort
 * flag, and logs any exception rather than propagating it.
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

public class OnPageNumberOfHTMLTags extends CoraBasePlugin {
	
	public OnPageNumberOfHTMLTags() {
		setCode("CPXX888");
		setDisplayName("Number of HTML Tags"); 
		setZoneUrl("https://www.w3schools.com/tags/default.asp");
		setOnPageFactor();
		setUnits("HTML Tags");
		setZone("web page");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number HTML tags found (in the HTML source) with rankings.");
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
					List<String> tags = WebPageUtil.parseHTMLTags(html);
					Integer count = tags.size();
					// Every result reached gets an entry, 0 when no tags are found.
					r.getData().put(getKey(),count);
					FactorDataUtil.put(this, (double)count);
				}
			} 
		 	catch (Exception e) {
				LogUtil.error(this.getClass().getName() + ".process() Error", e);
			} 
	 }
	
}
