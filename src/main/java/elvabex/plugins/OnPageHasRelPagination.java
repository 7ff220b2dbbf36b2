/*
 * Scores each search result 1 when any link tag parsed from the text returned by getHtmlNoScripts
 * has a rel value equal to "next" or "prev", ignoring letter case, and 0 otherwise. The
 * constructor sets the descriptive fields and then calls init(). process visits the results in
 * order. It writes each score into the result's data map under this plugin's key and passes it to
 * FactorDataUtil as well. The shared CoraContext.aborted flag is tested before the loop and before
 * every result.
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
 * This factor correlates the presence of rel=next or rel=prev (in the HTML source) with rankings.
 */
public class OnPageHasRelPagination extends CoraBasePlugin
{
    /**
     * All descriptive setters run before init() is called.
     */
    public OnPageHasRelPagination()
    {
        this.setCode("CP316");
        this.setStory("Tune Meta Data");
        this.setDisplayName("Has Rel Pagination");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_link.asp");
        this.setOnPageFactor();
        this.setUnits("rel pagination");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of rel=next or rel=prev (in the HTML source) with rankings.");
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
                // An abort here leaves the current and remaining results without a value for this
                // factor.
                if (CoraContext.aborted)
                {
                    return;
                }
                
                // Searches the whole HTML with scripts removed, so link tags in the head count.
                String html = r.getWebPage().getHtmlNoScripts();

                // Only link elements are examined; anchors carrying rel values are not.
                List<LinkTag> links = WebPageUtil.parseLinkTags(html);

                // The score marks presence only: a page with just a prev link scores 1, and one
                // with both next and prev also scores 1.
                Integer count = 0;
                for (LinkTag link : links)
                {
                    // A null rel is skipped before comparing; each comparison covers the whole
                    // value, so "Prev" matches but "prev nofollow" does not.
                    if ((link.getRel() != null) &&
                        ((link.getRel().equalsIgnoreCase("next")) || (link.getRel().equalsIgnoreCase("prev"))))
                    {
                        count = 1;
                    }
                }

                // Stored as an Integer on the result and as a double through FactorDataUtil.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            // Any exception ends the loop; results scored before it keep their values.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
