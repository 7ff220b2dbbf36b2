/*
 * Computes, per search result, how often the CoraContext.lsiKeywords entries occur in the texts
 * that WebPageUtil.parseH4Tags extracts from the script-free body. The constructor only sets up
 * the factor. process goes through the results in order, checking the shared abort flag, and
 * stores each count on the result and in FactorDataUtil.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.LsiKeyword;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

@SuppressWarnings("serial")
public class OnPageH4LSIWords extends CoraBasePlugin {
    /**
     * All settings are applied before the closing init() call.
     */
    public OnPageH4LSIWords() {
        setStory("Tune Headings");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("LSI008");
        setDisplayName("LSI Words in H4 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("LSI words");
        setBasic();
        setZoneLabel("H4 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H4 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of LSI words in the H4 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // Clearing the shared zone details happens even if the run has already been aborted.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // The flag is re-read per result, so an abort leaves every later result without a
                // count.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH4Tags(html);
                Integer count = 0;
                // A null or empty keyword list gives 0 for every result. Otherwise each keyword's
                // text is counted in each heading. For example, 3 keywords over 1 text returning
                // 1, 1, 0 give 2.
                if (CoraContext.lsiKeywords != null && CoraContext.lsiKeywords.size() > 0) {
                    for (LsiKeyword lsi : CoraContext.lsiKeywords) {
                        for (String text : texts) {
                            count += MatchUtil.countMatches(text, lsi.getKeyword());
                        }
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, (double) count);
            }
        }
        catch (Exception e) {
            // Because the try wraps the loop, one exception ends scoring for all remaining
            // results; it is logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
