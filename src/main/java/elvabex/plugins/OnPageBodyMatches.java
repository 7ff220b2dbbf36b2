/*
 * Counts keyword matches in the BODY element of each search result page's script-free HTML and
 * stores one count per page on the result and in the factor's data. parseBodyTag returns a single
 * string, so each page gets one match count rather than a sum over several elements. The
 * constructor configures the factor and calls init() last. process checks the shared abort flag
 * before starting and before each page; dump-selected pages count through countFactorDumpMatches
 * and add the record to the shared dump list.
 */
package elvabex.plugins;

import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.MatchUtil;
import elvabex.util.WebPageUtil;

/**
 * This plugin checks for matches for the keywords in the BODY tag.
 *
 * <br/>
 *
 * @see https://www.w3schools.com/tags/tag_body.asp
 *
 */
public class OnPageBodyMatches extends elvabex.CoraBasePlugin {

    // <editor-fold defaultstate="collapsed" desc="constructor">
    public OnPageBodyMatches() {

        this.setStory("Tune Content");
        this.displayMatchTypes();
        this.setCode("CP134");
        this.setBasic();
        this.setDisplayName("Variations in Body Tag");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_body.asp");
        this.setOnPageFactor();
        this.setSupportsFactorDump();

        this.setZoneLabel("Body Tag");
        this.setMatchType("Match");
        this.useInZones(true);
        this.setUnits("matches");
        this.setZone("web page BODY tag");
        this.setUnitType(UNIT_TYPE_NUMBER_OF);
        this.setDocumentation("This factor correlates the number of keyword "
                + "matches in BODY tags (in the HTML source) "
                + "with rankings.");
        this.setBetterDescription("The matches counted include any "
                + "of the relevant hits highlighted by Google in the search results.");

        this.init();
    }
    // </editor-fold>

    @Override
    public void process(Search search, elvabex.CoraPluginCache cache) {

        // Reset before the abort check; this factor adds no diagnostic lines of its own.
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
                Integer count = 0;

                String body = WebPageUtil
                        .parseBodyTag(html);
                String webpageUrl = r.getWebPage().getRequestUrl();
                // When no body is found, matching is skipped and 0 is still stored for the page.
                if (body != null) {
                    // All three must hold: dumping is enabled, the selected factor equals this
                    // display name ignoring case, and the page URL contains the dump URL.
                    if (elvabex.util.PrefsUtil.getEnableFactorDump()
                            && elvabex.util.PrefsUtil.getFactorDumpFactor()
                            .equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(elvabex.util.PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(body, search.getMatchWords());
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // The record keeps an empty text instead of the whole body string.
                        fdd.text = "";
                        elvabex.CoraContext.factorDumpData.add(fdd);
                    } else {

                        count += MatchUtil.countMatches(body,
                                search.getMatchWords());
                    }
                }
                // One value per result; an abort or an exception leaves the results after it
                // without one.
                r.getData().put(this
                        .getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Any exception ends processing of the remaining results and is only logged.
            elvabex.util.LogUtil.error(this.getClass().getName() + ".process() Error", e);

        }
    }
}
