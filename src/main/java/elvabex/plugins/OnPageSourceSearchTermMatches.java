package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Counts occurrences of the search term in the page source, allowing any whitespace run between
 * its words.
 */
public class OnPageSourceSearchTermMatches extends CoraBasePlugin {
    public OnPageSourceSearchTermMatches() {
        super();

        // Set code, category and other options
        setStory("Tune Content");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP470a");
        setBasic();
        setDisplayName("Exact Match in the HTML Tag");
        setZoneUrl("https://www.w3schools.com/tags/tag_html.asp");
        setOnPageFactor();

        // Indicate which units will be parsed for this factor
        setZoneLabel("HTML Tag");
        setMatchType("Search Term Match");
        useInZones(true);
        setUnits("search term matches");

        // Set properties for the summary table
        setZone("web page HTML source");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        // Override the default descriptions
        setDocumentation("This factor correlates the number of search term matches " +
                "(in the HTML source) with rankings.");
        setBetterDescription("The matches include only those that exacly match the target search terms.");

        // Initialize plugin data structures
        init();
    }

    /**
     * The pattern is built once and reused for every result; the term's words are matched literally,
     * so regex metacharacters in it carry no special meaning.
     */
    @Override
    public void process(Search search, CoraPluginCache cache) {

        // Start data gathering for the report
        CoraContext.zoneDetails = "";

        // Skip if process is aborted
        if (CoraContext.aborted) {
            return;
        }

        try {

            // Allow flexibility in search spaces by substituting RegEx:
            // any run of whitespace between the search term's words is accepted
            String pat = Pattern.quote(search.getSearch()).replaceAll("\\s+", "\\\\E\\\\s+\\\\Q");
            Pattern p = Pattern.compile(pat, Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE
                    | Pattern.UNICODE_CHARACTER_CLASS);

            for (SearchResult r : search.getSearchResults()) {

                // Skip if process is aborted
                if (CoraContext.aborted) {
                    return;
                }

                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                Integer count = 0;
                // A null body yields a count of 0 instead of a failure.
                if (html != null) {
                    Matcher m = p.matcher(html);

                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

                        // The dump helper receives the matcher before any find(), so it sees every
                        // hit from the start of the source.
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(html, m);
                        count += fdd.count;

                        // Add factor dump data
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // The page source is not copied into the dump record.
                        fdd.text = "";
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // Non-overlapping hits only, scanning from where the last one ended.
                        while (m.find()) {
                            count++;
                        }
                    }
                }

                // Add this as data for this variable
                r.getData().put(getKey(), count);

                // Add this SearchResult to the factor/data cache
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }

    }

}
