/*
 * Totals match-word hits across all H1 tags on each search result page and records the sum as this
 * factor's value. H1 texts come from the script-free body and are counted one by one with
 * MatchUtil. When the factor dump targets this factor and page, the dump counter is used instead,
 * and each tag also joins CoraContext.factorDumpData.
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

import java.util.List;

public class OnPageH1Matches extends CoraBasePlugin {

  public OnPageH1Matches() {
    this.setStory("Tune Headings");
    this.setSupportsFactorDump();
    this.displayMatchTypes();
    this.setCode("CP152");
    this.setBasic();
    this.setDisplayName("Variations in H1 Tags");
    this.setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
    this.setOnPageFactor();
    this.setZoneLabel("H1 Tag");
    this.setMatchType("Match");
    this.useInZones(true);
    this.setUnits("matches");
    this.setZone("web page H1 tags");
    this.setUnitType(UNIT_TYPE_NUMBER_OF);
    this.setDocumentation("This factor correlates the number of keyword matches in H1 tags (in the HTML source) with rankings.");
    this.setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");
    this.init();

  }

  @Override
  public void process(Search search, CoraPluginCache coraPluginCache) {
    CoraContext.zoneDetails = "";
    if (CoraContext.aborted)
      return;
    try {
      for (SearchResult r : search.getSearchResults()) {
        if (CoraContext.aborted)
          return;
        String html = r.getWebPage().getBodyNoScripts();
        String webpageUrl = r.getWebPage().getRequestUrl();
        List<String> texts = WebPageUtil.parseH1Tags(html);
        Integer count = 0;
        for (String text: texts) {
          // Only diagnostic runs append tag text, one line per H1 tag.
          if (CoraContext.isDiagnosticRun)
            CoraContext.zoneDetails += "tag: " + text + "\n";
          if (PrefsUtil.getEnableFactorDump() &&
              PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) &&
              webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
            FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
            // The count is added here instead of below, and continue skips MatchUtil.countMatches,
            // so the tag is not counted twice.
            count += fdd.count;
            fdd.URL = r.getWebPage().getRequestUrl();
            fdd.text = text;
            CoraContext.factorDumpData.add(fdd);
            continue;
          }
          count += MatchUtil.countMatches(text, search.getMatchWords());
        }
        // Here the shared factor data is updated before the per-result store; both receive the
        // same count.
        FactorDataUtil.put(this, count.doubleValue());
        r.getData().put(this.getKey(), count);
      }
    } catch (Exception e) {
      // The error is logged once, and the remaining results get no value.
      LogUtil.error(this.getClass().getName() + ".process() Error", e);
    }
  }
}
