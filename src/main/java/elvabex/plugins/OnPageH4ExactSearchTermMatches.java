/*
 * Counts, for each search result, the H4 tags whose whole text is the search term, ignoring case.
 * Each whitespace character in the term may stand for any one character or for none. The pattern
 * is compiled once. Each page's H4 tags are tested against it, and the total is stored on the
 * result and passed to FactorDataUtil.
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

public class OnPageH4ExactSearchTermMatches extends CoraBasePlugin
{

	/**
	 * Sets the factor's descriptive settings. process compares the factor-dump preference with
	 * getDisplayName(), ignoring case.
	 */
	public OnPageH4ExactSearchTermMatches() {

		setStory("Tune Headings");
		setSupportsFactorDump();
		displayMatchTypes();

		setCode("CP171");
		setBasic();
		setDisplayName("Exact Match making whole H4 Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_hn.asp");
		setOnPageFactor();
		setUnits("exact search term matches");
		setZone("web page H4 tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of exact search term matches in H4 tags (in the HTML source) with rankings.");
		setBetterDescription(
				"The matches include only those that exacly match the target search terms as well as the whole content of the zone.");

		init();
	}
	
	@Override
	public void process(Search search, CoraPluginCache cache) {
		
		// Cleared so diagnostic text from an earlier run does not mix with this one.
		CoraContext.zoneDetails = "";

		if(CoraContext.aborted)
			return;

		try {

			// Whitespace in the search term may be any single character or absent
			String pat = "^(?:" + Pattern.quote(search.getSearch()).replaceAll("\\s", "\\\\E.?\\\\Q") + ")$";
			// The term is quoted, so regex metacharacters in it match literally. With
			// MULTILINE, ^ and $ also match at line breaks inside a tag.
			Pattern p = Pattern.compile(pat, Pattern.CASE_INSENSITIVE + Pattern.MULTILINE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);

			// Example: for the term 'red shoes', the quoted \Qred shoes\E becomes
			// \Qred\E.?\Qshoes\E. So 'Red-Shoes' and 'redshoes' each count 1, and 'red shoes sale'
			// counts 0.
			for (SearchResult r : search.getSearchResults()) {
				
				// An abort keeps the counts already stored and skips the remaining results.
				if(CoraContext.aborted)
					return;

				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();

				List<String>tags = WebPageUtil.parseH4Tags(html);
				Integer count = 0;
				
				for(String tag : tags) {
					
					if(CoraContext.isDiagnosticRun)
						CoraContext.zoneDetails += "tag: " + tag + "\n";
					
					Matcher m = p.matcher(tag);
					
					// In dump mode, MatchUtil counts the tag and records a row for it.
					if (PrefsUtil.getEnableFactorDump()
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(tag, m);
						count += fdd.count;

						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = tag;
						CoraContext.factorDumpData.add(fdd);

						// The find loop is skipped so the tag is not counted twice.
						continue;
					}
						
					while (m.find()) {
						count++;
					}
						
				}
				
				// The Integer total is stored per result under this plugin's key, and
				// FactorDataUtil receives one value per result, in result order.
				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());
			}

		} catch (Exception e)
		{
			// An exception ends processing for every result still to come.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}

	}

}
