/*
 * Counts the image tags in each search result's script-free page body. The count is stored in the
 * result's data map under this plugin's key and passed as a double to FactorDataUtil. It resets
 * the shared zone details, returns as soon as the shared abort flag is seen, and logs any
 * exception, which also ends processing of the remaining results.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Image;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNumberOfImages extends CoraBasePlugin {
	
	public OnPageNumberOfImages() {
		setStory("Tune Images");
		setCode("CP426");
		setDisplayName("Number of Images"); 
		setZoneUrl("https://www.w3schools.com/tags/tag_img.asp");
		setOnPageFactor();
		setBasic();
		setUnits("image tags");
		setZone("web page");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of image tags found (in the HTML source) with rankings.");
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
					List<Image> images = WebPageUtil.parseImageTags(html);	
					// The loop adds one per parsed image, so the result equals the list's size.
					// Example: three image tags give 3, and none gives 0.
					Integer count = 0;
					for (Image image : images) {
						count++;
					}
					r.getData().put(getKey(),count);
					FactorDataUtil.put(this, (double)count);
				}
			} 
		 	catch (Exception e) {
				LogUtil.error(this.getClass().getName() + ".process() Error", e);
			} 

	 }
	
}
