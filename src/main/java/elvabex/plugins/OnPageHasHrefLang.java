/*
 * Marks each search result 1 when its head, with scripts removed, contains the text hreflang= in
 * any case, and 0 otherwise. The value is never more than 1, however many declarations appear.
 * process() clears CoraContext.zoneDetails, stops on CoraContext.aborted, and stores each value in
 * the result's data map and in FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

public class OnPageHasHrefLang extends CoraBasePlugin {

    public OnPageHasHrefLang() {
        this.setCode("CP220");
        this.setDisplayName("Has HREF Lang");
        this.setZoneUrl("https://support.google.com/webmasters/answer/189077?hl=en");
        this.setOnPageFactor();
        this.setUnits("hreflangs");
        this.setZone("web page HTML source");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of hreflang declarations (in the HTML source) with rankings.");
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
                // This is a plain substring test: hreflang= anywhere in the head counts, with no
                // check that a value follows. Spaces around the equals sign prevent a match.
                if (html.toLowerCase().contains("hreflang=")) {
                    count = 1;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Errors are logged and stop the loop for the remaining results.
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
