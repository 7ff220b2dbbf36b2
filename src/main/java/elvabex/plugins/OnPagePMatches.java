/*
 * Counts match-word hits inside the P tags of each search result page and stores the total for
 * each page. process() clears CoraContext.zoneDetails. For each result it parses P tag texts from
 * the script-free body, sums MatchUtil.countMatches over them, and writes the total into the
 * result's data under getKey() and into FactorDataUtil. When the factor dump targets this factor
 * and page, each tag's count comes instead from MatchUtil.countFactorDumpMatches, and an entry is
 * added to CoraContext.factorDumpData.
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

public class OnPagePMatches extends CoraBasePlugin {
    public OnPagePMatches() {
        super();
        displayMatchTypes();
        setStory("Tune Content Formatting");
        setSupportsFactorDump();
        setDisplayName("Variations in P Tags");
        setCode("CP465");
        setZoneUrl("https://www.w3schools.com/tags/tag_p.asp");
        setOnPageFactor();
        setBasic();
        setZoneLabel("P Tag");
        setMatchType("Match");
        useInZones(true);
        setUnits("matches");
        setZone("web page P tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in P tags (in the HTML source) " +
                "with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by " +
                "Google in the search results.");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // Checked per result, so an abort part way through keeps earlier counts and leaves
                // later results without a value.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts = WebPageUtil.parsePTags(html);
                Integer count = 0;
                for (String text : texts) {
                    if (CoraContext.isDiagnosticRun) {
                        // On diagnostic runs only, each P tag's text is appended as its own line.
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                    // All three must hold: dump enabled, the dump factor name equal to the display
                    // name ignoring case, and the page URL containing the dump URL.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // Each run of newlines becomes one space, e.g. "a\n\nb" is stored as "a
                        // b", so the dump text stays on one line; the count was already taken from
                        // the unaltered text.
                        fdd.text = text.replaceAll("\\n+", " ");
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }
                // This is the sum over all P tags of the page, or 0 when it has none.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // An exception stops the remaining results and is only logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
