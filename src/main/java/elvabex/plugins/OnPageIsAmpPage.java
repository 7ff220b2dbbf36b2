/*
 * Marks each search result 1 when AmpUtil judges its page to be an AMP page and 0 otherwise. The
 * head section is the text examined, not the body. The constructor sets the labels, zone and unit
 * type before init(). process() lower-cases each page's head, asks AmpUtil for a yes/no answer,
 * and stores it in the result's data and through FactorDataUtil. The shared abort flag is checked
 * before the loop and before each result.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.AmpUtil;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

public class OnPageIsAmpPage extends CoraBasePlugin {

    public OnPageIsAmpPage() {

        setCode("CP359");
        setDisplayName("Is AMP page");

        setZoneUrl("https://www.ampproject.org/");
        setOnPageFactor();
        
        setUnits("AMP HTML Tag");
        setZone("web page");
        setUnitType(UNIT_TYPE_HAS);

        setDocumentation("This factor correlates the presence of an AMP HTML tag (in the HTML source) with rankings.");
        setBetterDescription("This factor does not involve any match counts.");

        // init() runs once all the settings above are made.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                // On abort the loop returns, and later results keep no value for this key.
                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getHeadNoScripts();
                
                Integer count = 0;
                
                // AmpUtil receives a lower-cased head, so the check does not depend on the page's
                // letter case.
                String lHtml = html.toLowerCase();
                                
                // The value is 1 or 0 only; the initial 0 above is replaced here.
                count = AmpUtil.isAmpPage(lHtml) ? 1 : 0;
                
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
            
        } catch (Exception e) {
            // One exception ends scoring for the remaining results, since the loop sits inside the
            // try.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
