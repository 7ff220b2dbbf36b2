/*
 * Counts the H1 tags in each search result's script-free page body. The count is stored in the
 * result's data map under this plugin's key and also handed to FactorDataUtil as a double. Shared
 * CoraContext state is used for abort checks and for the zone details reset at the start.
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

public class OnPageNumberOfH1Tags extends CoraBasePlugin {
	
	public OnPageNumberOfH1Tags() {
		setCode("CPXR004");
		setDisplayName("Number of H1 Tags"); 
		setOnPageFactor();
		setUnits("H1 Tags");
		setZone("web page");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number H1 tags found (in the HTML source) with rankings.");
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
		 			// Checked again for each result, so an abort raised mid-run stops before the
		 			// next page is parsed. Earlier results keep their counts.
		 			if (CoraContext.aborted) {
		 				return;
		 			}		
					String html = r.getWebPage().getBodyNoScripts();
					List<String> h1tags = WebPageUtil.parseH1Tags(html);	
					Integer count = h1tags.size();
					r.getData().put(getKey(),count);
					FactorDataUtil.put(this, (double)count);
				}
			} 
		 	catch (Exception e) {
				LogUtil.error(this.getClass().getName() + ".process() Error", e);
			} 
	 }
	
}
