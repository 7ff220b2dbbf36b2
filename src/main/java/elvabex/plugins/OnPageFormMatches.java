/*
 * Measures, for each search result page, the number of match-word hits inside form tag contents,
 * and records it both on the result and through FactorDataUtil. Form contents are parsed from the
 * body without scripts and counted tag by tag. For the page and factor chosen for a factor dump,
 * counts come from the dump counter and each tag is logged in CoraContext.factorDumpData.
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

public class OnPageFormMatches extends CoraBasePlugin {

  public OnPageFormMatches() {
    this.displayMatchTypes();
    this.setStory("Tune Content Formatting");
    this.setSupportsFactorDump();
    this.setDisplayName("Variations in Form Tags");
    this.setCode("CP465z");
    this.setZoneUrl("https://www.w3schools.com/tags/tag_form.asp");
    this.setOnPageFactor();
    this.setBasic();
    this.setZoneLabel("Form Tag");
    this.setMatchType("Match");
    this.useInZones(true);
    this.setUnits("matches");
    this.setZone("web page Form tags");
    this.setUnitType(UNIT_TYPE_NUMBER_OF);
    this.setDocumentation("This factor correlates the number of keyword matches in Form tags (in the HTML source) with rankings.");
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
        // An abort mid-run returns at once, skipping both the per-result store and FactorDataUtil
        // for every later result.
        if (CoraContext.aborted)
          return;
        String html = r.getWebPage().getBodyNoScripts();
        String webpageUrl = r.getWebPage().getRequestUrl();
        List<String> texts = WebPageUtil.parseFormTagContents(html);
        Integer count = 0;
        for (String text: texts) {
          if (CoraContext.isDiagnosticRun)
            CoraContext.zoneDetails += "tag: " + text + "\n";
          // In the dump branch, its count replaces the normal MatchUtil count for this tag, and
          // continue skips the line below.
          if (PrefsUtil.getEnableFactorDump() &&
              PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) &&
              webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
            FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
            count += fdd.count;
            fdd.URL = r.getWebPage().getRequestUrl();
            // Only the stored dump text is flattened: each run of newlines becomes one space, so
            // "Name\n\nEmail" is saved as "Name Email", while matching already used the original
            // text.
            fdd.text = text.replaceAll("\\n+", " ");
            CoraContext.factorDumpData.add(fdd);
            continue;
          }
          count += MatchUtil.countMatches(text, search.getMatchWords());
        }
        r.getData().put(this.getKey(), count);
        FactorDataUtil.put(this, count.doubleValue());
      }
    } catch (Exception e) {
      LogUtil.error(this.getClass().getName() + ".process() Error", e);
    }
  }
}
