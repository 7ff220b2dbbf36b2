/*
 * Counts match-word hits inside the samp tags of each search result page and stores the total for
 * each page. process() clears CoraContext.zoneDetails and reads each result's script-free body. It
 * parses samp tag texts, sums MatchUtil.countMatches over them, and records the total in the
 * result's data under getKey() and in FactorDataUtil. When the factor dump points at this factor
 * and the page URL, MatchUtil.countFactorDumpMatches supplies the counts, and each tag is added to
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

public class OnPageSampMatches extends CoraBasePlugin {
    public OnPageSampMatches() {
        super();
        displayMatchTypes();
        setCode("CPXR021");
        setDisplayName("Variations in Samp Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_samp.asp");
        setOnPageFactor();
        setUnits("matches");
        setSupportsFactorDump();
        setBasic();
        setZoneLabel("Samp Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page samp tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in samp tags (in the HTML source) " +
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
                // The check is repeated for each result, so an abort keeps earlier results' counts
                // and skips the rest.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts = WebPageUtil.parseSampTags(html);
                Integer count = 0;
                for (String text : texts) {
                    if (CoraContext.isDiagnosticRun) {
                        // Only on diagnostic runs; each samp tag's text is appended as one line.
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                    // All of these must hold: dump enabled, the dump factor name equal to the
                    // display name ignoring case, and the page URL containing the dump URL.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // The samp text is recorded unchanged, with any newlines kept.
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }
                // The total sums all samp tags of the page and is 0 if it has none.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // An exception ends the loop, so later results get no value; it is only logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
