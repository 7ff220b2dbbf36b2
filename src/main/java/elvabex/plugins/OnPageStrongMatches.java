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
 * Counts keyword-variation matches inside the contents of strong tags.
 */
public class OnPageStrongMatches extends CoraBasePlugin {
    public OnPageStrongMatches() {
        super();

        // Set code, category and other options
        setStory("Tune Content Formatting");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP473");
        setDisplayName("Variations in Strong Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_strong.asp");
        setOnPageFactor();
        setUnits("matches");
        setBasic();

        // Indicate which units will be parsed for this factor
        setZoneLabel("Strong Tag");
        setMatchType("Match");
        useInZones(true);

        // Set properties for the summary table
        setZone("web page strong tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        // Override the default descriptions
        setDocumentation("This factor correlates the number of keyword matches in strong tags" +
                " (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant " +
                "hits highlighted by Google in the search results.");

        // Initialize plugin data structures
        init();
    }

    /**
     * Records one summed count per result in search-result order; an abort leaves later results
     * without a value.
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
                // Each entry is the text of one strong tag, counted separately and summed.
                List<String> texts = WebPageUtil.parseStrongTags(html);
                // Zero when a page has no strong tags.
                Integer count = 0;
                for (String text : texts) {

                    // Start data gathering for the report
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + text + "\n";
                    }

                    // Dumps one record per tag, and only for the selected factor and a page URL
                    // containing the selected URL.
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
                        // Per-tag counts are added, so a keyword repeated across tags counts every
                        // time.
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
