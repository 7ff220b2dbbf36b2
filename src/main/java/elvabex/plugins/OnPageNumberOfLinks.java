/*
 * Records, for each search result, how many anchor tags WebPageUtil.parseATags finds in the
 * script-free page body. The initializer applies the descriptive settings and calls init() last.
 * process walks the results in order and stops early once the shared CoraContext.aborted flag is
 * set. It writes each count into the result's data map under getKey() and, as a double, to
 * FactorDataUtil.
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

public class OnPageNumberOfLinks extends CoraBasePlugin {

    {
        setStory("Tune Navigation or Listings Per Page");
        setCode("CP435");
        setDisplayName("Number of Links");
        setZoneUrl("https://www.w3schools.com/tags/tag_a.asp");
        setOnPageFactor();
        setUnits("links");
        setZone("web page");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number of links found (in the HTML source) with rankings.");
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
                Integer count = 0;
                // Every parsed link adds one, with no filtering, so the count equals the list's
                // size.
                for (Link link : links) {
                    count++;
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
