/*
 * Counts, for each search result, how often the terms in TextRazorAPI.entityMatches occur in the
 * texts that WebPageUtil.parseH1Tags returns for the script-free page body. The constructor only
 * registers settings. process reads the shared CoraContext abort flag and stores one count per
 * result.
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
public class OnPageH1Entities extends CoraBasePlugin {
    /**
     * All settings are applied first, and init() is called last, once they are in place.
     */
    public OnPageH1Entities() {
        setStory("Tune Content Tag");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("ENT002");
        setDisplayName("Entities in H1 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("entities");
        setBasic();
        setZoneLabel("H1 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H1 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
            "This factor correlates the number of entities in the H1 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // The shared zone details are cleared before the abort check, so they are empty even when
        // nothing runs.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // The abort flag is checked before each result, so results after an abort get no
                // count.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH1Tags(html);
                Integer count = 0;
                // The count sums countMatches over every term and heading text. For example, 2
                // terms and 3 texts make 6 calls, and returns of 1, 0, 2 and 0, 0, 1 give 4. With
                // no terms the count stays 0 but is still stored.
                if (TextRazorAPI.entityMatches.size() > 0) {
                    for (String m : TextRazorAPI.entityMatches) {
                        for (String text : texts) {
                            count += MatchUtil.countMatches(text, m);
                        }
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, (double) count);
            }
        }
        catch (Exception e) {
            // The try wraps the whole loop, so one exception stops all remaining results; it is
            // logged rather than rethrown.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
