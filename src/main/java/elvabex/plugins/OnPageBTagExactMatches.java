/*
 * Counts, for each search result page, the B elements whose text is exactly one of the search's
 * match words, ignoring case. process builds a single regex from all match words before the loop,
 * then tests each B element of each script-free page against it. On a dump-selected page the
 * matcher goes to countFactorDumpMatches and the record is added to the shared dump list; other
 * pages count with find(). Each page's count is stored on the result and in the factor's data,
 * with abort checks before starting and before each page.
 */
package elvabex.plugins;

import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.MatchUtil;
import elvabex.util.WebPageUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This factor checks for blocks of text in B tags that match (exactly) the
 * target keywords.
 *
 * <br/>
 *
 * @see https://www.w3schools.com/tags/tag_b.asp
 *
 */
public class OnPageBTagExactMatches extends elvabex.CoraBasePlugin {

    public OnPageBTagExactMatches() {

        setStory("Tune Content Formatting");

        super.setSupportsFactorDump();
       this.displayMatchTypes();

        this.setCode("CP136");
        this.setDisplayName("Variations making whole B Tags");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_b.asp");
        this.setOnPageFactor();
        this.setZoneLabel("B Tag");
        this.setBasic();
        this.setMatchType("Exact Match");
        this.useInZones(true);
        this.setUnits("exact matches");
        this.setZone("web page B tags");
        this.setUnitType(UNIT_TYPE_NUMBER_OF);
        this.setDocumentation("This factor correlates the number of exact "
                + "matches in B tags (in the HTML source) "
                + "with rankings.");
        this.setBetterDescription("The matches counted include any "
                + "of the relevant hits highlighted by Google in the "
                + "search results that exactly match the whole content "
                + "of the zone.");

        this.init();
    }

    @Override
    public void process(Search search, elvabex.CoraPluginCache cache) {

        // Reset before the abort check so this run's diagnostic lines start from nothing.
        elvabex.CoraContext.zoneDetails = "";
        if (elvabex.CoraContext.aborted) {
            return;
        }
        try {
            // Builds one alternation anchored at both ends, so a tag counts only when its whole
            // text equals one match word. For words "a b" and "c" the pattern is ^(?:a b|c)$.
            // Words are quoted, so they are matched as literal text.
            String pat = "^(?:";
            // x counts the words added so far, so "|" goes only between words and never before the
            // first.
            int x = 0;
            for (String word : search.getMatchWords()) {
                if (x > 0) {
                    pat += "|";
                }
                pat += Pattern.quote(word);
                x++;
            }
            pat += ")$";

            // Compiled once and reused for every tag of every page. With MULTILINE, ^ and $ also
            // match at line breaks, so a tag text "red\nshoes" with the single word "red" gives
            // one match. CASE_INSENSITIVE together with UNICODE_CHARACTER_CLASS makes case folding
            // Unicode-aware.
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
                List<String> tags = WebPageUtil.parseBTags(html);
                // Per-page total; a page without B tags, or with none matching, stores 0.
                Integer count = 0;
                for (String tag : tags) {

                    if (elvabex.CoraContext.isDiagnosticRun) {
                        elvabex.CoraContext.zoneDetails += "tag: " + tag + "\n";
                    }
                    // A new matcher for each tag, because find() moves the matcher forward and
                    // only one branch below may use it.
                    Matcher m = p.matcher(tag);
                    if (elvabex.util.PrefsUtil.getEnableFactorDump()
                            && elvabex.util.PrefsUtil.getFactorDumpFactor()
                            .equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(elvabex.util.PrefsUtil.getFactorDumpUrl())) {
                        // The dump path counts through the same matcher, so its count follows the
                        // same anchored pattern.
                        FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        elvabex.CoraContext.factorDumpData.add(fdd);

                    } else {
                        // A single-line tag adds at most 1; a multi-line tag adds 1 for each line
                        // that equals a word.
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                // One value per page, written after its last B tag; an abort or an exception
                // leaves later results without one.
                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (Exception e) {
            // A pattern or parsing exception ends the whole loop and is only logged.
            elvabex.util.LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }
    }

}
