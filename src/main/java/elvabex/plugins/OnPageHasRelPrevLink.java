/*
 * Scores each search result 1 when any link tag parsed from the text returned by getHtmlNoScripts
 * has a rel value equal to "prev", ignoring letter case, and 0 otherwise. The constructor applies
 * the descriptive settings and ends with init(). process walks the results in order. It records
 * each score in the result's data map under this plugin's key and through FactorDataUtil. The
 * shared CoraContext.aborted flag is read before the loop and again for each result, so an abort
 * can leave later results without a score.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.LinkTag;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

/**
 * This factor correlates the presence of rel=prev (in the HTML source) with rankings.
 */
public class OnPageHasRelPrevLink extends CoraBasePlugin
{
    /**
     * init() is called only after every descriptive setter has run.
     */
    public OnPageHasRelPrevLink()
    {
        this.setCode("CP317");
        this.setStory("Tune Meta Data");
        this.setDisplayName("Has Rel Prev Link");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_link.asp");
        this.setOnPageFactor();
        this.setUnits("rel prev");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of rel=prev (in the HTML source) with rankings.");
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
                // An abort at this point leaves this and all later results without a score under
                // this key.
                if (CoraContext.aborted)
                {
                    return;
                }
                
                // Searches the whole HTML with scripts removed, so link tags in the head count.
                String html = r.getWebPage().getHtmlNoScripts();

                // Only link elements are parsed, so an anchor with rel="prev" does not count.
                List<LinkTag> links = WebPageUtil.parseLinkTags(html);

                // Raised to 1 by the first match and never higher, e.g. two prev links give 1.
                Integer count = 0;
                for (LinkTag link : links)
                {
                    // Missing rel values are skipped; the full value must equal "prev" in any
                    // case, so "PREV" matches but "previous" does not.
                    if ((link.getRel() != null) && (link.getRel().equalsIgnoreCase("prev")))
                    {
                        count = 1;
                    }
                }

                // The result's map keeps the Integer, and FactorDataUtil receives it as a double.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            // An exception stops scoring of every remaining result; earlier scores are kept and
            // the error is logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
