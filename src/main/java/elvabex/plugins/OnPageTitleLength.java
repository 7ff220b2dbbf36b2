/*
 * Records the length in characters of each search result's page title. process walks the results
 * in order, reads each page's head HTML without scripts, extracts the title and stores its length
 * both in the result's data map under this plugin's key and through FactorDataUtil. It shares
 * CoraContext state: zoneDetails is reset and filled with titles on diagnostic runs, and aborted
 * stops the work.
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

public class OnPageTitleLength extends CoraBasePlugin {

    public OnPageTitleLength() {
        setStory("Tune Content Tag");
        setCode("CP480");
        setDisplayName("Title Length");
        setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
        setOnPageFactor();
        setUnits("characters");
        setZone("web page title tag");
        setUnitType(UNIT_TYPE_LENGTH_IN);
        setDocumentation("This factor correlates the length in characters of title tag (in the HTML source) with rankings.");
        setBetterDescription("This factor does not involve any match counts.");

        init();
    }

    @Override
    public void process(Search search, CoraPluginCache pluginCache) {

        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {
            for (SearchResult r : search.getSearchResults()) {

                // Checked per result; on abort the method returns and earlier results keep their
                // lengths.
                if (CoraContext.aborted) {
                    return;
                }

                //get html
                String html = r.getWebPage().getHeadNoScripts();

                //extract the title tag text from the html
                String text = WebPageUtil.parseTitleTag(html);

                if (CoraContext.isDiagnosticRun) {
                    CoraContext.zoneDetails += "title: " + text + "\n";
                }

                //title length in characters
                Integer count = text.length();

                //put the results
                r.getData().put(getKey(), count);

                // count is text.length() in UTF-16 units: "Home" gives 4, and a character outside
                // the Basic Multilingual Plane counts as 2. No trimming or lowercasing happens in
                // this method.
                FactorDataUtil.put(this, count.doubleValue());
            }// for

        } catch (Exception e) {
            // An exception ends the loop for all later results, and a null title would also end it
            // here; it is logged only.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }

    }
}
