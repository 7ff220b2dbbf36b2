/*
 * Counts, for each search result, the H1 tag text that consists of nothing but one of the search's
 * match words. One case-insensitive regex is built up front from all match words, each quoted and
 * joined by |, then anchored at both ends. It is reused for every tag of every page. For each tag
 * every find() is counted, while the factor-dump path hands the matcher to MatchUtil and records
 * the tag in CoraContext.factorDumpData.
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

public class OnPageH1ExactMatches extends CoraBasePlugin {

  public OnPageH1ExactMatches() {
    this.setStory("Tune Headings");
    this.displayMatchTypes();
    this.setCode("CP149");
    this.setBasic();
    this.setSupportsFactorDump();
    this.setDisplayName("Variations making whole H1 Tags");
    this.setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
    this.setOnPageFactor();
    this.setZoneLabel("H1 Tag");
    this.setMatchType("Exact Match");
    this.useInZones(true);
    this.setUnits("exact matches");
    this.setZone("web page H1 tags");
    this.setUnitType(UNIT_TYPE_NUMBER_OF);
    this.setDocumentation("This factor correlates the number of exact matches in H1 tags (in the HTML source) with rankings.");
    this.setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results that exactly match the whole content of the zone.");
    this.init();

  }

  @Override
  public void process(Search search, CoraPluginCache coraPluginCache) {
    CoraContext.zoneDetails = "";
    if (CoraContext.aborted)
      return;
    try {
      // alternation of all match words, anchored so it must cover the whole tag
      String pat = "^(?:";
      // x only tells whether a separator is needed before the next word.
      int x = 0;
      for (String word : search.getMatchWords()){
        if (x > 0)
          pat += "|";
        // Words are quoted, so any regex characters in them match literally.
        pat += Pattern.quote(word);
        x++;
      }
      // With no match words the pattern is ^(?:)$, which matches only an empty tag or an empty
      // line.
      pat += ")$";
      // MULTILINE lets ^ and $ match at line breaks, so each line that is exactly one word counts.
      // With the words blue and red, a tag "Blue\nred" gives 2, while "blue shoes" gives 0.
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
          if (PrefsUtil.getEnableFactorDump() &&
              PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(this.getDisplayName()) &&
              webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
            // The matcher is passed before any find(), so MatchUtil receives it positioned at the
            // start of the tag.
            FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
            count += fdd.count;
            fdd.URL = r.getWebPage().getRequestUrl();
            fdd.text = tag;
            CoraContext.factorDumpData.add(fdd);
            continue;
          }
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
