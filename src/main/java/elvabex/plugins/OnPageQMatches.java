/*
 * Counts match-word hits inside the q tags of each search result page and stores one total for
 * each page. process() clears CoraContext.zoneDetails and parses q tag texts from each result's
 * script-free body. It sums MatchUtil.countMatches over those tags and writes the total into the
 * result's data under getKey() and into FactorDataUtil. If the factor dump is aimed at this factor
 * and page, counts come from MatchUtil.countFactorDumpMatches, and each tag adds an entry to
 * CoraContext.factorDumpData.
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

public class OnPageQMatches extends CoraBasePlugin {
    public OnPageQMatches() {
        super();
        displayMatchTypes();
        setCode("CPXR020");
        setDisplayName("Variations in Q Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_q.asp");
        setOnPageFactor();
        setUnits("matches");
        setSupportsFactorDump();
        setBasic();
        setZoneLabel("Q Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page q tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in q tags (in the HTML source) " +
                "with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by " +
                "Google in the search results.");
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
                // Per-result abort check; stopping here leaves later results without a value for
                // this factor.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts = WebPageUtil.parseQTags(html);
                Integer count = 0;
                for (String text : texts) {
                    if (CoraContext.isDiagnosticRun) {
                        // Diagnostic runs only: each q tag's text is appended on its own line.
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                    // The dump branch requires dump enabled, the dump factor name matching the
                    // display name ignoring case, and the page URL containing the dump URL.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // The dump count still adds to the page total, so the stored value matches
                        // a run without the dump.
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }
                // The sum across all q tags of the page; 0 when there are none.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Any exception stops the loop for later results and is logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
