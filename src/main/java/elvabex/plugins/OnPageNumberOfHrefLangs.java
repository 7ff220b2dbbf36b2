/*
 * Counts the link tags in each search result's page head, with scripts removed, that carry a
 * non-blank hreflang value. The count is stored in the result's data map under this plugin's key
 * and passed as a double to FactorDataUtil. The shared abort flag is checked before and during the
 * loop, and exceptions are logged.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.LinkTag;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNumberOfHrefLangs extends CoraBasePlugin {
	
	public OnPageNumberOfHrefLangs() {
		setCode("CP424");
		setDisplayName("Number of HREF Lang Tags"); 
		setZoneUrl("https://www.w3schools.com/tags/att_a_hreflang.asp");
		setOnPageFactor();
		setUnits("hreflangs");
		setZone("web page HTML source");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of hreflang declarations found (in the HTML source) with rankings.");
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
					// Uses the head rather than the body, so hreflang link tags elsewhere in the
					// page are not counted.
					String html = r.getWebPage().getHeadNoScripts();
					List<LinkTag> linkTags = WebPageUtil.parseLinkTags(html);	
					Integer count = 0;
					for (LinkTag link : linkTags) {
						// Example: link tags with hreflang "en", " " and none give 1, because null
						// and whitespace-only values are skipped.
						if (link.getHrefLang() != null) {
							if (!link.getHrefLang().trim().isEmpty()) {
								count++;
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
