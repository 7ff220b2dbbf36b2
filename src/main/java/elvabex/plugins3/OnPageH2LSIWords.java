/*
 * Counts, for every search result, the occurrences of CoraContext.lsiKeywords entries in the texts
 * that WebPageUtil.parseH2Tags takes from the body with scripts removed. The constructor registers
 * settings only. process iterates the results, honours the shared abort flag, and writes each
 * count to the result data and to FactorDataUtil.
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
public class OnPageH2LSIWords extends CoraBasePlugin {
    /**
     * init() follows every setter, so it sees the full configuration.
     */
    public OnPageH2LSIWords() {
        setStory("Tune Headings");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("LSI006");
        setDisplayName("LSI Words in H2 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("LSI words");
        setBasic();
        setZoneLabel("H2 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H2 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of LSI words in the H2 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // The shared zone details are reset ahead of the abort check.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // Results reached after an abort are left without a value for this factor.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH2Tags(html);
                Integer count = 0;
                // If lsiKeywords is null or empty, the count stays 0 and is still stored.
                // Otherwise the totals from countMatches are added for each keyword and heading
                // pair. For example, 1 keyword found twice in the first text and once in the
                // second gives 3.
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
            // The catch sits outside the loop, so an exception ends processing of all remaining
            // results after logging.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
