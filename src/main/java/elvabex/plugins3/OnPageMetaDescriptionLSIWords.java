/*
 * Sums, for each result, the matches that MatchUtil.countMatches reports for every keyword in
 * CoraContext.lsiKeywords within the meta description of the page head. Each total is stored in
 * the result's data and passed to FactorDataUtil. A missing or empty keyword list stores 0.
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

public class OnPageMetaDescriptionLSIWords extends CoraBasePlugin {

	public OnPageMetaDescriptionLSIWords() {
		setStory("Tune Content Tag");
		setSupportsFactorDump();
		displayMatchTypes();
		setCode("LSI003");
		setDisplayName("LSI Words in Meta Description Tag");
		setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
		setOnPageFactor();
		setUnits("LSI words");
		setBasic();
		setZoneLabel("Meta Description Tag");
		setMatchType("Match");
		useInZones(true);
		setZone("Meta Description Tag");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of LSI words in the Meta Description Tag (in the HTML source) with rankings.");
		setBetterDescription("");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		if (CoraContext.aborted)
			return;

		try {

			for (SearchResult r : search.getSearchResults()) {

				if (CoraContext.aborted)
					return;

				// get head from the page
				String html = r.getWebPage().getHeadNoScripts();
				String text = WebPageUtil.parseMetaDescription(html);

				Integer count = 0;

				// try to match the LSI words in the page text
				if (CoraContext.lsiKeywords != null && CoraContext.lsiKeywords.size() > 0) {

					Integer cnt = 0;

					for (LsiKeyword lsi : CoraContext.lsiKeywords) {
						// cnt holds only the latest keyword's matches while count accumulates
						// them, so keywords matching 2 and 1 times give a total of 3.
						cnt = MatchUtil.countMatches(text, lsi.getKeyword());
						count += cnt;
					}

				}

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, Double.valueOf(count));
			}

		} catch (Exception e) {
			// An exception anywhere in the loop ends processing, so the remaining results are not
			// scored.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
