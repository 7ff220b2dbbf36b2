/*
 * Marks each search result 1 when VideoUtil reports a video in its page body and 0 otherwise. The
 * constructor fills in the factor's story, labels and unit type before init(). process() clears
 * the shared zone details, then takes each page body and lower-cases it. It asks VideoUtil for a
 * yes/no answer and records the value in the result's data and through FactorDataUtil.
 * CoraContext.aborted is checked before the loop and before each result.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.VideoUtil;

public class OnPageHasVideo extends CoraBasePlugin {

    public OnPageHasVideo() {

        setStory("Tune Video");
        setCode("CP348");
        setDisplayName("Has Video");

        setZoneUrl("");
        setOnPageFactor();
        
        setUnits("Videos");
        setZone("web page");
        setUnitType(UNIT_TYPE_HAS);

        setDocumentation("This factor correlates the presence of a Video (in the HTML source) with rankings.");
        setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");

        // Called last, after all the settings above are in place.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                // Returning here leaves the remaining results without a value for this key.
                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getBodyNoScripts();
                
                Integer count = 0;
                
                // VideoUtil receives the lower-cased copy, so whatever text it looks for is
                // compared against lower-case input.
                String lHtml = html.toLowerCase();
                                
                // This overwrites the initial 0, and the stored value is 1 or 0, never a count of
                // videos.
                count = VideoUtil.hasVideo(lHtml) ? 1 : 0;
                
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
            
        } catch (Exception e) {
            // Being outside the loop, this catch ends processing for all later results after the
            // first failure.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
