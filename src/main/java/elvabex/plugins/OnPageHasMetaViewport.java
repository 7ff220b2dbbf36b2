/*
 * Scores each search result 1 when WebPageUtil.parseMetaViewport finds a value in the text from
 * getHeadNoScripts, and 0 when it returns null. The constructor fills in the descriptive settings
 * and calls init() last. process visits the results in order. It writes each score into the
 * result's data map under this plugin's key and also passes it to FactorDataUtil. The shared
 * CoraContext.aborted flag is tested before the loop and before every result, so an abort can
 * leave later results without a score.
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
 * This factor correlates the presence of a meta viewport tag (in the HTML source) with rankings.
 */
public class OnPageHasMetaViewport extends CoraBasePlugin
{
    /**
     * All descriptive setters are applied before init() is called.
     */
    public OnPageHasMetaViewport()
    {
        this.setStory("Tune Meta Data");
        this.setCode("CP235");
        this.setBasic();
        this.setDisplayName("Has Meta Viewport");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
        this.setOnPageFactor();
        this.setUnits("meta viewport");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of a meta viewport tag (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
        this.init();
    }
    
    @Override
    public void process(Search search, CoraPluginCache cache)
    { 
        // Clears the shared zoneDetails field before scoring.
        CoraContext.zoneDetails = "";
               
        if (CoraContext.aborted)
        {
            return;
        }

        try
        {
            for (SearchResult r : search.getSearchResults())
            {
                // On abort, this and all later results get no entry for this factor.
                if (CoraContext.aborted)
                {
                    return;
                }

                String html = r.getWebPage().getHeadNoScripts();
                Integer count = 0;
                // The text goes to the parser unchanged, without the lowercasing the Twitter
                // factors apply first.
                String viewport = WebPageUtil.parseMetaViewport(html);
                // Any non-null result counts, including an empty or blank string; the OpenGraph
                // factors additionally reject blank values.
                if (viewport != null)
                {
                    count = 1;
                }
                // Stored as an Integer on the result and passed to FactorDataUtil as a double, so
                // 1 becomes 1.0.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            // Any exception ends the whole loop; results scored before it keep their values, and
            // the error is logged with this class's name.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
