/*
 * Counts keyword matches in the aside elements of each search result page's script-free HTML and
 * stores one total per page on the result and in the factor's data. The constructor configures the
 * factor and ends with init(). process checks the shared abort flag before starting and before
 * each page. Each aside text is matched against the search's match words. For a page chosen by the
 * factor-dump preferences, a record is built for each element and added to the shared dump list;
 * otherwise only the count is taken.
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
 * This factor analyzes the aside tags within the HTML source.
 * <br/>
 *
 * @see https://www.w3schools.com/tags/tag_aside.asp
 *
 */
public class OnPageAsideMatches extends elvabex.CoraBasePlugin {

    public OnPageAsideMatches() {

        this.displayMatchTypes();
        this.setCode("CPX005");
        this.setDisplayName("Variations in Aside Tags");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_aside.asp");
        this.setOnPageFactor();
        this.setUnits("matches");
        this.setSupportsFactorDump();
        this.setBasic();

        this.setZoneLabel("Aside Tag");
        this.setMatchType("Match");
        this.useInZones(true);
        this.setZone("web page aside tags");
        this.setUnitType(UNIT_TYPE_NUMBER_OF);
        this.setDocumentation("This factor correlates the number of keyword "
                + "matches in aside tags (in the HTML source) "
                + "with rankings.");
        this.setBetterDescription("The matches counted include any "
                + "of the relevant hits highlighted by Google in the search results.");

        this.init();
    }

    @Override
    public void process(Search search, elvabex.CoraPluginCache cache) {

        // Reset before the abort check, so the diagnostic text holds only this run's output.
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
                List<String> texts = WebPageUtil.parseAsideTags(html);
                // Sum over all aside elements of the page; 0 when the page has none, and 0 is
                // still stored.
                Integer count = 0;
                for (String text : texts) {

                    // On diagnostic runs each aside text is added to the shared text as a "tag: "
                    // line, across all pages.
                    if (elvabex.CoraContext.isDiagnosticRun) {
                        elvabex.CoraContext.zoneDetails += "tag: "
                                + text + "\n";
                    }
                    // The selected factor is compared with the display name ignoring case, and the
                    // page URL only has to contain the dump URL, not equal it.
                    if (elvabex.util.PrefsUtil.getEnableFactorDump()
                            && elvabex.util.PrefsUtil.getFactorDumpFactor()
                            .equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(elvabex.util.PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // The dump record's count feeds the same total, so the stored value
                        // includes dumped matches.
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        elvabex.CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }

                }
                // Written once per page after all of its aside elements; for example, two asides
                // with 1 and 3 matches store 4.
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
