/*
 * For each search result, sums how often each keyword from CoraContext.lsiKeywords appears in the
 * texts that WebPageUtil.parseH3Tags finds in the body without scripts. The constructor registers
 * the factor. process walks the results, respects the shared abort flag, and stores each sum in
 * the result data and FactorDataUtil.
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
public class OnPageH3LSIWords extends CoraBasePlugin {
    /**
     * All setters run first; init() is the final call.
     */
    public OnPageH3LSIWords() {
        setStory("Tune Headings");
        setSupportsFactorDump();

        displayMatchTypes();

        setCode("LSI007");
        setDisplayName("LSI Words in H3 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("LSI words");
        setBasic();
        setZoneLabel("H3 Tag");
        setMatchType("Match");
        useInZones(true);
        setZone("web page H3 tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of LSI words in the H3 tags (in the HTML source) with rankings.");
        setBetterDescription("");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // The shared zone details are emptied first, even when the run is aborted.
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted)
            return;
        try {
            for (SearchResult r : search.getSearchResults()) {
                // Aborting mid-run returns at once, so later results get no count.
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> texts = WebPageUtil.parseH3Tags(html);
                Integer count = 0;
                // A null or empty keyword list skips matching, and 0 is stored. Otherwise the
                // totals from countMatches are added for each keyword and text. For example, 2
                // keywords over 2 texts returning 0, 1, 1, 1 give 3.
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
            // An exception here aborts all remaining results at once; it is logged, not passed on.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
