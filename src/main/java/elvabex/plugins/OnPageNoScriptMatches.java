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

/**
 * Counts search-keyword matches across noscript tag contents for each search result. Each result's
 * page body is parsed into a list of noscript texts. Every text is matched on its own against the
 * search's match words, and the counts are summed into one integer per page. The sum is saved in
 * the result data under this plugin's key and in FactorDataUtil as a double. When factor dumping
 * selects this factor and page, every noscript text also yields a dump record in CoraContext's
 * shared list.
 */
public class OnPageNoScriptMatches extends CoraBasePlugin {

    public OnPageNoScriptMatches() {

        displayMatchTypes();
        setCode("CP390");
        setDisplayName("Variations in NoScript Tags");
        setOnPageFactor();
        setBasic();
        setSupportsFactorDump();
        setZoneLabel("NoScript Tag");
        setMatchType("Match");
        useInZones(true);

        setZoneUrl("https://www.w3schools.com/tags/tag_noscript.asp");

        setUnits("matches");
        setZone("web page noscript tags");

        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in noscript tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

        init();
    }

    /**
     * Reads the body markup with scripts removed, parses out the noscript tag contents, and adds
     * up the matches in each one for a total per page.
     */
    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Cleared so the diagnostic trace covers only this invocation.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {

            for (SearchResult r : search.getSearchResults()) {

                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts;

                texts = WebPageUtil.parseNoScriptTags(html);

                // Stays 0 when no noscript tags are found; otherwise it is the running sum over
                // tags, e.g. 2 plus 1 gives 3.
                Integer count = 0;
                for (String text : texts) {

                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }

                    // Checked per tag; a selected page therefore contributes one dump record per
                    // noscript text.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }

                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());

            }

        } catch (Exception e) {
            // Logged only; an exception stops the remaining results without reaching the caller.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
