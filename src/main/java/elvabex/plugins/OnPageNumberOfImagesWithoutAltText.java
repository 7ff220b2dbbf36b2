/*
 * Counts, for each search result, the img tags that lack usable alt text, and records that number
 * as this factor's value. The test is the exact inverse of the alt-text count, so for any page the
 * two values add up to the number of parsed image tags. process checks the shared
 * CoraContext.aborted flag before the loop and before each result. It stores the count in the
 * result's data map under getKey() and hands it as a double to FactorDataUtil.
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

public class OnPageNumberOfImagesWithoutAltText extends CoraBasePlugin {

    {
        setStory("Tune Images");
        setCode("CP428");
        setDisplayName("Number of Images without Alt Text");
        setZoneUrl("https://www.w3schools.com/tags/tag_img.asp");
        setOnPageFactor();
        setUnits("image tags without alt text");
        setZone("web page");
        setBasic();
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation(
                "This factor correlates the number of image tags without alt text found (in the HTML source) with rankings.");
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
                    // Missing, empty and whitespace-only alt all count here; images with alt
                    // "logo", "" and none give 2.
                    if (image.getAlt() == null || image.getAlt().trim().isEmpty()) {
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
