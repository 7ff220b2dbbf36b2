/*
 * Counts keyword matches inside the article elements of each search result page's script-free HTML
 * and records the total for each page on the result and in the factor's data. The constructor sets
 * the factor's metadata, marks it basic and ends with init(). process goes through the results and
 * stops at once when the shared abort flag is set. Pages picked out by the factor-dump preferences
 * are counted with countFactorDumpMatches, and each record is added to the shared dump list; all
 * other pages use countMatches.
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
 * This factor analyzes the Article tags within the HTML source.
 * <br/>
 *
 * @see
 * https://www.w3schools.com/tags/tag_article.asp
 *
 */
public class OnPageArticleMatches extends elvabex.CoraBasePlugin {

    //<editor-fold defaultstate="collapsed" desc="constructor">
    public OnPageArticleMatches() {

        setStory("Tune Content");

        this.displayMatchTypes();
        this.setBasic();
        this.setCode("CP130");
        this.setSupportsFactorDump();
        this.setDisplayName("Variations in Article Tags");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_article.asp");
        this.setOnPageFactor();
        this.setZoneLabel("Article Tag");
        this.setMatchType("Match");
        this.useInZones(true);
        this.setUnits("matches");
        this.setZone("web page article tags");
        this.setUnitType(UNIT_TYPE_NUMBER_OF);
        this.setDocumentation("This factor correlates the number of keyword "
                + "matches in Article tags (in the HTML source) "
                + "with rankings.");
        this.setBetterDescription("The matches counted include any "
                + "of the relevant hits highlighted by Google in the search results.");

        this.init();
    }
    //</editor-fold>

    @Override
    public void process(Search search, elvabex.CoraPluginCache cache) {

        // Resets the shared diagnostic text; this factor adds no diagnostic lines to it.
        elvabex.CoraContext.zoneDetails = "";
        if (elvabex.CoraContext.aborted) {
            return;
        }
        try {
            for (SearchResult r : search.getSearchResults()) {
                if (elvabex.CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage()
                        .getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> texts = WebPageUtil.parseArticleTags(html);
                // Total over every article element of the page; it stays 0 when none are found.
                Integer count = 0;
                for (String text : texts) {
                    // All three must hold: dumping is enabled, the selected factor equals this
                    // display name ignoring case, and the page URL contains the dump URL.
                    if (elvabex.util.PrefsUtil.getEnableFactorDump()
                            && elvabex.util.PrefsUtil.getFactorDumpFactor()
                            .equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(elvabex.util.PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // The record's count is added, so dumped pages still get their matches in
                        // the stored total.
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // The record keeps the page URL and the text of this one article element.
                        fdd.text = text;
                        elvabex.CoraContext.factorDumpData.add(fdd);

                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }

                }
                // One value per result, written after its last article element; an abort or an
                // exception leaves later results without one.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            elvabex.util.LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
