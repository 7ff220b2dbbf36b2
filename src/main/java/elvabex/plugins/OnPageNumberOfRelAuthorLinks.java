/*
 * Counts, for each search result, the anchor tags whose rel attribute mentions author, ignoring
 * case. process walks the results in order and checks the shared CoraContext.aborted flag before
 * the loop and before each result. It parses anchors from the script-free body and stores each
 * count in the result's data map under getKey() and, as a double, through FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Link;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNumberOfRelAuthorLinks extends CoraBasePlugin {

    {
        setStory("Tune Meta Data");
        setCode("CP443");
        setDisplayName("Number of Rel Author Links");
        setZoneUrl("http://www.vervesearch.com/blog/how-to-implement-the-relauthor-tag-a-step-by-step-guide/");
        setOnPageFactor();
        setUnits("rel author links");
        setBasic();
        setZone("web page");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number of rel=author links found (in the HTML source) with rankings.");
        setBetterDescription("This factor does not involve any match counts.");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {
            for (SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<Link> links = WebPageUtil.parseATags(html);
                // examine rel author links
                Integer count = 0;
                for (Link link : links) {
                    // This is a substring test, not a token match: rel="Author", rel="nofollow
                    // author" and rel="coauthor" all count, while a missing rel is skipped before
                    // toLowerCase could throw.
                    if (link.getRel() != null && link.getRel().toLowerCase().contains("author")) {
                        count++;
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // A failure on any result is only logged and leaves the later results without a value.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
