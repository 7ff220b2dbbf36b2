/*
 * Scores each search result by the length of the meta description parsed from its head HTML,
 * storing the value in the result's data under this plugin's key and passing it to FactorDataUtil.
 * No match words are involved.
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

public class OnPageMetaDescriptionLength extends CoraBasePlugin {
	
	public OnPageMetaDescriptionLength() {
		setCode("CP380");
		setStory("Tune Meta Data");
		setDisplayName("Meta Description Length");
		setOnPageFactor();
		setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
		setUnits("characters");
		setZone("web page meta description");
		setUnitType(UNIT_TYPE_LENGTH_IN);
		
		setDocumentation("This factor correlates the length in characters of the meta description with rankings.");
		setBetterDescription("This factor does not involve any match counts.");
		
		init();
		
	}
	
    @Override
    public void process(Search search, CoraPluginCache cache) {
    		CoraContext.zoneDetails = "";
    		
    		if (CoraContext.aborted) return;
    		
		try {
	
			for (SearchResult r : search.getSearchResults()) {
				
				if (CoraContext.aborted) break;
				
				String html = r.getWebPage().getHeadNoScripts();
				String text = WebPageUtil.parseMetaDescription(html);
				// String.length counts UTF-16 code units, so "Red shoes" gives 9 and a character
				// outside the Basic Multilingual Plane counts as 2.
				Integer count = text.length();
				
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
				// Any exception ends the loop, so results after the failing one get no stored
				// value.
				LogUtil.error(getClass().getName()+".process() Error", e);
			}
    }
	
}
