/*
 * Counts how often the search term occurs anywhere in the H1–H6 heading texts of each search
 * result, with each space in the term loosened to an optional character. process() compiles one
 * unanchored pattern from search.getSearch(), scans every heading of the script-free body with it,
 * and stores the per-page total on the result and in FactorDataUtil. Aborting via
 * CoraContext.aborted stops processing between results, and the diagnostic and factor-dump paths
 * write to the shared CoraContext.zoneDetails and factorDumpData.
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

public class OnPageH1ToH6SearchTermMatches extends CoraBasePlugin {
    public OnPageH1ToH6SearchTermMatches() {
        displayMatchTypes();
        setCode("CP159a");
        setStory("Tune Headings");
        setSupportsFactorDump();
        setBasic();
        setDisplayName("Exact Match in H1-H6 Tags");
        setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
        setOnPageFactor();
        setZoneLabel("Heading Tags");
        setMatchType("Search Term Match");
        useInZones(true);
        setUnits("search term matches");
        setZone("web page H1 to H6 tags");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number of search term matches in H1,H2,H3,H4,H5, and H6 tags (in the HTML source) with rankings.");
        setBetterDescription("The matches include only those that exacly match the target search terms.");
        init();
    }

    @Override
    public void process(final Search search, final CoraPluginCache cache) {
        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {
            // Each whitespace character becomes ".?", so "blue widget" also matches "blue-widget"
            // or "bluewidget". Other characters in the term match literally.
            String pat = "(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")";
            // DOTALL lets the .? gap match a line break, so a heading split across lines between
            // the words still counts.
            final Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
            int idx = 0;
            for (final SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    return;
                }
                final String html = r.getWebPage().getBodyNoScripts();
                final String webpageUrl = r.getWebPage().getRequestUrl();
                // H2–H6 headings are appended to the list returned for H1, which must therefore be
                // mutable.
                List<String> tags = WebPageUtil.parseH1Tags(html);
                tags.addAll(WebPageUtil.parseH2Tags(html));
                tags.addAll(WebPageUtil.parseH3Tags(html));
                tags.addAll(WebPageUtil.parseH4Tags(html));
                tags.addAll(WebPageUtil.parseH5Tags(html));
                tags.addAll(WebPageUtil.parseH6Tags(html));

                Integer count = 0;
                for (final String tag : tags) {
                    if (CoraContext.isDiagnosticRun) {
                        CoraContext.zoneDetails += "tag: " + tag + "\n";
                    }
                    final Matcher m = p.matcher(tag);

                    // Dumping applies only when it is enabled, the chosen factor equals this
                    // display name ignoring case, and the page URL contains the configured text.
                    // MatchUtil then counts with this matcher.
                    if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                            && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
                        final FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
                        count += fdd.count;
                        fdd.URL = r.getWebPage().getRequestUrl();
                        fdd.text = tag;
                        CoraContext.factorDumpData.add(fdd);
                    } else {
                        // Hits are counted without overlap anywhere in the heading: "Blue widget
                        // vs blue-widget" with the term "blue widget" gives 2.
                        while (m.find()) {
                            count++;
                        }
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
                idx++;
            }
        } catch (final Exception e) {
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
