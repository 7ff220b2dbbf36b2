/*
 * Counts the words in each search result's page and stores the total on the result and in the
 * factor data. The script-stripped body is cleaned by WebPageUtil and scanned with a letter-based
 * pattern. When the factor dump is enabled for this display name and the page URL contains the
 * dump URL, MatchUtil does the counting and its dump record is collected. Otherwise the pattern is
 * run here and, on diagnostic runs, each word is logged to the shared zone details.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnPageUnabridgedWordCount extends CoraBasePlugin {

	public OnPageUnabridgedWordCount() {
		setCode("CP492b");
		setStory("Long Form Content");
		setSupportsFactorDump();
		setDisplayName("Unabridged Word Count");
		setZoneUrl("");
		setOnPageFactor();
		setUnits("words");
		setBasic();
		setZone("web page stripped unabridged text");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of words found (in the HTML-stripped source) with rankings.");
		setBetterDescription("This factor does not involve any match counts.");
		init();
	}

	/**
	 * A word starts with a letter and takes up to 64 more letters, apostrophes or hyphens, so
	 * single letters count. A run of 70 letters yields two words, of 65 and 5 characters.
	 */
	private final static Pattern words = Pattern.compile("(\\p{L}[\\p{L}'\\-]{0,64})",
			Pattern.UNICODE_CHARACTER_CLASS + Pattern.MULTILINE + Pattern.DOTALL + Pattern.CASE_INSENSITIVE);

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		if (CoraContext.aborted)
			return;

		try {

			for (SearchResult r : search.getSearchResults()) {

				if (CoraContext.aborted)
					return;

				String html = r.getWebPage().getBodyNoScripts();
				html = WebPageUtil.cleanHtml(html);
				String webpageUrl = r.getWebPage().getRequestUrl();

				Integer count = 0;

				Matcher m = words.matcher(html);

				if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
						&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
					FactorDumpData fdd = MatchUtil.countFactorDumpMatches(html, m);
					count = fdd.count;
					fdd.URL = r.getWebPage().getRequestUrl();
					CoraContext.factorDumpData.add(fdd);

				} else {
					while (m.find()) {
						if (CoraContext.isDiagnosticRun)
							CoraContext.zoneDetails += "word " + (count + 1) + ": " + m.group(1) + "\n";
						count++;
					}
				}

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());

			}
		} catch (Exception e) {
			LogUtil.error(this.getClass().getName() + ".process() Error", e);
		}

		return;
	}

}
