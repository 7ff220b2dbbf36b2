/*
 * Scores each search result 1 when its title, lowercased and with all whitespace removed, contains
 * the domain name cut at its first dot, and 0 otherwise. Metadata is set in the constructor before
 * init(). Each result follows the same path: head without scripts, title from WebPageUtil, an
 * optional diagnostic line appended to the shared CoraContext.zoneDetails, then the 0 or 1 stored
 * in the result's data under getKey() and passed to FactorDataUtil. The shared CoraContext.aborted
 * flag is checked before the loop and before each result.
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

public class OnPageHasDomainPhraseInTitle extends CoraBasePlugin {

    public OnPageHasDomainPhraseInTitle() {

        this.displayMatchTypes();
        this.setCode("CP211");
        this.setDisplayName("Has Domain Phrase In Content");
        this.setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
        this.setOnPageFactor();
        this.setUnits("domain phrase matches");
        this.setZone("web page title tag");
        this.setUnitType(UNIT_TYPE_HAS);
        this.setDocumentation("This factor correlates having the domain in the title tag (in the HTML source) with rankings.");
        this.setBetterDescription("The match counted is for the specific domain name less the top level domain (TLD).");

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
                String text = WebPageUtil.parseTitleTag(html);
                if (CoraContext.isDiagnosticRun) {
                    CoraContext.zoneDetails = CoraContext.zoneDetails + "title: " + text + "\n";
                }

                String domain = r.getWebPage().getDomainName();

                Integer count = 0;
                if ((domain != null) && (!domain.trim().isEmpty())) {
                    // drop everything from the first dot on, leaving the name without its TLD
                    domain = domain.replaceFirst("\\..*", "");
                    // Only the title loses its whitespace, so a title of several words can still
                    // match a one-word name. Example: domain bestwidgets.com becomes bestwidgets,
                    // and title "Best Widgets Shop" becomes bestwidgetsshop, which gives 1. The
                    // domain is lowercased but keeps any hyphens.
                    count = (text.toLowerCase().replaceAll("\\s+", "").contains(domain.toLowerCase())) ? 1 : 0;
                }

                r.getData().put(this.getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
            }
        } catch (Exception e) {
            LogUtil.error(this.getClass().getName() + ".process()" + " Error", e);
        }
    }
}
