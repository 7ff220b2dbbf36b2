/*
 * Marks each search result 1 when its head, with scripts removed, holds a rel attribute naming an
 * icon, and 0 otherwise. Two static patterns are tried in turn on the head HTML, and the second
 * runs only when the first finds nothing. process() clears CoraContext.zoneDetails and checks
 * CoraContext.aborted before and during the loop. Each value is stored in the result's data and in
 * FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageHasFavicon extends CoraBasePlugin {

    public OnPageHasFavicon() {
        this.setStory("Tune Meta Data");
        this.setCode("CP213");
        this.setBasic();
        this.setDisplayName("Has FavIcon");
        this.setZoneUrl("https://en.wikipedia.org/wiki/Favicon");
        this.setOnPageFactor();
        this.setUnits("favicon");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of an favicon (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");

        this.init();
    }

    /**
     * The optional single character after rel= lets a quote sit there, so rel=icon, rel="icon" and
     * rel='icon' all match. Matching ignores case, so REL="ICON" matches too. The pattern is
     * compiled once and shared by all instances.
     */
    private static Pattern favPat1 = Pattern.compile("rel=.?icon", Pattern.MULTILINE + Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);
    /**
     * Covers rel="shortcut icon" style values, whose text starts with shortcut instead of icon.
     */
    private static Pattern favPat2 = Pattern.compile("rel=.?shortcut", Pattern.MULTILINE + Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

    @Override
    public void process(Search search, CoraPluginCache cache) {
        CoraContext.zoneDetails = "";
        if (CoraContext.aborted) {
            return;
        }
        try {
            for (SearchResult r : search.getSearchResults()) {
                if (CoraContext.aborted) {
                    return;
                }
                String html = r.getWebPage().getHeadNoScripts();

                Integer count = 0;
                Matcher m1 = favPat1.matcher(html);
                // find() looks for the pattern anywhere in the head, not only inside link tags.
                if (m1.find()) {
                    count = 1;
                } else {
                    Matcher m2 = favPat2.matcher(html);
                    if (m2.find()) {
                        count = 1;
                    }
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // An exception is logged and ends the loop, leaving later results without this key.
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
