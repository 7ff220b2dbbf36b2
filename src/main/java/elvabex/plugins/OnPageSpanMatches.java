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

/**
 * Counts keyword-variation matches inside the contents of span tags.
 */
public class OnPageSpanMatches extends CoraBasePlugin {
    public OnPageSpanMatches() {
        super();

        // Set code, category and other options
        displayMatchTypes();
        setStory("Tune Content Formatting");
        setSupportsFactorDump();
        setCode("CP471");
        setDisplayName("Variations in Span Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_span.asp");
        setOnPageFactor();
        setBasic();

        // Indicate which units will be parsed for this factor
        setZoneLabel("Span Tag");
        setMatchType("Match");
        useInZones(true);
        setUnits("matches");

        // Set properties for the summary table
        setZone("web page span tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        // Override the default descriptions
        setDocumentation("This factor correlates the number of keyword matches in span tags" +
                " (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant " +
                "hits highlighted by Google in the search results.");

        // Initialize plugin data structures
        init();
    }

    /**
     * Totals the matches across all span tags on a page and records one value per result.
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
            for (SearchResult r : search.getSearchResults()) {

                // Skip if process is aborted
                if (CoraContext.aborted) {
                    return;
                }

                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                // Each list entry is one span's text; the per-tag counts are summed below.
                List<String> texts = WebPageUtil.parseSpanTags(html);
                // Zero when no spans are found, so a page without spans still gets a value.
                Integer count = 0;
                for (String text : texts) {

                    // Start data gathering for the report
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }

                    // Dump records are per tag, so a dumped page adds one record for each span.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                        count += fdd.count;

                        // Add factor dump data
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = text;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // Same match words as the other variation factors, so counts are
                        // comparable across zones.
                        count += MatchUtil.countMatches(text, search.getMatchWords());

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
