/*
 * Counts, per search result, the occurrences of TextRazorAPI.entityMatches terms in the texts that
 * WebPageUtil.parseH2Tags extracts from the script-free body. The constructor only sets up the
 * factor. process checks the shared CoraContext abort flag and records one count per result in its
 * data and in FactorDataUtil.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.TextRazorAPI;
import elvabex.util.WebPageUtil;

import java.util.List;

@SuppressWarnings("serial")
public class OnPageH2Entities extends CoraBasePlugin {
    /**
     * The settings come first; init() runs after all of them.
     */
    public OnPageH2Entities() {
        setStory("Tune Content Tag");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("ENT003");
        setDisplayName("Entities in H2 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("entities");
        setBasic();
        setZoneLabel("H2 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H2 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
            "This factor correlates the number of entities in the H2 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // The shared zone details are cleared even if the run is already aborted.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // Because of this check, results after an abort keep no count for this factor.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH2Tags(html);
                Integer count = 0;
                // Each term is counted in each heading text and the results are summed. For
                // example, 3 terms over 2 texts is 6 countMatches calls, and returns 0, 1, 0, 2,
                // 1, 0 give 4. With an empty term list the count is 0.
                if (TextRazorAPI.entityMatches.size() > 0) {
                    for (String m : TextRazorAPI.entityMatches) {
                        for (String text : texts) {
                            count += MatchUtil.countMatches(text, m);
                        }
                    }
                }
                // The count is stored under this plugin's key on the result and, as a double, in
                // FactorDataUtil once per result.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, (double) count);
            }
        }
        catch (Exception e) {
            // One failing result ends processing of every later one; the exception is logged, not
            // thrown.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
