/*
 * Counts, per search result page, the lines of H5 tag texts that begin with one of the match
 * words. A single start-anchored, case-insensitive regex is built from the words once per search,
 * and each page's H5 texts are scanned with it or passed to MatchUtil for a factor dump record
 * when dumping targets this factor and page. The page total is saved in the result's data and
 * given to FactorDataUtil.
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

public class OnPageH5LeadingMatches extends CoraBasePlugin {
  public OnPageH5LeadingMatches() {
    setStory("Tune Headings");
    setSupportsFactorDump();
    displayMatchTypes();
    setCode("CP180");
    setBasic();
    setDisplayName("Leading Variations in H5 Tags");
    setZoneUrl("https" + "://www.w3schools.com/tags/tag_hn.asp");
    setOnPageFactor();
    setUnits("leading matches");
    setZone("web page H5 tags");
    setUnitType(UNIT_TYPE_HAS);
    setDocumentation(
        "This factor correlates the presence of leading matches in H5 tags (in the HTML source) with rankings.");
    setBetterDescription(
        "The matches counted include any of the relevant hits highlighted by Google in the search results that appear "
            + "at the beginning of the targeted zone.");
    init();
  }

  @Override
  public void process(Search search, CoraPluginCache cache) {
    if (CoraContext.aborted) {
      return;
    }
    CoraContext.zoneDetails = "";
    try {
      // alternation of all match words, anchored at the start of the tag text
      String pat = "^(?:";
      int x = 0;
      for (String word : search.getMatchWords()) {
        if (x > 0) {
          pat += "|";
        }
        pat += Pattern.quote(word);
        x++;
      }
      // No closing $, so only the line start is tested: "red shoes sale" with words [red] counts
      // 1, and a line counts at most once because ^ cannot match again before the next line break.
      pat += ")";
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
        // The unit type is HAS, but the value stored is the full count of matching lines.
        r.getData().put(getKey(), count);
        FactorDataUtil.put(this, count.doubleValue());
      }
    } catch (Exception e) {
      // An exception ends the loop; results already handled keep their values.
      LogUtil.error(getClass().getName() + ".process() Error", e);
    }
    return;
  }
}
