/*
 * Counts keyword matches inside the blockquote elements of each search result page's script-free
 * HTML and records the total for each page on the result and in the factor's data. The constructor
 * only sets metadata, then calls init(). process checks the shared abort flag before starting and
 * before each page. Each blockquote text is matched against the search's match words and the
 * counts are summed. On a page chosen by the factor-dump preferences, every element also produces
 * a record that is added to the shared dump list.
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
 * This factor analyzes the blockquote Tags within the HTML source.
 * <br/>
 *
 * @see
 * https://www.w3schools.com/tags/tag_blockquote.asp
 *
 */
public class OnPageBlockquoteMatches extends elvabex.CoraBasePlugin {

    //<editor-fold defaultstate="collapsed" desc="constructor">
    public OnPageBlockquoteMatches() {

        this.setStory("Tune Content");
        this.displayMatchTypes();
        this.setCode("CP132");
        this.setBasic();
        this.setDisplayName("Variations in Blockquote Tags");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_blockquote.asp");
        this.setOnPageFactor();
        this.setZoneLabel("Blockquote Tag");
        this.setMatchType("Match");
        this.useInZones(true);
        this.setSupportsFactorDump();
        this.setUnits("matches");
        this.setZone("web page blockquote tags");
        this.setUnitType(UNIT_TYPE_NUMBER_OF);
        this.setDocumentation("This factor correlates the number of keyword "
                + "matches in blockquote tags (in the HTML source) "
                + "with rankings.");
        this.setBetterDescription("The matches counted include any "
                + "of the relevant hits highlighted by Google in the search results.");

        this.init();
    }
    //</editor-fold>

    @Override
    public void process(Search search, elvabex.CoraPluginCache cache) {

        // Reset first, before the abort check, so diagnostic output from other factors is not
        // mixed in.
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
                List<String> texts = WebPageUtil.parseBlockquoteTags(html);

                // Sum over all blockquote elements of this page; it stays 0 when the page has
                // none, and 0 is still stored.
                Integer count = 0;
                for (String text : texts) {

                    // Diagnostic runs add each blockquote text to the shared text as a "tag: "
                    // line, for every page.
                    if (elvabex.CoraContext.isDiagnosticRun) {
                        elvabex.CoraContext.zoneDetails += "tag: "
                                + text + "\n";
                    }

                    // The dump path runs only when dumping is on, the selected factor equals this
                    // display name ignoring case, and the page URL contains the dump URL.
                    if (elvabex.util.PrefsUtil.getEnableFactorDump()
                            && elvabex.util.PrefsUtil.getFactorDumpFactor()
                            .equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(elvabex.util.PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // Adding the record's count keeps dumped pages' matches in the stored
                        // total.
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // The record holds the page URL and this element's text, one record per
                        // blockquote.
                        fdd.text = text;
                        elvabex.CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }

                }
                // Written after the page's last blockquote; for example, blockquotes with 1 and 1
                // matches store 2.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // An exception stops the loop; earlier results keep their values and later ones get
            // none.
            elvabex.util.LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
