/*
 * Gives each search result 1 when JSONLDUtil.hasJSONLDCollegeOrUniversity accepts the lowercased
 * rendered HTML of its page and 0 otherwise. The constructor fixes the factor's code, labels and
 * unit type. process stores each flag on the result under getKey() and passes it to
 * FactorDataUtil.
 */
package elvabex.plugins2;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.JSONLDUtil;
import elvabex.util.LogUtil;

public class OnPageHasJSONLDCollegeOrUniversity extends CoraBasePlugin {

	public OnPageHasJSONLDCollegeOrUniversity() {
		setZoneUrl("https://schema.org/CollegeOrUniversity");
		setStory("Tune Meta Data");
		setCode("CPJLD052");
		setBasic();
		setDisplayName("Has JSON-LD CollegeOrUniversity");
		setOnPageFactor();
		setUnits("JSON-LD CollegeOrUniversity");
		setZone("web page");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation(
				"This factor correlates the presence of a JSON-LD CollegeOrUniversity (in the HTML source) with rankings.");
		setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		if (CoraContext.aborted)
			return;

		try {

			// Results are handled in list order, and an abort or exception leaves the rest
			// unscored.
			for (SearchResult r : search.getSearchResults()) {

				if (CoraContext.aborted)
					return;

				String html = r.getWebPage().getRenderedHtml();

				Integer count = 0;

				// For example, "CollegeOrUniversity" in the source reaches the check as
				// "collegeoruniversity".
				String lHtml = html.toLowerCase();
				if (JSONLDUtil.hasJSONLDCollegeOrUniversity(lHtml))
					count = 1;

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());

			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}

		return;
	}
}
