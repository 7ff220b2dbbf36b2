/*
 * Flags each search result by whether its page title contains the standalone word free, in any
 * letter case. process walks the results in order and reads each page's head HTML without scripts.
 * It pulls out the title text and stores 1 for a hit or 0 otherwise, both in the result's data map
 * under this plugin's key and through FactorDataUtil. It shares CoraContext state: it clears
 * zoneDetails, appends titles to it on diagnostic runs, and stops once aborted is set.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageTitleHasFree extends CoraBasePlugin {

    public OnPageTitleHasFree() {
        setStory("Tune Content Tag");
        displayMatchTypes();
        setCode("CP479g");
        setDisplayName("Title Has Free");
        setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
        setOnPageFactor();
        setBasic();
        setUnits("free");
        setZone("web page title tag");
        setUnitType(UNIT_TYPE_HAS);
        setDocumentation("This factor correlates having the word free in title tags (in the HTML source) with rankings.");
        setBetterDescription("The match word is free");

        init();
    }

    //regex
    private static final Pattern pattern = Pattern.compile("\\bfree\\b", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    @Override
    public void process(Search search, CoraPluginCache pluginCache) {

        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {
            for (SearchResult r : search.getSearchResults()) {

                // Checked on every pass, so an abort mid-run stops at once; results already
                // handled keep their values and the rest get none.
                if (CoraContext.aborted) {
                    return;
                }

                //get html
                String html = r.getWebPage().getHeadNoScripts();

                //extract the title tag text from the html
                String text = WebPageUtil.parseTitleTag(html);

                if (CoraContext.isDiagnosticRun) {
                    CoraContext.zoneDetails += "title: " + text + "\n";
                }

                //count regex matches
                Integer count = 0;
                // Word boundaries are needed on both sides: "Free shipping" and "free-range"
                // match, "Freedom" does not; find stops at the first hit, so the stored value is a
                // 0/1 flag, not a count.
                Matcher matcher = pattern.matcher(text.toLowerCase());
                if (matcher.find()) {
                    count = 1;
                }

                //put the results
                r.getData().put(getKey(), count);

                FactorDataUtil.put(this, count.doubleValue());
            }// for

        } catch (Exception e) {
            // Any exception ends the whole loop, so later results get no value for this factor; it
            // is logged, not rethrown.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }

    }
}
