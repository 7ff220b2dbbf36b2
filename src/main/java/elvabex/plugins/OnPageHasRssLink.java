/*
 * Scores each search result 1 when the text returned by getHeadNoScripts holds a link tag, or
 * failing that an anchor, whose type equals application/rss+xml ignoring case, and 0 otherwise.
 * The constructor sets the descriptive fields and then calls init(). process handles the results
 * in order. Link tags are checked first, and anchors are parsed only when no link tag matched.
 * Each score is stored under this plugin's key in the result's data map and also passed to
 * FactorDataUtil. The shared CoraContext.aborted flag is checked before the loop and before each
 * result.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Link;
import elvabex.model.LinkTag;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

/**
 * This factor correlates the presence of an RSS link (in the HTML source) with rankings.
 */
public class OnPageHasRssLink extends CoraBasePlugin
{
    /**
     * Descriptive setters run first, and init() is called after them all.
     */
    public OnPageHasRssLink()
    {
        this.setCode("CP318");
        this.setStory("Tune Meta Data");
        this.setDisplayName("Has RSS Link");
        this.setZoneUrl("http://stackoverflow.com/questions/7292244/multiple-rss-link-tags-within-the-head-valid-markup-or-not");
        this.setOnPageFactor();
        this.setUnits("rss links");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of an RSS link (in the HTML source) with rankings.");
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
                // Returning here leaves this result and every later one without a score for this
                // factor.
                if (CoraContext.aborted)
                {
                    return;
                }
                
                // This one text feeds both the link-tag pass and the anchor pass below.
                String html = r.getWebPage().getHeadNoScripts();
                
                // Only ever 0 or 1; several RSS links still give 1.
                Integer count = 0;
                
                List<LinkTag> links = WebPageUtil.parseLinkTags(html);
                for (LinkTag link : links)
                {
                    // The whole type must match ignoring case: "APPLICATION/RSS+XML" counts, but
                    // "application/atom+xml" scores 0, and a null type is skipped.
                    if ((link.getType() != null) && (link.getType().equalsIgnoreCase("application/rss+xml")))
                    {
                        count = 1;
                    }
                }
                
                // The second pass runs only when no link tag matched, so a page with an RSS link
                // tag never has its anchors parsed.
                if (count == 0)
                {
                    // Anchors are parsed from the same text as the link tags, so only anchors
                    // present in that text are checked.
                    List<Link> alinks = WebPageUtil.parseATags(html);
                    for (Link link : alinks)
                    {
                        // Uses the same case-insensitive whole-value test as the link-tag pass,
                        // applied to each anchor's type.
                        if ((link.getType() != null) && (link.getType().equalsIgnoreCase("application/rss+xml")))
                        {
                            count = 1;
                        }
                    }
                }

                // The Integer is saved on the result, and its double value is passed to
                // FactorDataUtil.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        }
        catch (Exception e)
        {
            // An exception on any result ends the loop; scores written before it remain, and the
            // error is logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
