/*
 * Counts, for each search result, how often the shared LSI keywords occur in the whole script-free
 * HTML of its page, as one ranking factor. The constructor registers the factor's code, labels,
 * zone and unit type and then calls init(). process() adds MatchUtil.countMatches for every
 * keyword and records the total in the result's data under getKey() and in FactorDataUtil.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.LsiKeyword;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;

/** Correlate LSI words in the HTML tag with rankings. */
public class OnPageHtmlLSIWords extends CoraBasePlugin {

    public OnPageHtmlLSIWords() {

        setStory("Tune Content Tag");

        setSupportsFactorDump();

        displayMatchTypes();

        setCode("LSI004");
        setDisplayName("LSI Words in HTML Tag");
        setZoneUrl("https://www.w3schools.com/tags/tag_html.asp");
        setOnPageFactor();

        setUnits("LSI words");
        setBasic();
        setZoneLabel("HTML Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page HTML tag");
        setUnitType(UNIT_TYPE_NUMBER_OF); // count
        setDocumentation("This factor correlates the number of LSI words in the HTML tag (in the HTML source) with rankings.");
        setBetterDescription("");

        init();

    }
    
    /**
     * Resets the shared zone details and returns when the run is aborted, checking again before
     * each page. An exception is logged and ends the loop, so the remaining results get no value.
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
                
                html = r.getWebPage().getHtmlNoScripts();

                // The total restarts for each page, and a null or empty keyword list leaves it at
                // 0. Example: keyword "x" found 4 times and "y" found once give 5.
                count = 0;
                
                if (CoraContext.lsiKeywords != null && CoraContext.lsiKeywords.size() > 0) {
                    
                    for (LsiKeyword lsi: CoraContext.lsiKeywords) {
                    
                        count += MatchUtil.countMatches(html, lsi.getKeyword());                    
                    
                    }
                    
                }
                
                // The same total is written into the result's data under this factor's key and, as
                // a double, into the factor data store.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                
            }
        
        }
        catch (Exception e) {

            LogUtil.error(getClass().getName() + ".process() Error", e);

        }

    }
    
    
}
