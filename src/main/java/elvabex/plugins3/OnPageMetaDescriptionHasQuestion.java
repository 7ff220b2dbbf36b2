/*
 * Counts the question sentences QuestionUtil finds in each result's meta description, parsed from
 * the head returned by getHeadNoScripts(). Results are handled in order. Each count is stored in
 * the result's data under this factor's key and passed to FactorDataUtil as a Double.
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

public class OnPageMetaDescriptionHasQuestion extends CoraBasePlugin {

	public OnPageMetaDescriptionHasQuestion() {
		displayMatchTypes();
		setCode("QS013");
		setDisplayName("Meta Description Tag Has Question");
		setZoneUrl("https://www.w3schools.com/tags/tag_meta.asp");
		setOnPageFactor();
		setUnits("questions");
		setBasic();
		setZoneLabel("Meta Description Tag");
		setMatchType("");
		setZone("Meta Description Tag");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation(
				"This factor correlates the number of question sentences in meta description tag (in the HTML source) with rankings.");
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

				// Checked per result, so an abort keeps the counts already stored and skips the
				// rest.
				if (CoraContext.aborted)
					return;

				// get head from the page
				String html = r.getWebPage().getHeadNoScripts();

				Integer count = 0;

				// get description text from the page
				String description = WebPageUtil.parseMetaDescription(html);

				// count matches
				List<String> texts = QuestionUtil.parseQuestions(description);

				// Adding to 0 makes this the list size: if QuestionUtil returns two sentences, the
				// stored value is 2.
				count += texts.size();

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, Double.valueOf(count));
			}

		} catch (Exception e) {
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
