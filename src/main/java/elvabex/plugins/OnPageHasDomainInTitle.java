/*
 * Scores each search result 1 when its page title contains the page's domain name, ignoring case,
 * and 0 otherwise. The constructor sets the factor's metadata through the inherited setters and
 * then calls init(). For each result, process() reads the head without scripts, gets the title
 * from WebPageUtil, and stores the 0 or 1 both in the result's data map under this plugin's key
 * and through FactorDataUtil. It checks the shared CoraContext.aborted flag before the loop and
 * before each result. On a diagnostic run it appends every title to CoraContext.zoneDetails.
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

public class OnPageHasDomainInTitle extends CoraBasePlugin {

    public OnPageHasDomainInTitle() {

        this.displayMatchTypes();
        this.setCode("CP210");
        this.setBasic();
        this.setDisplayName("Has Domain In Content");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
        this.setOnPageFactor();
        this.setUnits("domain matches");
        this.setZone("web page title tag");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates having the domain in the title tag (in the HTML source) with rankings.");
        this.setBetterDescription("The match counted is for the specific domain name.");

        this.init();
    }

    @Override
    public void process(Search search, CoraPluginCache cache) {
        // zoneDetails is cleared before the abort check, so it is empty even when no result is
        // processed.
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
                String text = WebPageUtil.parseTitleTag(html);
                if (CoraContext.isDiagnosticRun) {
                    CoraContext.zoneDetails = CoraContext.zoneDetails + "title: " + text + "\n";
                }

                String domain = r.getWebPage().getDomainName();

                Integer count = 0;
                // A null or blank domain leaves the count at 0 without looking at the title.
                // Example: for domain example.com and title "Example.com | Home", both lowercase
                // to contain "example.com", which gives 1.
                if ((domain != null) && (!domain.trim().isEmpty())) {
                    count = (text.toLowerCase().contains(domain.toLowerCase())) ? 1 : 0;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
