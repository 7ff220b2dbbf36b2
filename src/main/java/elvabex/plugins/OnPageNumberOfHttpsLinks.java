/*
 * Counts the HTTPS anchor links in each search result's script-free page body. The count is stored
 * in the result's data map under this plugin's key and passed as a double to FactorDataUtil.
 * Whether a relative link counts depends on the scheme of the result's own URL, which is read once
 * per result. The shared abort flag is checked before and during the loop, and exceptions are
 * logged.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Link;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LinkUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNumberOfHttpsLinks extends CoraBasePlugin {
	
	public OnPageNumberOfHttpsLinks() {
		setCode("CP425");
		setDisplayName("Number of HTTPS Links"); 
		setZoneUrl("");
		setOnPageFactor();
		setUnits("https links");
		setZone("web page");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of HTTPS links found (in the HTML source) with rankings.");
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
		 			Boolean pageIsHttps = r.getUrl().toLowerCase().startsWith("https:");
					String html = r.getWebPage().getBodyNoScripts();
					List<Link> links = WebPageUtil.parseATags(html);	
					Integer count = 0;
					for (Link link : links) {
						// relative links on an https page are https too
						if (pageIsHttps && !LinkUtil.isAbsoluteURL(link.getUrl())) {
							count++;
						}
						else {
							if (link.getUrl() != null) {
								if (link.getUrl().toLowerCase().startsWith("https:")) {
									count++;
								}
							}
						}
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
