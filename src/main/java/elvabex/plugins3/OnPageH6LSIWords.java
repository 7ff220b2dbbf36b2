/*
 * Scores each search result by how often the shared LSI keywords occur inside its H6 headings, as
 * one on-page ranking factor. The constructor registers the factor's code, labels, zone and unit
 * type with the base plugin, then calls init(). process() walks the results and reads the
 * script-free body of each page. It pulls out the H6 texts, sums keyword matches over them, and
 * writes the total both into the result's data map under getKey() and into FactorDataUtil.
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
import elvabex.util.WebPageUtil;

import java.util.List;

/** Correlate the number of LSI words in the H6 tags with rankings. */
public class OnPageH6LSIWords extends CoraBasePlugin {

    public OnPageH6LSIWords() {

        setStory("Tune Headings");
        setSupportsFactorDump();
        displayMatchTypes();
        
        setCode("LSI010");
        setDisplayName("LSI Words in H6 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        
        setUnits("LSI words");
        setBasic();
        setZoneLabel("H6 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H6 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF); // count
        setDocumentation("This factor correlates the number of LSI words in the H6 tags (in the HTML source) with rankings.");
        setBetterDescription("");

        init();

    }
    
    /**
     * Clears the shared zone details and returns at once if the run is aborted. The abort flag is
     * checked again for each result, so a cancel takes effect between pages. An exception from any
     * step is logged and ends the loop, leaving later results without a value.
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
            List<String> texts;
            
            for (SearchResult r: search.getSearchResults()) {
                
                if (CoraContext.aborted) {
                    return;
                }
                
                html = r.getWebPage().getBodyNoScripts();
                texts = WebPageUtil.parseH6Tags(html);
                // count restarts at zero for each page, so with a null or empty keyword list the
                // page still gets 0. Example: keywords "x" and "y" over two H6 texts, where x
                // matches 2 and 0 times and y matches 1 and 1 times, give 4.
                count = 0;

                if (CoraContext.lsiKeywords != null && CoraContext.lsiKeywords.size() > 0) {

                    for (LsiKeyword lsi: CoraContext.lsiKeywords) {
                    
                        for (String text: texts) {

                            count += MatchUtil.countMatches(text, lsi.getKeyword());                    

                        }

                    }
                    
                }
                
                // The same total goes into the result's data under this factor's key and, as a
                // double, into the factor data store.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                
            }
        
        }
        catch (Exception e) {

            LogUtil.error(getClass().getName() + ".process() Error", e);

        }

    }
    
}
