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
import elvabex.util.QuestionUtil;
import elvabex.util.SentenceUtil;

import java.util.List;

/**
 * Counts keyword-variation matches in the page's sentences of four or more words, one total per
 * search result.
 */
public class OnPageSentenceMatches extends CoraBasePlugin {
    public OnPageSentenceMatches() {
        super();

        // Set code, category and other options
        displayMatchTypes();
        setCode("CP469");
        setStory("Tune Content");
        setSupportsFactorDump();
        setDisplayName("Variations in Sentences");
        setZoneUrl("");
        setBasic();

        // Indicate which units will be parsed for this factor
        setZoneLabel("Sentence");
        setMatchType("Match");
        useInZones(true);
        setOnPageFactor();
        setUnits("matches");

        // Set properties for the summary table
        setZone("web page sentences");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        // Override the default descriptions
        setDocumentation("This factor correlates the number of keyword matches in sentences " +
                "(in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant " +
                "hits highlighted by Google in the search results.");

        // Initialize plugin data structures
        init();
    }

    /**
     * Writes one count per result into the result's data and the factor cache, in search-result
     * order; an abort stops before later results get a value.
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
            CoraContext.zoneDetails = "";
            // An exception on any result is caught below, so results after it get no value for
            // this factor.
            for (SearchResult r : search.getSearchResults()) {

                // Skip if process is aborted
                if (CoraContext.aborted) {
                    return;
                }

                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> sentences = QuestionUtil.parseSentences(html);
                // Sentences under four words are dropped before counting, so short fragments never
                // add matches.
                sentences = SentenceUtil.filterSentencesByMinimumWordCount(sentences, 4);
                // Starts at zero so a page with no qualifying sentences still records a count of
                // 0.
                Integer count = 0;
                for (String sentence : sentences) {

                    // Start data gathering for the report
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "sentence: " + sentence + "\n";
                    }

                    // Perform the matches count
                    int mc = 0;
                    // The dump path is taken only when dumping is on, this factor's display name
                    // is the chosen one, and the page URL contains the chosen URL; it must still
                    // yield the same count as the plain path.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(sentence, search.getMatchWords());
                        mc = fdd.count;

                        // Add factor dump data
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = sentence;
                        // One dump record is added per sentence, so a dumped page adds as many
                        // records as it has qualifying sentences.
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        mc = MatchUtil.countMatches(sentence, search.getMatchWords());
                    }

                    // Increment the total
                    count += mc;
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
