/*
 * Scores each search result page by how many lines of its H4, H5 and H6 tag texts begin with one
 * of the search's match words. One case-insensitive regex is built from the words, then each
 * page's script-free body is parsed into heading texts and each text is scanned. The per-page
 * total is stored in the result's data under this factor's key and passed to FactorDataUtil.
 * CoraContext is shared state here: its abort flag is polled, diagnostic runs append each tag to
 * zoneDetails, and factor dump records go to factorDumpData.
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

public class OnPageH4ToH6LeadingMatches extends CoraBasePlugin {

  public OnPageH4ToH6LeadingMatches() {
    setStory("Tune Headings");
    setSupportsFactorDump();
    displayMatchTypes();
    setCode("CP176");
    setBasic();
    setDisplayName("Leading Variations in H4-H6 Tags");
    setZoneUrl("https" + "://www.w3schools.com/tags/tag_hn.asp");
    setOnPageFactor();
    setUnits("leading matches");
    setZone("web page H4 to H6 tags");
    setUnitType(UNIT_TYPE_HAS);
    setDocumentation(
        "This factor correlates the presence of leading matches "
            + "in H4,H5, and H6 tags (in the HTML source) with rankings.");
    setBetterDescription("The matches counted include any of the relevant hits highlighted "
        + "by Google in the search results that appear "
        + "at the beginning of the targeted zone.");
    init();
  }

  @Override
  public void process(Search search, CoraPluginCache cache) {
    // zoneDetails is cleared before the abort check, so an aborted run still leaves it empty.
    CoraContext.zoneDetails = "";
    if (CoraContext.aborted) {
      return;
    }
    try {
      // alternation of all match words, anchored at the start of the tag text
      String pat = "^(?:";
      int x = 0;
      // Match words are quoted, so any metacharacters in them match literally. With no words
      // the pattern is "^(?:)", which matches the empty string at the start of every line.
      for (String word : search.getMatchWords()) {
        if (x > 0) {
          pat += "|";
        }
        pat += Pattern.quote(word);
        x++;
      }
      pat += ")";
      // MULTILINE lets ^ match after every line break, so a tag text spanning lines can count once
      // per line; e.g. words [red] on "red shoes\nred hats" give 2. UNICODE_CHARACTER_CLASS also
      // turns on Unicode case folding for CASE_INSENSITIVE.
      Pattern p = Pattern.compile(pat,
          Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
      for (SearchResult r : search.getSearchResults()) {
        if (CoraContext.aborted) {
          return;
        }
        String html = r.getWebPage().getBodyNoScripts();
        String webpageUrl = r.getWebPage().getRequestUrl();
        // Tags are collected H4 first, then H5 and H6, by appending to the list parseH4Tags
        // returns, so that list must accept addAll.
        List<String> tags = WebPageUtil.parseH4Tags(html);
        tags.addAll(WebPageUtil.parseH5Tags(html));
        tags.addAll(WebPageUtil.parseH6Tags(html));
        Integer count = Integer.valueOf(0);
        for (String tag : tags) {
          if (CoraContext.isDiagnosticRun) {
            CoraContext.zoneDetails += "tag: " + tag + "\n";
          }
          Matcher matcher = p.matcher(tag);
          // A dump record is built only when dumping is on, the chosen dump factor equals this
          // display name ignoring case, and the page URL contains the configured URL text; the
          // count then comes from MatchUtil instead of the find loop.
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
        // Stored per result; a page with no H4-H6 tags gets 0.
        r.getData().put(getKey(), count);
        FactorDataUtil.put(this, count.doubleValue());
      }
    } catch (Exception e) {
      // Any exception ends processing for the whole search; results handled before it keep their
      // stored counts, the rest get none.
      LogUtil.error(getClass().getName() + ".process() Error", e);
    }
    return;
  }
}
