/*
 * Marks each search result 1 when its lowercased head, with scripts removed, contains the text
 * <meta name="author, and 0 otherwise. process() clears CoraContext.zoneDetails and checks the
 * shared CoraContext.aborted flag before the loop and for each result. Each 0 or 1 is stored in
 * the result's data map under getKey() and through FactorDataUtil.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

public class OnPageHasMetaAuthor extends CoraBasePlugin {

    public OnPageHasMetaAuthor() {
        this.setStory("Tune Meta Data");
        this.setCode("CP223");
        this.setBasic();
        this.setDisplayName("Has Meta Author");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
        this.setOnPageFactor();
        this.setUnits("meta author tags");
        this.setZone("web page");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates the presence of a meta author tag (in the HTML source) with rankings.");
        this.setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");

        this.init();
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
                    return;
                }
                String html = r.getWebPage().getHeadNoScripts();

                Integer count = 0;

                String lHtml = html.toLowerCase(); // not a strict spec

                // The match is literal: name must follow meta after one space and use a double
                // quote. Example: <meta name="author" content="x"> matches, while <meta
                // content="x" name="author"> and name='author' do not. No closing quote is
                // required after author.
                if (lHtml.contains("<meta name=\"author")) {
                    count = 1;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            // Errors are logged and end the loop, leaving later results without this key.
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
