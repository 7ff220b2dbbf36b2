/*
 * Scores each search result 1 when its script-free head matches a rel=canonical pattern and 0
 * otherwise, storing the score in the result data and sending it to FactorDataUtil. The pattern is
 * a field, compiled once per plugin instance and shared by every call to process.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageHasCanonicalUrl extends CoraBasePlugin {
	public OnPageHasCanonicalUrl() {
		setStory("Tune Meta Data");
		setCode("CP204");
		setBasic();
		setDisplayName("Has Canonical URL");
		setZoneUrl("https://support.google.com/webmasters/answer/139066?hl=en");
		setOnPageFactor();
		setUnits("canonical URL");
		setZone("web page");
		setUnitType(UNIT_TYPE_HAS);
		setDocumentation("This factor correlates the presence of a canonical URL (in the HTML source) with rankings.");
		setBetterDescription("This factor correlates the presence of the factor on page and not the amount of that factor.");
		init();
	}

    /**
     * The .? allows at most one character after "rel=", so rel="canonical", rel='canonical' and
     * rel=canonical match in any casing, while rel = "canonical" or rel="alternate canonical" do
     * not.
     */
    private Pattern canonicalPat = Pattern.compile("rel=.?canonical", Pattern.MULTILINE + Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

	@Override
	public void process(Search search, CoraPluginCache cache) {
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted) return;

		try {
			for (SearchResult r : search.getSearchResults()) {
			    if (CoraContext.aborted) return;
                String html = r.getWebPage().getHeadNoScripts();

                Integer count = 0;
                Matcher m = canonicalPat.matcher(html);
                // find stops at the first hit; more canonical links still give 1.
                if (m.find())
                    count = 1;

                r.getData().put(getKey(), count);
                FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName()+".process() Error", e);
		}
	}
}
