/*
 * Counts, per search result page, the lines of H6 tag texts that consist wholly of one of the
 * match words. The words become one anchored, case-insensitive alternation built once per search,
 * and each page's H6 texts are scanned with it or given to MatchUtil for a factor dump record when
 * dumping targets this factor and page. The page total is stored in the result's data under this
 * factor's key and passed to FactorDataUtil.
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

public class OnPageH6ExactMatches extends CoraBasePlugin {

  public OnPageH6ExactMatches() {
    setStory("Tune Headings");
    setSupportsFactorDump();
    displayMatchTypes();
    setCode("CP182");
    setBasic();
    setDisplayName("Variations making whole H6 Tags");
    setZoneUrl("https" + "://www.w3schools.com/tags/tag_hn.asp");
    setOnPageFactor();
    setUnits("exact matches");
    setZone("web page H6 tags");
    setUnitType(UNIT_TYPE_NUMBER_OF);
    setDocumentation(
        "This factor correlates the number of exact matches in H6 tags (in the HTML source) with rankings.");
    setBetterDescription(
        "The matches counted include any of the relevant hits highlighted by Google in the "
            + "search results that exactly match the whole content of the zone.");
    init();
  }

  @Override
  public void process(Search search, CoraPluginCache cache) {
    // Reset before the abort check, so even an aborted run clears the previous details.
    CoraContext.zoneDetails = "";
    if (CoraContext.aborted) {
      return;
    }
    try {
      // alternation of all match words that must cover the whole tag text
      String pat = "^(?:";
      int x = 0;
      // Words are inserted as literal text. With no words the pattern "^(?:)$" matches only
      // empty lines.
      for (String word : search.getMatchWords()) {
        if (x > 0) {
          pat += "|";
        }
        pat += Pattern.quote(word);
        x++;
      }
      // Alternatives are tried in list order, but $ forces backtracking to a word that ends the
      // line: words [red, red shoes] on "red shoes" try red, fail at $, then match red shoes,
      // counting 1.
      pat += ")$";
      Pattern p = Pattern.compile(pat,
          Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
      for (SearchResult r : search.getSearchResults()) {
        if (CoraContext.aborted) {
          return;
        }
        String html = r.getWebPage().getBodyNoScripts();
        String webpageUrl = r.getWebPage().getRequestUrl();
        List<String> tags = WebPageUtil.parseH6Tags(html);
        Integer count = Integer.valueOf(0);
        for (String tag : tags) {
          if (CoraContext.isDiagnosticRun) {
            CoraContext.zoneDetails += "tag: " + tag + "\n";
          }
          Matcher matcher = p.matcher(tag);
          // Dump path: the count comes from MatchUtil.countFactorDumpMatches, and the record is
          // tagged with the page URL and tag text.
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
        // Written per result, 0 when the page has no H6 tags.
        r.getData().put(getKey(), count);
        FactorDataUtil.put(this, count.doubleValue());
      }
    } catch (Exception e) {
      // An exception ends processing; results before it keep their values.
      LogUtil.error(getClass().getName() + ".process() Error", e);
    }
    return;
  }
}
