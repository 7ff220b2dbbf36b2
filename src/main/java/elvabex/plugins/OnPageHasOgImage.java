/*
 * Gives each search result 1 when WebPageUtil.parseMetaOGImage returns a non-blank value from the
 * text returned by getHeadNoScripts, and 0 otherwise. The constructor sets the descriptive fields
 * and then calls init(). process walks the results in order. It stores each score under this
 * plugin's key in the result's data map and also records it through FactorDataUtil. The shared
 * CoraContext.aborted flag is checked before the loop and before each result. This file never
 * writes CoraContext.zoneDetails.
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

/**
 * This factor correlates the presence of an open graph image meta tag (in the HTML source) with rankings.
 */
public class OnPageHasOgImage extends CoraBasePlugin
{
    /**
     * The code and other descriptive settings are all set before init() runs.
     */
    public OnPageHasOgImage()
    {
        this.setCode("CP309");
        this.setStory("Tune Meta Data");
        this.setBasic();
        this.setDisplayName("Has OpenGraph Image");
        this.setZoneUrl("http://ogp.me/");
        this.setOnPageFactor();
        this.setUnits("meta og image tags");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of an open graph image meta tag (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
        this.init();
    }
    
    @Override
    public void process(Search search, CoraPluginCache cache)
    {        
        if (CoraContext.aborted)
        {
            return;
        }

        try
        {
            for (SearchResult r : search.getSearchResults())
            {
                // Returning here leaves this and every later result without a score under this
                // key.
                if (CoraContext.aborted)
                {
                    return;
                }
                
                String html = r.getWebPage().getHeadNoScripts();
                
                // Starts at 0; only a usable image value raises it to 1, so it is never a count.
                Integer count = 0;
                String og = WebPageUtil.parseMetaOGImage(html);
                // A null value or one of only whitespace scores 0, e.g. "   " trims to empty; any
                // other string scores 1.
                if ((og != null) && !og.trim().isEmpty())
                {
                    count = 1;
                }

                // Written as an Integer to the result and as a double to FactorDataUtil, e.g. 1
                // and 1.0.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            // One failing result, such as a null page, stops the loop; scores already written
            // stay, and the error is logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
