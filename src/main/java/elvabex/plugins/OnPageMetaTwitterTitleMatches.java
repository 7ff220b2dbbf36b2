/*
 * Counts matches of the search's match words in the Twitter title meta tag of each result page.
 * For each search result, process takes the head markup with scripts removed and extracts the
 * title with TwitterUtil. It adds either the plain match count or the count from a factor-dump
 * record, then stores the total in the result data and through FactorDataUtil. Aborts are honoured
 * before the loop and before each result, and diagnostic runs collect the extracted titles in
 * CoraContext.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.TwitterUtil;

public class OnPageMetaTwitterTitleMatches extends CoraBasePlugin {

    public OnPageMetaTwitterTitleMatches() {
        setStory("Tune Meta Data");
        setSupportsFactorDump();
        displayMatchTypes();
        setDisplayName("Variations in Meta Twitter Content");
        setCode("CP388");
        setBasic();
        setOnPageFactor();
        setZoneUrl("https://dev.twitter.com/cards/markup");
        setUnits("matches");
        setZone("meta Twitter title tags");

        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in meta twitter title tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Emptied first so the zone details describe only this call's pages.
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
                String webpageUrl = r.getWebPage().getRequestUrl();
                String text;

                // Only the head markup is searched for the title tag.
                text = TwitterUtil.getTwitterTitle(html);

                if (CoraContext.isDiagnosticRun) {
                    CoraContext.zoneDetails += "meta twitter title: " + text + "\n";
                }

                Integer count = 0;
                // A page uses the dump branch only if preferences name this factor (case ignored)
                // and the page URL contains the dump URL; the record then carries the URL, the
                // title and its count.
                if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                    FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                    count += fdd.count;
                    fdd.URL = r.getWebPage().getRequestUrl();
                    fdd.text = text;
                    CoraContext.factorDumpData.add(fdd);
                } else {
                    count += MatchUtil.countMatches(text, search.getMatchWords());
                }

                // The count starts at zero and gets exactly one addition, so the stored value
                // equals that single match count.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());

            }

        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
