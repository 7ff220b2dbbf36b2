/*
 * Counts, for each search result, the H2 heading texts that equal one of the search's match words
 * in full. process() joins the quoted words into one pattern anchored at both ends, matches it
 * against every H2 of the script-free body, and stores the per-page total on the result under
 * getKey() and in FactorDataUtil. CoraContext supplies the abort flag checked between results and
 * receives the diagnostic heading text and factor-dump entries.
 */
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

public class OnPageH2ExactMatches extends CoraBasePlugin {
    public OnPageH2ExactMatches() {
        displayMatchTypes();
        setCode("CP162");
        setStory("Tune Headings");
        setSupportsFactorDump();
        setBasic();
        // process() compares the factor-dump preference to this name ignoring case, so renaming it
        // changes which dump setting selects this factor.
        setDisplayName("Variations making whole H2 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("exact matches");
        setZone("web page H2 tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of exact matches in H2 tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results that exactly match the whole content of the zone.");
        init();
    }

    @Override
    public void process(final Search search, final CoraPluginCache cache) {
        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {
            // Match words are quoted and joined into an alternation anchored at both ends; with words
            // "car" and "red car" the pattern matches either word literally as a whole line.
            String pat = "^(?:";
            // x keeps "|" off the first word. With no words, the pattern "^(?:)$" matches only
            // empty lines.
            int x = 0;
            for (final String word : search.getMatchWords()) {
                if (x > 0) {
                    pat += "|";
                }
                pat += Pattern.quote(word);
                x++;
            }
            pat += ")$";
            // MULTILINE makes ^ and $ bind to line edges, so each line of a multi-line H2 is
            // tested on its own. Unicode case folding comes with UNICODE_CHARACTER_CLASS.
            final Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
            for (final SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    return;
                }
                final String html = r.getWebPage().getBodyNoScripts();
                final String webpageUrl = r.getWebPage().getRequestUrl();

                List<String> tags = WebPageUtil.parseH2Tags(html);

                Integer count = 0;
                for (final String tag : tags) {
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + tag + "\n";
                    }
                    final Matcher m = p.matcher(tag);

                    // The dump check runs per heading. Entries are added to the shared
                    // factorDumpData only for a page whose URL contains the configured text while
                    // this factor is chosen.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        final FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // An H2 reading "Red Car" with words "car" and "red car" counts 1, and
                        // "Red Car Sale" counts 0.
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (final Exception e) {
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
