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

/**
 * Counts keyword-variation matches across the whole script-free page source rather than any one
 * tag.
 */
public class OnPageSourceMatches extends CoraBasePlugin {
    public OnPageSourceMatches() {
        super();

        // Set code, category and other options
        displayMatchTypes();
        setStory("Long Form Content");
        setSupportsFactorDump();
        setCode("CP470");
        setBasic();

        setDisplayName("Variations in the HTML Tag");
        setZoneUrl("https://www.w3schools.com/tags/tag_html.asp");
        setOnPageFactor();

        // Indicate which units will be parsed for this factor
        setZoneLabel("HTML Tag");
        setMatchType("Match");
        useInZones(true);
        setUnits("matches");

        // Set properties for the summary table
        setZone("web page HTML source");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        // Override the default descriptions
        setDocumentation("This factor correlates the number of keyword matches " +
                "(in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant " +
                "hits highlighted by Google in the search results.");

        // Initialize plugin data structures
        init();
    }

    /**
     * Each result gets exactly one count, 0 when the page body is missing, unless an abort or
     * exception ends the loop first.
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

                Integer count = 0;
                // A null body is not counted and the result is recorded as 0 instead.
                if (html != null) {
                    // Dump only when enabled, this factor is the selected one and the page URL
                    // contains the selected URL.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(html, search.getMatchWords());
                        count += fdd.count;

                        // Add factor dump data
                        fdd.URL = r.getWebPage().getRequestUrl();
                        // The text is left empty, unlike the tag and sentence factors, so the
                        // whole page source is not copied into each record.
                        fdd.text = "";
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // Counted over the whole source at once, so a page adds at most one dump
                        // record.
                        count += MatchUtil.countMatches(html, search.getMatchWords());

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
