/*
 * Counts, for each search result, the img tags whose alt attribute holds non-blank text, and
 * records that number as this factor's value. The instance initializer applies the factor's
 * descriptive settings and calls init() last. process then walks the results in order. For each
 * one it parses image tags from the script-free body and stores the count in the result's data map
 * under getKey(). It also passes the count as a double to FactorDataUtil. The shared
 * CoraContext.aborted flag is checked before the loop and before each result.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Image;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageNumberOfImagesWithAltText extends CoraBasePlugin {

    {
        setStory("Tune Images");
        setCode("CP427");
        setDisplayName("Number of Images with Alt Text");
        setZoneUrl("https://www.w3schools.com/tags/tag_img.asp");
        setOnPageFactor();
        setBasic();
        setUnits("image tags with alt text");
        setZone("web page");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number of image tags with alt text found (in the HTML source) with rankings.");
        setBetterDescription(
                "This factor does not involve any match counts.");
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
                    return;
                }
                String html = r.getWebPage().getBodyNoScripts();
                List<Image> images = WebPageUtil.parseImageTags(html);
                // examine alt tag
                Integer count = 0;
                for (Image image : images) {
                    // Null and whitespace-only alt values do not count, so alt="" and alt=" " add
                    // nothing; three images with alt "logo", "" and none give 1.
                    if (image.getAlt() != null && !image.getAlt().trim().isEmpty()) {
                        count++;
                    }
                }
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }
    }

}
