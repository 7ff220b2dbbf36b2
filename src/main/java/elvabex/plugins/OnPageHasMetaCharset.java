/*
 * Marks each search result 1 when its lowercased head, with scripts removed, declares a character
 * set and 0 otherwise. Either a meta charset tag or a meta http-equiv content-type tag counts.
 * process() clears CoraContext.zoneDetails and checks CoraContext.aborted before the loop and
 * before each result. Each value is written to the result's data under getKey() and to
 * FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

public class OnPageHasMetaCharset extends CoraBasePlugin {

    public OnPageHasMetaCharset() {
        this.setStory("Tune Meta Data");
        this.setCode("CP224");
        this.setBasic();
        this.setDisplayName("Has Meta Charset");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
        this.setOnPageFactor();
        this.setUnits("meta charset tags");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of a meta charset tag (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");

        this.init();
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

                Integer count = 0;

                String lHtml = html.toLowerCase(); // not a strict spec

                // Either form scores 1, and a page with both still scores 1; the second test runs
                // only when the first fails. Example: <meta charset="utf-8"> passes the first
                // test, and <meta http-equiv="Content-Type" content="text/html"> passes the second
                // after lowercasing.
                if (lHtml.contains("<meta charset")) {
                    count = 1;
                } else if (lHtml.contains("<meta http-equiv=\"content-type")) {
                    count = 1;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // An exception is logged and stops the loop for later results.
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
