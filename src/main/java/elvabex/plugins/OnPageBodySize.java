/*
 * Measures the size of each search result's body tag in kilobytes and stores it in that result's
 * data under this plugin's key. The constructor only registers metadata and then calls init.
 * process walks the results in order and checks the shared CoraContext.aborted flag before each
 * one.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

public class OnPageBodySize extends CoraBasePlugin {

    public OnPageBodySize() {
        setStory("Long Form Content");
        setCode("CP135");
        setDisplayName("Body Tag Size Kilobytes");
        setZoneUrl("https://www.w3schools.com/tags/tag_body.asp");
        setOnPageFactor();
        setUnits("kilobytes");
        setZone("web page body tag");
        setInverselyProportional(true);
        setUnitType(UNIT_TYPE_SIZE_IN);
        setDocumentation("This factor correlates the size in kilobytes of the body tag (in the HTML source) with rankings.");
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

                String html = r.getWebPage().getBody();
                // If the parser returns null, count stays 0 and the result still gets a value of
                // 0.0 instead of being skipped.
                String body = WebPageUtil.parseBodyTag(html);

                Integer count = 0;

                if (body != null) {
                    count = body.length();
                }

                // The string's character count is divided by 1024.0, so a body of 1536 characters
                // is stored as 1.5.
                Double kb = count.intValue() / 1024.0;

                r.getData().put(getKey(), kb);
            }

        } catch (Exception e) {
            // An exception ends the whole loop, so later results get no value; the error is only
            // logged.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
