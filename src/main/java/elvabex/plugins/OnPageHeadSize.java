/*
 * Measures the size of each search result's head tag content, as its character count divided by
 * 1024. The value is stored in the result's data under this plugin's key. The constructor marks
 * the factor as on-page and inversely proportional before init(). process() takes the page head,
 * extracts the head tag content with WebPageUtil, and converts its length. The shared abort flag
 * is checked before the loop and before each result.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

public class OnPageHeadSize extends CoraBasePlugin {

    public OnPageHeadSize() {

        setCode("CP353");
        setDisplayName("Head Size Kilobytes");
        
        setOnPageFactor();
        setZoneUrl("https://www.w3schools.com/tags/tag_head.asp");
        setUnits("kilobytes");
        setZone("web page head tag");
        setUnitType(UNIT_TYPE_SIZE_IN);

        // Set before init() so the setting is in place when init() runs.
        setInverselyProportional(true);

        setDocumentation("This factor correlates the size in kilobytes of head tag content (in the HTML source) with rankings.");
        setBetterDescription("This factor does not involve any match counts.");

        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                if (CoraContext.aborted)
                    return;
                
                String html = r.getWebPage().getHead();

                String head = WebPageUtil.parseHeadTag(html);
                // A null from parseHeadTag is treated as an empty head, giving 0.
                Integer count = head == null ? 0 : head.length();
                
                // Dividing by a double keeps fractions. String length counts chars, not encoded
                // bytes: 3072 chars give 3.0, and 512 give 0.5.
                Double kb = count / 1024.00;
                r.getData().put(getKey(), kb);
                
            }
            
        } catch (Exception e) {
            // The catch is outside the loop, so one failure leaves the remaining results without a
            // size.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
