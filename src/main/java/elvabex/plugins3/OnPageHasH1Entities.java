/*
 * Marks each search result 1 when any of its H1 headings contains one of the entity strings in
 * TextRazorAPI.entityMatches, and 0 otherwise, as a yes/no ranking factor. The constructor
 * registers the factor's code, labels, zone and UNIT_TYPE_HAS unit type, then calls init().
 * process() reads each page's script-free body and extracts the H1 texts. It tests them against
 * the shared entity list and writes the 0 or 1 into the result's data under getKey() and into
 * FactorDataUtil.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.TextRazorAPI;
import elvabex.util.WebPageUtil;

import java.util.List;

/** Has entities in the H1 tags with rankings. */
public class OnPageHasH1Entities extends CoraBasePlugin {

    public OnPageHasH1Entities() {

        setStory("Tune Content Tag");
        setSupportsFactorDump();
        displayMatchTypes();
        
        setCode("ENT012");
        setDisplayName("Has Entities in H1 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        
        setUnits("entities");
        setBasic();
        setZoneLabel("H1 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H1 tag");
        setUnitType(UNIT_TYPE_HAS); // boolean test
        setDocumentation("This factor correlates having entities in the H1 tags (in the HTML source) with rankings.");
        setBetterDescription("");

        init();

    }
    
    /**
     * Resets the shared zone details and returns early if the run was aborted, then checks again
     * before each result. Any exception is logged and stops the loop, so later results get no
     * value.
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
                texts = WebPageUtil.parseH1Tags(html);
                count = 0;

                // Each heading is lowercased before the contains test, so an entity string with
                // uppercase letters can never match. Example: entity "solar panel" and heading
                // "Best Solar Panels" give 1.
                if (TextRazorAPI.entityMatches.size() > 0) {

                    for (String m: TextRazorAPI.entityMatches) {

                        for (String text: texts) {

                            if (text.toLowerCase().contains(m)) {
                                // break only leaves the heading loop, and the entity loop goes on.
                                // count can only stay at 1, so several hits still score 1.
                                count = 1; 
                                break;
                            }

                        }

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
