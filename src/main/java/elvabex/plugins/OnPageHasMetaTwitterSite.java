/*
 * Marks each search result with 1 if its lowercased head HTML from getHeadNoScripts passes
 * TwitterUtil.hasMetaTwitterSite, and with 0 otherwise. The constructor sets the descriptive
 * settings and finishes with init(). process goes through the results in order. It puts each score
 * into the result's data map under this plugin's key and also hands it to FactorDataUtil. Reading
 * the shared CoraContext.aborted flag before the loop and per result lets an abort end the work
 * early.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.TwitterUtil;

public class OnPageHasMetaTwitterSite extends CoraBasePlugin
{
    /**
     * Every descriptive setter runs before the closing init() call.
     */
    public OnPageHasMetaTwitterSite()
    {
        this.setStory("Tune Meta Data");
        this.setCode("CP233");
        this.setBasic();
        this.setDisplayName("Has Meta Twitter Site");
        this.setZoneUrl("https://dev.twitter.com/cards/markup");
        this.setOnPageFactor();
        this.setUnits("meta twitter site tag");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of a Twitter site meta tag (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
        this.init();
    }
    
    @Override
    public void process(Search search, CoraPluginCache cache)
    { 
        // The shared zoneDetails field is cleared before the first result.
        CoraContext.zoneDetails = "";
               
        if (CoraContext.aborted)
        {
            return;
        }

        try
        {
            for (SearchResult r : search.getSearchResults())
            {
                // Returning here leaves this and all remaining results without a value for this
                // factor.
                if (CoraContext.aborted)
                {
                    return;
                }

                String html = r.getWebPage().getHeadNoScripts();
                // Presence is scored, not quantity: the value stays 0 or becomes 1, never more.
                Integer count = 0;
                // The head is lowercased so the check always sees lowercase text, regardless of
                // how the page cased it.
                String lHtml = html.toLowerCase();
                if (TwitterUtil.hasMetaTwitterSite(lHtml))
                {
                    count = 1;
                }
                // The Integer goes into the result's own map; FactorDataUtil receives it as a
                // double, so 0 becomes 0.0.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            // Any exception, including a NullPointerException from a null head, aborts the rest of
            // the loop; scores already written remain.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
