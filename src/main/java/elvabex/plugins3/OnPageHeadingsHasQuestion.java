/*
 * Flags each search result 1 when any of its H1 to H6 headings holds at least one question, as
 * found by QuestionUtil.parseQuestions, and 0 otherwise. The constructor registers the factor's
 * code, labels, zone and unit type, then calls init(). process() reads each page's script-free
 * body and parses the six heading levels in turn. It adds up the questions found in every heading,
 * collapses the total to 0 or 1, and stores it in the result's data under getKey() and in
 * FactorDataUtil.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.QuestionUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

/** 
 * Correlate has question in heading tags in the page with rankings.
 */

public class OnPageHeadingsHasQuestion extends CoraBasePlugin {

    public OnPageHeadingsHasQuestion() {

        displayMatchTypes();

        setCode("QS012");
        setDisplayName("Headings Has Question");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();

        setUnits("questions");
        setBasic();
        setZoneLabel("Headings");
        setMatchType("");
        setZone("headings");
        // Although the unit type is a count, process() only ever stores 0 or 1 for a page.
        setUnitType(UNIT_TYPE_NUMBER_OF); // count
        setDocumentation("This factor correlates having one or more question sentences in H1-H6 tags (in the HTML source) with rankings.");
        setBetterDescription("");

        init();

    }

    /**
     * Clears the shared zone details and honours the abort flag before the loop and before each
     * result. An exception is logged and ends the loop, so later results get no value.
     */
    @Override
    public void process(Search search, CoraPluginCache cache) {

        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {

            Integer count;
            String html;
            List <String> h;
            List <String> texts;

            for (SearchResult r: search.getSearchResults()) {

                if (CoraContext.aborted) {
                    return;
                }

                html = r.getWebPage().getBodyNoScripts();

                // The total is summed over all six heading levels before it is clamped, so each
                // block below only has to add to it.
                count = 0;

                h = WebPageUtil.parseH1Tags(html);

                for (String tag: h) {

                    // Each heading is parsed on its own, and the number of question sentences it
                    // yields is added, not just whether it has one.
                    texts = QuestionUtil.parseQuestions(tag);

                    count += texts.size();

                }

                h = WebPageUtil.parseH2Tags(html);

                for (String tag: h) {

                    texts = QuestionUtil.parseQuestions(tag);

                    count += texts.size();

                }

                h = WebPageUtil.parseH3Tags(html);

                for (String tag: h) {

                    texts = QuestionUtil.parseQuestions(tag);

                    count += texts.size();

                }

                h = WebPageUtil.parseH4Tags(html);

                for (String tag: h) {

                    texts = QuestionUtil.parseQuestions(tag);

                    count += texts.size();

                }

                h = WebPageUtil.parseH5Tags(html);

                for (String tag: h) {

                    texts = QuestionUtil.parseQuestions(tag);

                    count += texts.size();

                }

                h = WebPageUtil.parseH6Tags(html);

                for (String tag: h) {

                    texts = QuestionUtil.parseQuestions(tag);

                    count += texts.size();

                }

                // Example: two questions in one H2 and one in an H4 give 3, which becomes 1. A
                // page with no questions in any heading stays 0.
                if (count > 0) {

                    count = 1;

                }

                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());

            }

        }
        catch (Exception e) {

            LogUtil.error(getClass().getName() + ".process() Error", e);

        }

    }

}
