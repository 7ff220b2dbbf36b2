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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Counts occurrences of the whole search term in sentences of four or more words, with loose
 * spacing between its words.
 */
public class OnPageSentenceSearchTermMatches extends CoraBasePlugin {

    public OnPageSentenceSearchTermMatches() {
        super();

        // Set code, category and other options
        setStory("Tune Content");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP469a");
        setDisplayName("Exact Match in Sentences");
        setZoneUrl("");
        setBasic();

        // Indicate which units will be parsed for this factor
        setZoneLabel("Sentence");
        setMatchType("Search Term Match");
        useInZones(true);
        setSupportsFactorDump();
        setOnPageFactor();
        setUnits("matches");

        // Set properties for the summary table
        setZone("web page sentences");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        // Override the default descriptions
        setDocumentation("This factor correlates the number of search term matches " +
                "in sentences (in the HTML source) with rankings.");
        setBetterDescription("The matches include only those that exacly match the target search terms.");

        // Initialize plugin data structures
        init();
    }

    /**
     * Builds the pattern once per search, then counts its non-overlapping hits in each qualifying
     * sentence of each result.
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
            // each whitespace character in the search term matches one optional character
            String pat = "(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")";
            // DOTALL lets ".?" match a newline; CASE_INSENSITIVE with UNICODE_CHARACTER_CLASS
            // folds case beyond ASCII.
            Pattern p = Pattern.compile(pat, Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE
                    | Pattern.UNICODE_CHARACTER_CLASS);

            CoraContext.zoneDetails = "";
            int idx = 0;
            for (SearchResult r : search.getSearchResults()) {

                // Skip if process is aborted
                if (CoraContext.aborted) {
                    return;
                }

                String html = r.getWebPage().getBodyNoScripts();
                String webpageUrl = r.getWebPage().getRequestUrl();
                List<String> sentences = QuestionUtil.parseSentences(html);
                // Sentences under four words are skipped, as in the keyword variant of this
                // factor.
                sentences = SentenceUtil.filterSentencesByMinimumWordCount(sentences, 4);
                Integer count = 0;
                for (String sentence : sentences) {

                    // Start data gathering for the report
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "sentence: " + sentence + "\n";
                    }

                    // Get the count of matches
                    Matcher m = p.matcher(sentence);
                    // Only for the page picked for dumping; the dump helper is handed the unused
                    // matcher and does the counting itself.
                    if (PrefsUtil.getEnableFactorDump() &&
                            PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
                            webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(sentence, m);
                        count += fdd.count;

                        // Add factor dump data
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = sentence;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // find() resumes after the previous hit, so overlapping occurrences are
                        // counted once.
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
