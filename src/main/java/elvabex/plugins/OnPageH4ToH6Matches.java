/*
 * Counts match-word hits in the H4, H5 and H6 tag texts of each search result page and stores the
 * per-page sum under this factor's key, also feeding it to FactorDataUtil. Matching is left to
 * MatchUtil.countMatches for each tag text, and this class has no factor dump path.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageH4ToH6Matches extends CoraBasePlugin {

  public OnPageH4ToH6Matches() {
    setStory("Tune Headings");
    displayMatchTypes();
    setCode("CP177");
    setBasic();
    setDisplayName("Variations in H4-H6 Tags");
    setZoneUrl("https" + "://www.w3schools.com/tags/tag_hn.asp");
    setOnPageFactor();
    setUnits("matches");
    setZone("web page H4-H6 tags");
    setUnitType(UNIT_TYPE_NUMBER_OF);
    setDocumentation(
        "This factor correlates the number of keyword matches "
            + "in H4,H5, and H6 tags (in the HTML source) with rankings.");
    setBetterDescription(
        "The matches counted include any of the relevant hits highlighted by Google in the search results.");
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
        // Order is H4, H5, H6; the list from parseH4Tags is extended in place.
        List<String> texts = WebPageUtil.parseH4Tags(html);
        texts.addAll(WebPageUtil.parseH5Tags(html));
        texts.addAll(WebPageUtil.parseH6Tags(html));
        Integer count = Integer.valueOf(0);
        for (String text : texts) {
          if (CoraContext.isDiagnosticRun) {
            CoraContext.zoneDetails += "tag: " + text + "\n";
          }
          // Summed over every tag, so two H5 tags with 2 and 3 hits give a page value of 5.
          count += MatchUtil.countMatches(text, search.getMatchWords());
        }
        r.getData().put(getKey(), count);
        FactorDataUtil.put(this, count.doubleValue());
      }
    } catch (Exception e) {
      // The error is logged, not rethrown, so results after the failing one get no value.
      LogUtil.error(getClass().getName() + ".process() Error", e);
    }
    return;
  }
}
