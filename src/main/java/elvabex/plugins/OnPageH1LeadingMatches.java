/*
 * Counts, on each search result page, the H1 tags that start with one of the search's match words.
 * One case-insensitive regex of all quoted match words, joined by | and anchored only at the
 * start, is compiled once and applied to each tag, and each tag adds at most 1. The total is kept
 * on the result and passed to FactorDataUtil. The selected factor-dump page is counted by
 * MatchUtil, and each of its tags is recorded in CoraContext.factorDumpData.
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

public class OnPageH1LeadingMatches extends CoraBasePlugin {

  public OnPageH1LeadingMatches() {
    this.setStory("Tune Headings");
    this.setSupportsFactorDump();
    this.displayMatchTypes();
    this.setCode("CP151");
    this.setBasic();
    this.setDisplayName("Leading Variations in H1 Tags");
    this.setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
    this.setOnPageFactor();
    this.setZoneLabel("H1 Tag");
    this.setMatchType("Leading Match");
    this.useInZones(true);
    this.setUnits("leading matches");
    this.setZone("web page H1 tags");
    this.setUnitType(UNIT_TYPE_HAS);
    this.setDocumentation("This factor correlates the presence of leading matches in H1 tags (in the HTML source) with rankings.");
    this.setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results that appear at the beginning of the targeted zone.");
    this.init();

  }

  @Override
  public void process(Search search, CoraPluginCache coraPluginCache) {
    CoraContext.zoneDetails = "";
    if (CoraContext.aborted)
      return;
    try {
      // alternation of all match words, anchored to the start of the tag
      String pat = "^(?:";
      // x counts the words added so far, so separators go only between words.
      int x = 0;
      for (String word : search.getMatchWords()){
        if (x > 0)
          pat += "|";
        // Words are quoted, so any regex characters in them are matched literally.
        pat += Pattern.quote(word);
        x++;
      }
      // There is no end anchor, so "Blue shoes sale" counts for the word blue. "Buy blue shoes"
      // does not, unless a later line begins with blue.
      pat += ")";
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
            FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
            count += fdd.count;
            fdd.URL = r.getWebPage().getRequestUrl();
            fdd.text = tag;
            CoraContext.factorDumpData.add(fdd);
            continue;
          }
          // A single find() caps each tag at 1, so with the words blue and shoes the tag "Blue
          // shoes" still adds only 1. A page's value is its number of such tags.
          if (m.find())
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
