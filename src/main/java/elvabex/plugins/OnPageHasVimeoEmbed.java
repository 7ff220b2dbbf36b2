/*
 * Marks each search result 1 when VideoUtil finds a Vimeo embed in its page body and 0 otherwise.
 * The constructor sets the factor's story, labels and unit type, then calls init(). For each
 * result, process() lower-cases the body, asks VideoUtil.hasVimeoEmbed for a yes/no answer, and
 * stores it. The value goes to the result's data under this plugin's key and also to
 * FactorDataUtil. The shared abort flag is checked before the loop and before each result.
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

public class OnPageHasVimeoEmbed extends CoraBasePlugin {

    public OnPageHasVimeoEmbed() {

        setStory("Tune Video");
        setCode("CP349");
        setDisplayName("Has Vimeo Embed");

        setZoneUrl("");
        setOnPageFactor();
        
        setUnits("Vimeo Embeds");
        setZone("web page");
        setUnitType(UNIT_TYPE_HAS);

        setDocumentation("This factor correlates the presence of a Vimeo Embed (in the HTML source) with rankings.");
        setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");

        // Runs after every setter so the finished configuration is what it sees.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                // An abort stops the loop mid-way, and results not yet reached keep no value for
                // this key.
                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getBodyNoScripts();
                
                Integer count = 0;
                
                // The embed check works on this lower-cased copy, so the page's own letter case
                // does not change the result.
                String lHtml = html.toLowerCase();
                                
                // The result is presence only: a page with two Vimeo embeds still stores 1.
                count = VideoUtil.hasVimeoEmbed(lHtml) ? 1 : 0;
                
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
            
        } catch (Exception e) {
            // One exception ends the whole loop, since the try surrounds it.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
