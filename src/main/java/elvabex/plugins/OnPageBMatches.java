/*
 * Counts keyword matches in the B elements of each search result page's script-free HTML and
 * stores the total for each page on the result and in the factor's data. The constructor sets the
 * metadata and calls init() last. process checks the shared abort flag before starting and before
 * each page, then sums the matches of every B element of the page. Pages picked out by the
 * factor-dump preferences build a record for each element, which is added to the shared dump list;
 * other pages are counted with countMatches.
 */
package elvabex.plugins;

import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.MatchUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

/**
 * This factor analyzes the 'B Tags' defined within the HTML source.
 *
 * <br/>
 *
 * @see https://www.w3schools.com/tags/tag_b.asp
 *
 */
public class OnPageBMatches extends elvabex.CoraBasePlugin {

    //<editor-fold defaultstate="collapsed" desc="constructor">
    public OnPageBMatches() {

        setStory("Tune Content Formatting");

        this.displayMatchTypes();
        this.setCode("CP133");
        this.setBasic();
        this.setDisplayName("Variations in B Tags");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_b.asp");
        this.setOnPageFactor();
        this.setSupportsFactorDump();
        this.setZoneLabel("B Tag");

        this.setMatchType("Match");
        this.useInZones(true);
        this.setUnits("matches");
        this.setZone("web page B tags");
        this.setUnitType(UNIT_TYPE_NUMBER_OF);
        this.setDocumentation("This factor correlates the number of keyword "
                + "matches in B tags (in the HTML source) "
                + "with rankings.");
        this.setBetterDescription("The matches counted include any "
                + "of the relevant hits highlighted by Google in the search results.");

        this.init();
    }
    //</editor-fold>

    @Override
    public void process(Search search, elvabex.CoraPluginCache cache) {

        // Reset before the abort check so an earlier factor's diagnostic lines are not carried
        // over.
        elvabex.CoraContext.zoneDetails = "";
        if (elvabex.CoraContext.aborted) {
            return;
        }
        try {
            for (SearchResult r : search.getSearchResults()) {
                if (elvabex.CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts = WebPageUtil.parseBTags(html);
                // Running sum for this page; a page without B elements stores 0.
                Integer count = 0;
                for (String text : texts) {
                    // On diagnostic runs every B text of every page is added to the shared text as
                    // a "tag: " line.
                    if (elvabex.CoraContext.isDiagnosticRun) {
                        elvabex.CoraContext.zoneDetails += "tag: " + text + "\n";
                    }
                    // The dump preferences are checked for each element; all three conditions must
                    // hold for the dump path.
                    if (elvabex.util.PrefsUtil.getEnableFactorDump()
                            && elvabex.util.PrefsUtil.getFactorDumpFactor()
                            .equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(elvabex.util.PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // The record's count is added, so the stored total includes matches found
                        // on the dump path.
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        elvabex.CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }
                // Stored under this factor's key after the page's last B element; for example, B
                // texts with 0, 2 and 1 matches store 3.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Any exception ends processing; results handled before it keep their values, and
            // later ones get none.
            elvabex.util.LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
