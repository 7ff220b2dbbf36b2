/*
 * Stores, for each search result, the size of its rendered HTML in kilobytes, taken as the
 * character count divided by 1024. process() clears CoraContext.zoneDetails, stops when
 * CoraContext.aborted is set, and writes the value into each result's data under getKey().
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.LogUtil;

public class OnPagePageSize extends CoraBasePlugin {
    public OnPagePageSize() {
        super();
        setCode("CP458");
        setStory("Long Form Content");
        setDisplayName("Page Size Kilobytes");
        setZoneUrl("");
        setOnPageFactor();
        setUnits("kilobytes");
        setBasic();
        setZone("web page html source");
        setUnitType(UNIT_TYPE_SIZE_IN);
        setDocumentation("This factor correlates the size in kilobytes (of the HTML source) with rankings.");
        setBetterDescription("This factor does not involve any match counts.");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getRenderedHtml();
                // length() counts UTF-16 chars, not encoded bytes. Dividing by 1024.0 keeps the
                // fraction, e.g. 3072 chars give 3.0 and 1536 give 1.5.
                Integer count = html.length();
                Double kb = count.intValue() / 1024.0;
                // The stored value is a Double, unlike the Integer counts stored by the match
                // plugins.
                r.getData().put(getKey(), kb);
            }
        } catch (Exception e) {
            // Any exception ends the loop for the remaining results and is logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
