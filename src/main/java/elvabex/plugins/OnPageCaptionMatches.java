/*
 * Counts keyword matches in caption tag text for each search result and records the total per
 * page. process reads the script-free body, extracts the caption texts, and scores each text
 * against the search's match words. It then writes the sum to the result's data and to
 * FactorDataUtil. It shares static CoraContext state with the other plugins: zoneDetails is
 * emptied first, aborted is checked before each result, and factorDumpData receives a record per
 * caption when a factor dump targets this plugin and page.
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
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageCaptionMatches extends CoraBasePlugin {

    public OnPageCaptionMatches() {

        displayMatchTypes();
        setCode("CPXR022");
        setDisplayName("Variations in Caption Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_caption.asp");
        setOnPageFactor();
        setUnits("matches");
        setSupportsFactorDump();
        setBasic();
        setZoneLabel("Caption Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page caption tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in caption tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {

        CoraContext.zoneDetails = "";

        // Checked once before any work and again for each result, so an abort during the run cuts
        // the loop short.
        if (CoraContext.aborted) {
            return;
        }

        try {

            for (SearchResult r : search.getSearchResults()) {

                if (CoraContext.aborted) {
                    return;
                }

                // Captions are taken from the body with scripts removed, so text produced by
                // scripts is not scored.
                String html = r.getWebPage().getBodyNoScripts();

                String webpageUrl = r.getWebPage().getRequestUrl();

                // Get the texts
                List<String> texts = WebPageUtil.parseCaptionTags(html);

                Integer count = 0;

                // Find the text
                for (String text : texts) {

                    // Diagnostic output lists each caption text on its own line, prefixed with
                    // "tag: ".
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }

                    // Factor dumpinn
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

                        // Gather match details by keyword
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // The dump record's count is added just as the normal branch adds its
                        // count. Its URL and text are filled in so each record can be traced to
                        // its page and caption.
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);

                    } else {
                        // Normal
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }

                // A page with three captions holding 0, 2 and 1 matches stores 3 here.
                r.getData().put(getKey(), count);

                // Let this go to allow factor data collection
                FactorDataUtil.put(this, count.doubleValue());
            }

        } catch (Exception e) {
            // The catch wraps the whole loop, so one failing page stops all later pages from being
            // scored.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }
}
