/*
 * Marks each search result 1 when JSONLDUtil reports JSON-LD markup in its page, and 0 otherwise.
 * It passes getHtmlNoScripts() to the check, not the head or body getters used by the other
 * plugins here. process() clears the shared CoraContext.zoneDetails and stops on
 * CoraContext.aborted before the loop and before each result. Each value is recorded in the
 * result's data under getKey() and in FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.JSONLDUtil;
import elvabex.util.LogUtil;

public class OnPageHasJSONLD extends CoraBasePlugin {

    public OnPageHasJSONLD() {
        this.setCode("CPJL001");
        this.setStory("Tune Schema");
        this.setDisplayName("Has JSON-LD Schema Markup");
        this.setZoneUrl("https://schema.org/");
        this.setOnPageFactor();
        this.setUnits("schema markup");
        this.setZone("web page HTML source");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of JSON-LD schema markup (in the HTML source) with rankings.");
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
                String html = r.getWebPage().getHtmlNoScripts();

                Integer count = 0;
                // JSONLDUtil alone decides whether markup is found; this loop only turns its
                // boolean into 1 or 0.
                if (JSONLDUtil.hasJsonLd(html)) {
                    count = 1;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // A thrown exception is logged and ends processing for the remaining results.
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
