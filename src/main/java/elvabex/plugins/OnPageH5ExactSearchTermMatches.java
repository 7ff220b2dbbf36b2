/*
 * Counts, per search result page, the lines of H5 tag texts that equal the search term, letting
 * each whitespace character of the term stand for one optional character. The regex is built once
 * from search.getSearch(), and each page's H5 texts are scanned, or handed to MatchUtil for a dump
 * record when the dump settings select this factor and page. The total is stored under this
 * factor's key and given to FactorDataUtil.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageH5ExactSearchTermMatches extends CoraBasePlugin {
  public OnPageH5ExactSearchTermMatches() {
    setStory("Tune Headings");
    setSupportsFactorDump();
    displayMatchTypes();
    setCode("CP179");
    setBasic();
    setDisplayName("Exact Match making whole H5 Tags");
    setZoneUrl("https" + "://www.w3schools.com/tags/tag_hn.asp");
    setOnPageFactor();
    setUnits("exact search term matches");
    setZone("web page H5 tags");
    setUnitType(UNIT_TYPE_NUMBER_OF);
    setDocumentation("This factor correlates the number of exact search term matches in H5 tags (in the HTML source) with rankings.");
    setBetterDescription(
        "The matches include only those that exacly match the target search terms as well as the whole content of the zone.");
    init();
  }

  @Override
  public void process(Search search, CoraPluginCache cache) {
    if (CoraContext.aborted) {
      return;
    }
    CoraContext.zoneDetails = "";
    try {
      // whitespace in the search term may be any single character or nothing
      String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
      // DOTALL lets .? take a line break, so "best\nshoes" also matches, while ^ and $ under
      // MULTILINE still need the match to fill whole lines.
      Pattern p = Pattern.compile(pat,
          Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
      for (SearchResult r : search.getSearchResults()) {
        if (CoraContext.aborted) {
          return;
        }
        String html = r.getWebPage().getBodyNoScripts();
        String webpageUrl = r.getWebPage().getRequestUrl();
        List<String> tags = WebPageUtil.parseH5Tags(html);
        Integer count = Integer.valueOf(0);
        for (String tag : tags) {
          if (CoraContext.isDiagnosticRun) {
            CoraContext.zoneDetails += "tag: " + tag + "\n";
          }
          Matcher matcher = p.matcher(tag);
          if (PrefsUtil.getEnableFactorDump() &&
              PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) &&
              (webpageUrl.contains(PrefsUtil.getFactorDumpUrl()))) {
            // The dump count comes from MatchUtil using this anchored matcher, and the record is
            // tagged with the page URL and tag text.
            FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, matcher);
            count += fdd.count;
            fdd.URL = r.getWebPage().getRequestUrl();
            fdd.text = tag;
            CoraContext.factorDumpData.add(fdd);
          } else {
            while (matcher.find()) {
              count++;
            }
          }
        }
        // Stored per result; 0 when no H5 line equals the term.
        r.getData().put(getKey(), count);
        FactorDataUtil.put(this, count.doubleValue());
      }
    } catch (Exception e) {
      LogUtil.error(getClass().getName() + ".process() Error", e);
    }
    return;
  }
}
