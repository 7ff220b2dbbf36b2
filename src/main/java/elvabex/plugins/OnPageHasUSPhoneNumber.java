/*
 * Scores each search result 1 when at least one US phone number is found in its page body and 0
 * when none is found. The constructor sets the factor's labels, zone and unit type, then calls
 * init(). process() walks the search results in order and gets the number list from WebPageUtil.
 * It writes the 1 or 0 into the result's data under this plugin's key and also passes it to
 * FactorDataUtil. The shared CoraContext.aborted flag is checked once before the loop and again
 * before each result.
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

import java.util.List;

public class OnPageHasUSPhoneNumber extends CoraBasePlugin {

    public OnPageHasUSPhoneNumber() {

        setStory("Trust");
        
        setCode("CP347");
        setBasic();
        setDisplayName("Has US Phone Number");

        setZoneUrl("");
        setOnPageFactor();
        
        setUnits("phone number");
        setZone("web page HTML source");
        setUnitType(UNIT_TYPE_HAS);

        setDocumentation("This factor correlates pressence of a US phone number found (in the HTML source) with rankings.");
        setBetterDescription("This factor does not involve any match counts.");

        // init() runs after every setter, so it sees the completed settings.
        init();
        
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        
        // Cleared here; this factor adds nothing to zoneDetails itself.
        CoraContext.zoneDetails = "";
        
        if (CoraContext.aborted)
            return;
        
        try {
            
            for (SearchResult r : search.getSearchResults()) {

                // An abort part-way through returns at once, so later results get no value under
                // this key for this run.
                if (CoraContext.aborted)
                    return;
            
                String html = r.getWebPage().getBodyNoScripts();
                
                List<String> items = WebPageUtil.parseUSPhoneNumbers(html);
                // Only presence counts. Three numbers found and one number found both give 1, and
                // an empty list gives 0.
                Integer count = items.size() > 0 ? 1 : 0;
                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
            
        } catch (Exception e) {
            // The catch wraps the whole loop, so one failing result also stops scoring of every
            // result after it.
            LogUtil.error(this.getClass().getName() + ".process() Error", e);        
        }
        
    }
}
