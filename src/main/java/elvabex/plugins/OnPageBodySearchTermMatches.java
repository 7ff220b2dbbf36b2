/*
 * Counts how often the whole search phrase, rather than the separate match words, occurs in the
 * BODY element of each search result page's script-free HTML. process builds one case-insensitive
 * pattern from the search text before the loop, with each whitespace character relaxed to an
 * optional single character. It then runs that pattern over each page's body and stores the count
 * on the result and in the factor's data. Pages chosen by the factor-dump preferences pass the
 * matcher to countFactorDumpMatches and add the record to the shared dump list. The shared abort
 * flag is checked before starting and before each page.
 */
package elvabex.plugins;

import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.MatchUtil;
import elvabex.util.WebPageUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This plugin checks for matches for the keywords as entered by the webmaster
 * in the BODY tag.
 *
 * <br/>
 *
 * @see https://www.w3schools.com/tags/tag_body.asp
 *
 */
public class OnPageBodySearchTermMatches extends elvabex.CoraBasePlugin {

    // <editor-fold defaultstate="collapsed" desc="constructor">
    public OnPageBodySearchTermMatches() {

        setStory("Tune Content");

        super.setSupportsFactorDump();
        this.displayMatchTypes();
        this.setCode("CP134a");
        this.setDisplayName("Exact Match in Body Tag");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_body.asp");
        this.setOnPageFactor();
        this.setBasic();
        this.setZoneLabel("Body Tag");
        this.setMatchType("Search Term Match");
        this.useInZones(true);
        this.setUnits("search term matches");
        this.setZone("web page BODY tag");
        this.setUnitType(UNIT_TYPE_NUMBER_OF);
        this.setDocumentation("This factor correlates the number of search term "
                + "matches in BODY tags (in the HTML source) "
                + "with rankings.");
        this.setBetterDescription("The matches include only those that exacly match the target search terms.");

        this.init();
    }
    // </editor-fold>

    @Override
    public void process(Search search, elvabex.CoraPluginCache cache) {

        // Reset before the abort check so the shared diagnostic text starts empty for this factor.
        elvabex.CoraContext.zoneDetails = "";
        if (elvabex.CoraContext.aborted) {
            return;
        }
        try {
            // Each whitespace character in the search becomes ".?", so words may be joined by any
            // single character or none. For "red shoes" the pattern is (?:red.?shoes), which
            // matches "red-shoes" and "redshoes". All other characters of the search match literally.
            String pat = "(?:"
                    + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q")
                    + ")";
            // Compiled once for all pages. DOTALL lets ".?" also take a line break, so
            // "red\nshoes" in a body matches "red shoes", and CASE_INSENSITIVE lets "Red Shoes"
            // match.
            Pattern p = Pattern.compile(pat,
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE
                    | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
            int idx = 0;
            for (SearchResult r : search.getSearchResults()) {
                if (elvabex.CoraContext.aborted) {
                    return;
                }

                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                // Stays 0 when the body is missing or the phrase never occurs, and 0 is still
                // stored.
                Integer count = 0;

                String body = WebPageUtil.parseBodyTag(html);
                if (body != null) {
                    // Matching runs only on a body that was found, and one matcher serves one
                    // page.
                    Matcher m = p.matcher(body);
                    if (elvabex.util.PrefsUtil.getEnableFactorDump()
                            && elvabex.util.PrefsUtil.getFactorDumpFactor()
                            .equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(elvabex.util.PrefsUtil.getFactorDumpUrl())) {
                        // The dump path counts through the same matcher, so its count follows the
                        // same pattern.
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(body, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // The record keeps an empty text instead of the whole body.
                        fdd.text = "";
                        elvabex.CoraContext.factorDumpData.add(fdd);
                    } else {
                        // find() resumes after each match, so matches do not overlap: "red shoes
                        // red shoes" gives 2.
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                // One value per page, written after counting; an abort or an exception leaves
                // later results without one.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (Exception e) {
            // A failure in building the pattern or in any page ends the loop and is only logged.
            elvabex.util.LogUtil.error(this.getClass().getName() + ".process() Error", e);

        }
    }
}
