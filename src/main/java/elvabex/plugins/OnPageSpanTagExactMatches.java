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
import elvabex.util.WebPageUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Counts spans whose entire content is one of the match words, rather than containing one.
 */
public class OnPageSpanTagExactMatches extends CoraBasePlugin {

    public OnPageSpanTagExactMatches() {
        super();

        // Set code, category and other options
        setStory("Tune Content Formatting");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP472");
        setDisplayName("Variations making whole Span Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_span.asp");
        setOnPageFactor();
        setBasic();

        // Indicate which units will be parsed for this factor
        setZoneLabel("Span Tag");
        setMatchType("Exact Match");
        useInZones(true);
        setUnits("exact matches");

        // Set properties for the summary table
        setZone("web page span tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        // Override the default descriptions
        setDocumentation("This factor correlates the number of exact matches in span tags" +
                " (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant " +
                "hits highlighted by Google in the search results that exactly match the whole content of the zone.");

        // Initialize plugin data structures
        init();
    }

    /**
     * Joins the match words into one anchored alternation, then counts matching span contents per
     * result.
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
            // Build a pattern that matches a tag whose whole content is one of the match words
            String pat = "^(?:";
            int x = 0;
            for (String word : search.getMatchWords()) {
                if (x > 0) {
                    pat += "|";
                }
                pat += Pattern.quote(word);
                x++;
            }
            pat += ")$";
            // MULTILINE lets ^ and $ match at line breaks, so a multi-line span can count once per
            // line that is a match word.
            Pattern p = Pattern.compile(pat, Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE
                    | Pattern.UNICODE_CHARACTER_CLASS);

            int idx = 0;
            for (SearchResult r : search.getSearchResults()) {

                // Skip if process is aborted
                if (CoraContext.aborted) {
                    return;
                }

                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> tags = WebPageUtil.parseSpanTags(html);
                Integer count = 0;
                for (String tag : tags) {

                    // Start data gathering for the report
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + tag + "\n";
                    }
                    // A new matcher per tag keeps the anchors relative to that tag's content.
                    Matcher m = p.matcher(tag);

                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

                        // Handed to the dump helper unused, so it performs the counting for this
                        // tag.
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;

                        // Add factor dump data
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // Usually 0 or 1 per tag; more only via the line-by-line anchoring above.
                        while (m.find()) {
                            count++;
                        }
                    }
                }

                // Add this as data for this variable
                r.getData().put(getKey(), count);

                // Add this SearchResult to the factor/data cache
                FactorDataUtil.put(this, count.doubleValue());

                idx++;
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }

    }

}
