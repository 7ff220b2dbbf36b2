/*
 * Marks each search result 1 when VideoUtil finds a YouTube embed in its page body and 0
 * otherwise. The constructor fills in the story, labels, zone and unit type before init().
 * process() clears the shared zone details and checks the abort flag before starting. For each
 * result it lower-cases the body and gets a yes/no answer from VideoUtil.hasYouTubeEmbed. That
 * answer is written as 1 or 0 into the result's data and passed to FactorDataUtil as a double.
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

public class OnPageHasYouTubeEmbed extends CoraBasePlugin {

    public OnPageHasYouTubeEmbed() {

        setStory("Tune Video");
        setCode("CP352");
        setDisplayName("Has YouTube Embed");

        setZoneUrl("");
        setOnPageFactor();
        
        setUnits("YouTube Embeds");
        setZone("web page");
        setUnitType(UNIT_TYPE_HAS);

        setDocumentation("This factor correlates the presence of a YouTube Embed (in the HTML source) with rankings.");
        setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");

        // Called only after all the settings above are made.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                // Checked per result so an abort takes effect between pages; later pages are left
                // unscored.
                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getBodyNoScripts();
                
                Integer count = 0;
                
                // Lower-casing first means the embed check sees the same text whatever case the
                // page used.
                String lHtml = html.toLowerCase();
                                
                // Several embeds on one page still give 1, since only presence is recorded.
                count = VideoUtil.hasYouTubeEmbed(lHtml) ? 1 : 0;
                
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
            
        } catch (Exception e) {
            // The try spans the loop, so a failure on one page also skips the pages after it.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
