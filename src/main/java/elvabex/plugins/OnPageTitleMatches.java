/*
 * Stores, for each search result, how many of the search's match words MatchUtil finds in the page
 * title. process walks the results in order, reads each page's head HTML without scripts and
 * extracts the title. It writes the count to the result's data map under this plugin's key and to
 * FactorDataUtil. When factor dump is enabled for this factor and the page URL, the count comes
 * from MatchUtil's dump counter instead, and the filled record is appended to
 * CoraContext.factorDumpData. zoneDetails is reset and gets titles on diagnostic runs, and aborted
 * stops the loop.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

public class OnPageTitleMatches extends CoraBasePlugin {

    public OnPageTitleMatches() {

        setStory("Tune Content Tag");
        setSupportsFactorDump();
        displayMatchTypes();
        setCode("CP481");
        setDisplayName("Variations in Title Tag");
        setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
        setOnPageFactor();
        setUnits("matches");
        setBasic();
        setZoneLabel("Title Tag");
        setMatchType("Match");
        useInZones(true);
        setSupportsFactorDump();
        setZone("web page title tag");
        setUnitType(UNIT_TYPE_NUMBER_OF);
        setDocumentation("This factor correlates the number of keyword matches in title tags (in the HTML source) with rankings.");
        setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

        init();
    }


    @Override
    public void process(Search search, CoraPluginCache pluginCache) {

        CoraContext.zoneDetails = "";

        if (CoraContext.aborted) {
            return;
        }

        try {
            for (SearchResult r : search.getSearchResults()) {

                // Re-checked per result so an abort halts between pages; stored counts and dump
                // records already added stay.
                if (CoraContext.aborted) {
                    return;
                }

                //get html
                String html = r.getWebPage().getHeadNoScripts();

                // Used only for the factor-dump URL test below.
                String webpageUrl = r.getWebPage().getRequestUrl();

                //extract the title tag text from the html
                String text = WebPageUtil.parseTitleTag(html);

                if (CoraContext.isDiagnosticRun) {
                    CoraContext.zoneDetails += "title: " + text + "\n";
                }

                //count keyword matches
                Integer count = 0;
                // All three checks must pass, and && stops at the first false one. The factor name
                // preference is compared with getDisplayName() ignoring case, so renaming the
                // display name changes which preference value selects this plugin. The URL test is
                // a substring check, so one value can select several pages.
                if (
                        PrefsUtil.getEnableFactorDump()
                                && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
                                && webpageUrl.contains(PrefsUtil.getFactorDumpUrl())
                ){
                    // The stored count is taken from the dump result, so dump runs and normal runs
                    // write the same kind of number under the same key. URL and text are filled in
                    // before the record joins the shared list.
                    FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
                    count = fdd.count;
                    fdd.URL = r.getWebPage().getRequestUrl();
                    fdd.text = text;
                    CoraContext.factorDumpData.add(fdd);
                }else{
                    //from Matchutil
                    count = MatchUtil.countMatches(text, search.getMatchWords());
                }

                //put the results
                r.getData().put(getKey(), count);

                FactorDataUtil.put(this, count.doubleValue());
            }// for

        } catch (Exception e) {
            // An exception ends the loop, so later results get no count; it is logged, not
            // rethrown.
            LogUtil.error(getClass().getName() + ".process() Error", e);
        }

    }
}
