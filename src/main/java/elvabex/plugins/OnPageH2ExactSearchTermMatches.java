/*
 * Counts, for each search result, the H2 heading texts that are exactly the search term, allowing
 * one optional character wherever the term has whitespace. process() builds a single quoted
 * pattern anchored at both ends, applies it to every H2 in the script-free body, and stores the
 * per-page total on the result and in FactorDataUtil. The loop shares CoraContext's abort flag,
 * its diagnostic zoneDetails text and its factorDumpData list.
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

public class OnPageH2ExactSearchTermMatches extends CoraBasePlugin {
    public OnPageH2ExactSearchTermMatches() {
        setStory("Tune Headings");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP163");
        setBasic();
        setDisplayName("Exact Match making whole H2 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setUnits("exact search term matches");
        setZone("web page H2 tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of exact search term matches in H2 tags (in the HTML source) with rankings.");
        setBetterDescription("The matches include only those that exacly match the target search terms as well as the whole content of the zone.");
        init();
    }

    @Override
    public void process(final Search search, final CoraPluginCache cache) {
        // Clearing zoneDetails first means the diagnostic output holds only the H2 texts of this
        // call.
        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {
            // A term "blue widget" gives "^(?:\Qblue\E.?\Qwidget\E)$", matching "Blue Widget" or
            // "bluewidget" but not "blue widget shop".
            final String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
            // MULTILINE lets ^ and $ bind to line edges, so an H2 with the term alone on each of
            // two lines counts 2. DOTALL lets a .? gap also consume a line break.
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

                    // The dump path needs dumping enabled, this display name chosen ignoring case,
                    // and the page URL containing the configured text. MatchUtil then counts with
                    // the same matcher.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        final FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (final Exception e) {
            // Any exception ends the loop for the remaining results and is only logged.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }
}
