/*
 * Counts keyword matches inside style tags for each search result and stores the total per result
 * and in the factor data. Every parsed tag is counted by MatchUtil.countMatches against the
 * search's match words. When the factor dump is switched on for this display name and the page URL
 * contains the configured dump URL, MatchUtil.countFactorDumpMatches counts instead, and its
 * record is appended to CoraContext.factorDumpData. CoraContext.zoneDetails is reset per call and,
 * on diagnostic runs, gathers each tag's text.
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

public class OnPageStyleMatches extends CoraBasePlugin {

	public OnPageStyleMatches() {
		displayMatchTypes();
		setStory("Tune Content Formatting");
		setSupportsFactorDump();
		setDisplayName("Variations in style Tags");
		setCode("CP465d");
		setZoneUrl("https://www.w3schools.com/tags/tag_style.asp"); 
		setOnPageFactor(); setBasic();
		setZoneLabel("Style Tag");
		setMatchType("Match");
		useInZones(true);
		setUnits("matches");
		setZone("web page style tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in Style tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits "
				+ "highlighted by Google in the search results.");
		init();
	}
	
	@Override
	public void process(Search s, CoraPluginCache cpc) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted)
			return;

		try {
			for (SearchResult r : s.getSearchResults()) {
				// Checked before each page, so an abort leaves the remaining results without a
				// stored count.
				if (CoraContext.aborted)
					return;
				String html = r.getWebPage().getHtmlNoScripts();
				// whole page, so <style> tags in the head are included
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> texts = WebPageUtil.parseStyleTags(html);
				Integer count = 0;
				for (String text : texts) {
					if (CoraContext.isDiagnosticRun) 
						CoraContext.zoneDetails += "tag: " + text + "\n";
					// The dump branch applies only when the dump is enabled, the chosen factor
					// name matches ignoring case, and the URL contains the dump URL.
					if (PrefsUtil.getEnableFactorDump() 
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) 
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, s.getMatchWords());
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						// Runs of newlines become one space so the dumped text reads as a single
						// line; the count was already taken from the unaltered text.
						fdd.text = text.replaceAll("\\n+"," ");
						CoraContext.factorDumpData.add(fdd);
					} else {
						count += MatchUtil.countMatches(text, s.getMatchWords());
					}				
				}
				// A page with no style tags stores 0.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) { LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }	
	}
}
