/*
 * Counts, for each search result page, how many keyword matches appear in the alt attribute values
 * of its script-free HTML, and stores that count on the result and with the factor's data. The
 * constructor only sets the factor's metadata and then calls init(). process walks the results in
 * order and checks the shared abort flag before starting and again before each page. When factor
 * dumping is enabled for this factor and the page URL contains the configured dump URL, a match
 * record for each attribute is added to the shared factorDumpData list; otherwise matches are
 * counted directly.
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
 * This factor analyzes the relevancy of the ALT attributes for the target
 * keywords.
 *
 * <br/>
 *
 * @see https://www.w3schools.com/tags/att_alt.asp
 *
 */
public class OnPageAltAttributeMatches extends elvabex.CoraBasePlugin {

    public OnPageAltAttributeMatches() {

        this.setStory("Tune Images");

        this.displayMatchTypes();

        this.setCode("CP128");
        this.setSupportsFactorDump();
        this.setDisplayName("Variations in Alt Attributes");
        this.setZoneUrl("https://www.w3schools.com/tags/att_alt.asp");
        this.setOnPageFactor();
        this.setZoneLabel("Alt Attribute");
        this.setMatchType("Match");
        this.useInZones(true);
        this.setUnits("matches");
        this.setZone("web page alt attributes");
        this.setUnitType(UNIT_TYPE_NUMBER_OF);
        this.setDocumentation("This factor correlates the number of keyword "
                + "matches in alt attributes (in the HTML source) "
                + "with rankings.");
        this.setBetterDescription("The matches counted include any "
                + "of the relevant hits highlighted by Google in the search results.");

        // init() is called last, after every configuration setter above.
        this.init();
    }

    @Override
    public void process(Search search, elvabex.CoraPluginCache cache) {

        // Clears the shared diagnostic text so it lists only this run's alt values; it is reset
        // before the abort check, so an aborted run also leaves it empty.
        elvabex.CoraContext.zoneDetails = "";
        int idx = 0;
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
                List<String> texts = WebPageUtil.parseAltAttributes(html);
                // Sum over all alt values of this page; a page with no alt attributes keeps 0 and
                // still gets a stored value.
                Integer count = 0;
                for (String text : texts) {

                    // Diagnostic runs add one "alt: " line per attribute to the shared text,
                    // across all pages in result order.
                    if (elvabex.CoraContext.isDiagnosticRun) {
                        elvabex.CoraContext.zoneDetails += "alt: "
                                + text + "\n";
                    }
                    // The dump preferences are read again for each attribute, and the selected
                    // factor is compared with the display name ignoring case.
                    if (elvabex.util.PrefsUtil.getEnableFactorDump()
                            && elvabex.util.PrefsUtil.getFactorDumpFactor()
                            .equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(elvabex.util.PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        // The dump path still adds the record's count, so the stored total
                        // includes these matches.
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        elvabex.CoraContext.factorDumpData.add(fdd);
                    } else {
                        count += MatchUtil.countMatches(text, search.getMatchWords());
                    }
                }
                // Stored under this factor's key once all attributes are summed; for example, alt
                // values with 2 and 1 matches store 3.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (Exception e) {
            // Any exception ends the loop: results already processed keep their counts, and later
            // ones get no value for this key.
            elvabex.util.LogUtil.error(this.getClass().getName() + ".process() Error", e);

        }

    }
}
