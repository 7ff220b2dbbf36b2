/*
 * Counts the sentences in each search result page that pass a minimum word count of 4, and stores
 * that count per result. process() clears CoraContext.zoneDetails and parses sentences from each
 * result's script-free body with QuestionUtil. It filters them with SentenceUtil and records the
 * count both in the result's data under getKey() and in FactorDataUtil. On diagnostic runs each
 * counted sentence is appended, numbered, to zoneDetails.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.QuestionUtil;
import elvabex.util.SentenceUtil;

import java.util.List;

public class OnPageSentenceCount extends CoraBasePlugin {
    public OnPageSentenceCount() {
        super();
        setCode("CP468");
        setStory("Long Form Content");
        setDisplayName("Number of Sentences");
        setZoneUrl("");
        setOnPageFactor();
        setBasic();
        setUnits("sentences");
        setZone("web page html source");
        setUnitType(UNIT_TYPE_NUMBER_OF);

        setDocumentation("This factor correlates the number of sentences found (in the HTML source) with rankings.");
        setBetterDescription("This factor does not involve any match counts.");
        init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {
            for (SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    // Checked per result; an abort keeps counts already stored and leaves the rest
                    // unset.
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<String> sentences = QuestionUtil.parseSentences(html);
                // Sentences below the 4-word minimum are dropped before counting, so they neither
                // add to the count nor appear in the diagnostic list.
                sentences = SentenceUtil.filterSentencesByMinimumWordCount(sentences, 4);
                Integer count = 0;
                for (String sentence : sentences) {
                    if (CoraContext.isDiagnosticRun) {
                        // Numbering starts at 1 because count is incremented only after the
                        // append, so the first sentence is logged as "sentence 1".
                        CoraContext.zoneDetails += "sentence " + (count + 1) + ": " + sentence + "\n";
                    }
                    count++;
                }
                // count ends equal to the size of the filtered list, and is 0 if no sentence
                // passes the filter.
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Any exception stops the remaining results and is only logged.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }
}
