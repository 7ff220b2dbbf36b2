/*
 * Counts, for each search result, how often the entity strings in TextRazorAPI.entityMatches occur
 * in the whole script-free HTML of its page, as one ranking factor. The constructor registers the
 * factor's code, labels, zone and unit type and then calls init(). process() sums
 * MatchUtil.countMatches over every entity and stores the total in the result's data under
 * getKey() and in FactorDataUtil.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.TextRazorAPI;

/** Number of entities in the HTML tag with rankings. */
public class OnPageHtmlEntities extends CoraBasePlugin {

    public OnPageHtmlEntities() {

        setStory("Tune Content Tag");
        setSupportsFactorDump();
        displayMatchTypes();
        
        setCode("ENT001");
        setDisplayName("Entities in HTML Tag");
        setZoneUrl("https://www.w3schools.com/tags/tag_html.asp");
        setOnPageFactor();
        
        setUnits("entities");
        setBasic();
        setZoneLabel("HTML Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page HTML tag");
        setUnitType(UNIT_TYPE_NUMBER_OF); // count
        setDocumentation("This factor correlates the number of entities in the HTML tag (in the HTML source) with rankings.");
        setBetterDescription("");

        init();

    }
    
    /**
     * Resets the shared zone details and stops when aborted, rechecking before each result. An
     * exception is logged and leaves the remaining results without a value.
     */
    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted) {
            return;
        }

        try {
            
            Integer count;
            String html;
            
            for (SearchResult r: search.getSearchResults()) {
                
                if (CoraContext.aborted) {
                    return;
                }
                
                // Here the full page HTML is searched and is not lowercased first, so case
                // handling is left to MatchUtil.countMatches.
                html = r.getWebPage().getHtmlNoScripts();

                count = 0;
                
                
                // The total restarts at 0 for each page and stays 0 when there are no entities.
                // Example: two entities occurring 3 and 2 times give 5.
                if (TextRazorAPI.entityMatches.size() > 0) {

                    for (String m: TextRazorAPI.entityMatches) {

                        count += MatchUtil.countMatches(html, m);

                    }

                }
                
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                
            }
        
        }
        catch (Exception e) {

            LogUtil.error(getClass().getName() + ".process() Error", e);

        }

    }
    
    
}
