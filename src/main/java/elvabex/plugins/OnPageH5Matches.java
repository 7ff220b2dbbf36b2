/*
 * Counts match-word hits in the H5 tag texts of each search result page, summing them into one
 * value stored under this factor's key and passed to FactorDataUtil. Hit counting is left to
 * MatchUtil: countMatches normally, or the countFactorDumpMatches overload that takes the word
 * list when the dump settings pick this factor and page. In that case the record also gets the
 * page URL and tag text and is added to CoraContext.factorDumpData.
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

public class OnPageH5Matches extends CoraBasePlugin {
  public OnPageH5Matches() {
    setStory("Tune Headings");
    setSupportsFactorDump();
    displayMatchTypes();
    setCode("CP181");
    setBasic();
    setDisplayName("Variations in H5 Tags");
    setZoneUrl("https" + "://www.w3schools.com/tags/tag_hn.asp");
    setOnPageFactor();
    setUnits("matches");
    setZone("web page H5 tags");
    setUnitType(UNIT_TYPE_NUMBER_OF);
    setDocumentation(
        "This factor correlates the number of keyword matches in H5 tags (in the HTML source) with rankings.");
    setBetterDescription(
        "The matches counted include any of the relevant hits highlighted by Google in the search results.");
    init();
  }

  @Override
  public void process(Search search, CoraPluginCache cache) {
    if (CoraContext.aborted) {
      return;
    }
    CoraContext.zoneDetails = "";
    try {
      for (SearchResult r : search.getSearchResults()) {
        if (CoraContext.aborted) {
          return;
        }
        String html = r.getWebPage().getBodyNoScripts();
        String webpageUrl = r.getWebPage().getRequestUrl();
        List<String> texts = WebPageUtil.parseH5Tags(html);
        Integer count = Integer.valueOf(0);
        for (String text : texts) {
          // Diagnostic text builds up across all pages because zoneDetails is reset only once per
          // search.
          if (CoraContext.isDiagnosticRun) {
            CoraContext.zoneDetails += "tag: " + text + "\n";
          }

          // All three dump conditions must hold; the URL test is a substring check, so one dump
          // URL can match several pages.
          if (PrefsUtil.getEnableFactorDump() &&
              PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
              (webpageUrl.contains(PrefsUtil.getFactorDumpUrl()))) {
            FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
            count += fdd.count;
            fdd.URL = r.getWebPage().getRequestUrl();
            fdd.text = text;
            CoraContext.factorDumpData.add(fdd);
          } else {
            count += MatchUtil.countMatches(text, search.getMatchWords());
          }
        }

        // 0 for a page with no H5 tags.
        r.getData().put(getKey(), count);
        FactorDataUtil.put(this, count.doubleValue());
      }
    } catch (Exception e) {
      // An exception stops the loop, so later results get no value.
      LogUtil.error(getClass().getName() + ".process() Error", e);
    }
    return;
  }
}
