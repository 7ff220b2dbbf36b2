/*
 * Counts the H1 tags whose whole text is the search term itself, rather than any match word, on
 * each search result page. The term is quoted into one case-insensitive regex anchored at both
 * ends, with each whitespace character opened up by splitting the quoted block. The compiled
 * pattern is reused for all tags. Each page's count goes onto the result and to FactorDataUtil,
 * and the factor-dump path takes over counting for a selected page.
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

public class OnPageH1ExactSearchTermMatches extends CoraBasePlugin {

  public OnPageH1ExactSearchTermMatches() {
    this.setStory("Tune Headings");
    this.setSupportsFactorDump();
    this.displayMatchTypes();
    this.setCode("CP150");
    this.setBasic();
    this.setDisplayName("Exact Match making whole H1 Tags");
    this.setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
    this.setOnPageFactor();
    this.setZoneLabel("H1 Tag");
    this.setMatchType("Exact Search Term Match");
    this.useInZones(true);
    this.setUnits("exact search term matches");
    this.setZone("web page H1 tags");
    this.setUnitType(UNIT_TYPE_NUMBER_OF);
    this.setDocumentation("This factor correlates the number of exact search termsmatches in H1 tags (in the HTML source) with rankings.");
    this.setBetterDescription("The matches include only those that exacly match the target search terms as well as the whole content of the zone.");
    this.init();

  }

  @Override
  public void process(Search search, CoraPluginCache coraPluginCache) {
    CoraContext.zoneDetails = "";
    if (CoraContext.aborted)
      return;
    try {
      // whitespace in the search term may be any single character or none
      String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
      Pattern p = Pattern.compile(pat, Pattern.UNICODE_CHARACTER_CLASS | Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
      int idx = 0;
      for (SearchResult r : search.getSearchResults()) {
        if (CoraContext.aborted)
          return;
        String html = r.getWebPage().getBodyNoScripts();
        String webpageUrl = r.getWebPage().getRequestUrl();
        List<String> tags = WebPageUtil.parseH1Tags(html);
        Integer count = 0;
        for (String tag : tags) {
          if (CoraContext.isDiagnosticRun)
            CoraContext.zoneDetails += "tag: " + tag + "\n";
          Matcher m = p.matcher(tag);
          // When the dump applies, only its count is added for this tag.
          if (PrefsUtil.getEnableFactorDump() &&
              PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) &&
              webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
            FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
            count += fdd.count;
            fdd.URL = r.getWebPage().getRequestUrl();
            fdd.text = tag;
            CoraContext.factorDumpData.add(fdd);
            continue;
          }
          // Because the anchors are MULTILINE, a tag holding the term on each of two lines adds 2.
          while (m.find())
            count++;
        }
        r.getData().put(this.getKey(), count);
        FactorDataUtil.put(this, count.doubleValue());
        idx++;
      }
    } catch (Exception e) {
      LogUtil.error(this.getClass().getName() + ".process() Error", e);
    }
  }
}
