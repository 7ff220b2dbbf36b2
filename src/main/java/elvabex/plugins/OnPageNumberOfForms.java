/*
 * Counts the form tags in each search result's page body, with scripts removed. The count is
 * stored in the result's data map under this plugin's key and also passed as a double to
 * FactorDataUtil. The shared zone details are reset first. The plugin stops as soon as the shared
 * abort flag is seen and logs any exception instead of rethrowing it.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FormTag;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNumberOfForms extends CoraBasePlugin {
	
	public OnPageNumberOfForms() {
		setStory("Tune Forms");
		setCode("CP418");
		setDisplayName("Number of Forms"); 
		setOnPageFactor();
		setZoneUrl("https://www.w3schools.com/tags/tag_form.asp");
		setUnits("forms");
		setZone("web page");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number form tags found (in the HTML source) with rankings.");
		setBetterDescription("This factor does not involve any match counts.");
		init();
	}
	
	 public void process(Search search, CoraPluginCache cache) {
			
		 	CoraContext.zoneDetails = "";
		
		 	if (CoraContext.aborted) {
				return;
		 	}

		 	// An exception ends the whole loop, so results handled before it keep their count and
		 	// later results get none.
		 	try {
				List<SearchResult> results = search.getSearchResults();
				for (SearchResult r : results) {
		 			if (CoraContext.aborted) {
		 				return;
		 			}		
					String html = r.getWebPage().getBodyNoScripts();
					List<FormTag> forms = WebPageUtil.parseFormTags(html);	
					Integer count = forms.size();
					r.getData().put(getKey(),count);
					FactorDataUtil.put(this, (double)count);
				}
			} 
		 	catch (Exception e) {
				LogUtil.error(this.getClass().getName() + ".process() Error", e);
			} 
	 }
	
}
