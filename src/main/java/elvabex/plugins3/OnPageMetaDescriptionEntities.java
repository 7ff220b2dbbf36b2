/*
 * Counts, for each search result, how often the entity strings in TextRazorAPI.entityMatches occur
 * in its meta description, as one ranking factor. The constructor registers the factor's code,
 * labels, zone and unit type, then calls init(). process() takes the script-free head of each page
 * and pulls out the meta description text. It sums MatchUtil.countMatches over every entity and
 * stores the total in the result's data under getKey() and in FactorDataUtil.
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
import elvabex.util.WebPageUtil;

/** Correlate entities in the Meta Description tag with rankings. */
public class OnPageMetaDescriptionEntities extends CoraBasePlugin {

    public OnPageMetaDescriptionEntities() {

        setStory("Tune Content Tag");
        setSupportsFactorDump();
        displayMatchTypes();
        
        setCode("ENT008");
        setDisplayName("Entities in Meta Description Tag");
        setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
        setOnPageFactor();
        
        setUnits("entities");
        setBasic();
        setZoneLabel("Meta Description Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page Meta Description tag");
        setUnitType(UNIT_TYPE_NUMBER_OF); // count
        setDocumentation("This factor correlates the number of entities in the Meta Description tag (in the HTML source) with rankings.");
        setBetterDescription("");

        init();

    }
    
    /**
     * Clears the shared zone details and returns if the run is aborted, checking again before each
     * result. An exception is logged and stops the loop, so later results get no value.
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
            String text;
            
            for (SearchResult r: search.getSearchResults()) {
                
                if (CoraContext.aborted) {
                    return;
                }
                
                // The head, not the body, is handed to parseMetaDescription, and the count covers
                // only the text that method returns.
                html = r.getWebPage().getHeadNoScripts();

                text = WebPageUtil.parseMetaDescription(html);

                // Example: a description containing one entity twice and another once scores 3.
                // With no entities the score is 0.
                count = 0;
                
                if (TextRazorAPI.entityMatches.size() > 0) {

                    for (String m: TextRazorAPI.entityMatches) {

                        count += MatchUtil.countMatches(text, m);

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
