/*
 * Counts the question sentences that QuestionUtil.parseQuestions finds in each page's title text,
 * parsed from the head HTML, and stores that number under getKey() and in FactorDataUtil. The
 * factor is declared with UNIT_TYPE_HAS, yet the stored value is the question count itself, so a
 * title holding two questions records 2. Work stops between results when CoraContext.aborted is
 * set.
 */
package elvabex.plugins3;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.QuestionUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageTitleHasQuestion extends CoraBasePlugin {

	public OnPageTitleHasQuestion() {
		displayMatchTypes();
		setCode("QS011");
		setDisplayName("Title Tag Has Question");
		setZoneUrl("https://www.w3schools.com/tags/tag_title.asp");
		setOnPageFactor();
		setUnits("questions");
		setBasic();
		setZoneLabel("Title Tag");
		setMatchType("");
		setZone("Title Tag");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates the number of question sentences in title tag (in the HTML source) with rankings.");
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
				Integer count = 0;

				String h = WebPageUtil.parseTitleTag(html);
				List<String> texts = QuestionUtil.parseQuestions(h);
				count = count + texts.size();

				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			} 
		} catch (Exception e) {
			// An exception ends processing for all remaining results, and those already stored
			// keep their values.
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		} 

	}

	 
}
