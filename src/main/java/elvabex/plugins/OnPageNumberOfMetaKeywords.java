/*
 * Counts, for each search result, the comma-separated entries in the page's meta keywords, read
 * from the script-free head rather than the body. process checks the shared CoraContext.aborted
 * flag before the loop and before each result. It stores the count in the result's data map under
 * getKey() and, as a double, through FactorDataUtil.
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

public class OnPageNumberOfMetaKeywords extends CoraBasePlugin {

    {
        setStory("Tune Meta Data");
        setCode("CP438");
        setDisplayName("Number of Meta Keywords");
        setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
        setOnPageFactor();
        setUnits("keywords");
        setBasic();
        setZone("web page meta keywords");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number of comma delimited meta keywords found (in the HTML source) with rankings.");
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
                String html = r.getWebPage().getHeadNoScripts();
                // text must not be null, since trim and contains are called on it without a check.
                String text = WebPageUtil.parseMetaKeywords(html);

                // Without a comma the text counts as one keyword, unless it is empty, so a page
                // with no meta keywords scores 0.
                Integer count = text.trim().isEmpty() ? 0 : 1;
                // With a comma, split decides: "a, b, c" gives 3, and "a,b,," gives 2 because
                // String.split drops trailing empty entries, while "a,,b" gives 3 since inner
                // empty entries stay.
                if (text.contains(",")) {
                    count = text.split(",").length;
                }

                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
