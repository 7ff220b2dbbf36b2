/*
 * Counts how often the LSI keywords in CoraContext.lsiKeywords appear in each page's title text,
 * parsed from the head HTML by WebPageUtil.parseTitleTag, and stores the total under getKey() and
 * in FactorDataUtil. The keyword list is shared static state; when it is null or empty, no
 * matching runs and each result records 0. The loop stops between results once CoraContext.aborted
 * is set.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.LsiKeyword;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.WebPageUtil;

public class OnPageTitleLSIWords extends CoraBasePlugin {

	public OnPageTitleLSIWords() {
		setStory("Tune Content Tag");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("LSI001");
		setDisplayName("LSI Words in Title Tag");
		setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
		setOnPageFactor();
		setUnits("LSI words");
		setBasic();
		setZoneLabel("Title Tag");
		setMatchType("Match");
		useInZones(true);
		setZone("web page Title tag"); 
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of LSI words in the Title tag (in the HTML source) with rankings.");
		setBetterDescription("");
		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";
		
		if (CoraContext.aborted) return;
		try { 
			for (SearchResult r : search.getSearchResults()) {
				if (CoraContext.aborted) return;

				String html = r.getWebPage().getHeadNoScripts();
				String text = WebPageUtil.parseTitleTag(html);
				Integer count = 0;
				if (CoraContext.lsiKeywords != null && CoraContext.lsiKeywords.size() > 0) {
					for (LsiKeyword lsi : CoraContext.lsiKeywords) {
						// The matches for every keyword are summed, so two keywords that each
						// appear once in the title score 2.
						count = count + MatchUtil.countMatches(text, lsi.getKeyword());
					}
				}
				
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			} 
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		} 
	}
}
