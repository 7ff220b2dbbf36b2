/*
 * Marks each search result 1 when its body, with scripts removed, contains the text "<form " in
 * any case, and 0 otherwise. process() clears the shared CoraContext.zoneDetails and checks
 * CoraContext.aborted before the loop and for each result. Each 0 or 1 is written to the result's
 * data under getKey() and to FactorDataUtil.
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

public class OnPageHasForm extends CoraBasePlugin {

    public OnPageHasForm() {
        this.setStory("Tune Meta Data");
        this.setCode("CP213z");
        this.setBasic();
        this.setDisplayName("Has Form");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_form.asp");
        this.setOnPageFactor();
        this.setUnits("form");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of an HTML form (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");

        this.init();
    }

    /**
     * The trailing space is part of the pattern, so a space must follow form. Example: <form
     * action="/send"> matches, but a bare <form> does not.
     */
    private static final Pattern formPat = Pattern.compile("<form ", Pattern.MULTILINE + Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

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
                String html = r.getWebPage().getBodyNoScripts();

                Integer count = 0;

                // Because the text is lowercased here and the pattern also ignores case, <FORM and
                // <Form match as well.
                String lHtml = html.toLowerCase(); // not likely a strict spec
                Matcher m = formPat.matcher(lHtml);
                if (m.find()) {
                    count = 1;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // One exception ends the loop; it is logged, and later results get no value.
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
