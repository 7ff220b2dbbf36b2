/*
 * Counts keyword matches in the canonical link href of each result page. Link tags are parsed from
 * the script-free head, and only those whose rel is canonical are scored. The summed count is
 * stored in the result's data and passed to FactorDataUtil. Like the other match plugins here, it
 * clears CoraContext.zoneDetails, polls CoraContext.aborted before each result, and on a
 * factor-dump run appends one FactorDumpData for each canonical tag.
 */
package elvabex.plugins;

import elvabex.CoraBasePlugin;
import elvabex.CoraContext;
import elvabex.CoraPluginCache;
import elvabex.model.FactorDumpData;
import elvabex.model.LinkTag;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.util.FactorDataUtil;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

import java.util.List;

public class OnPageCanonicalUrlMatches extends CoraBasePlugin {

	public OnPageCanonicalUrlMatches() {

		setStory("Tune Meta Data");
		displayMatchTypes();

		setCode("CP137");
		setDisplayName("Variations in the Canonical URL");
		setZoneUrl("https://support.google.com/webmasters/answer/139066?hl=en");
		setGoogleSerpFactor();
		setZoneLabel("Canonical URL");
		setMatchType("Match");
		useInZones(true);
		setSupportsFactorDump();
		setUnits("matches");
		setZone("canonical URL");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in the canonical URL (in the HTML source) with rankings.");

		setBetterDescription("The matches counted include any of the relevant hits highlighted by Google in the search results.");

		init();
	}

	@Override
	public void process(Search search, CoraPluginCache cache) {

		CoraContext.zoneDetails = "";

		if (CoraContext.aborted) {
			return;
		}

		try {

			int idx = 0;

			// Each result gets its own count, and FactorDataUtil receives one value per result in
			// search order.
			for (SearchResult r : search.getSearchResults()) {

				if (CoraContext.aborted) {
					return;
				}

				// Parse the link tags
				List<LinkTag> tags = WebPageUtil.parseLinkTags(r.getWebPage().getHeadNoScripts());

				Integer count = 0;
				String webpageUrl = r.getWebPage().getRequestUrl();

				for (LinkTag tag : tags) {

					// The rel is trimmed and compared ignoring case, so " Canonical " qualifies,
					// while a tag with no rel is skipped. Two canonical tags on one page have
					// their matches added together.
					if ((tag.getRel() != null && tag.getRel().trim().equalsIgnoreCase("canonical"))) {

						if (CoraContext.isDiagnosticRun) {
							CoraContext.zoneDetails += "tag: " + tag.getHref() + "\n";
						}

						String text = tag.getHref();

						// Factor dumpinn
						if (PrefsUtil.getEnableFactorDump() && PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName())
								&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {

							// Gather match details by keyword
							FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, search.getMatchWords());
							// In the dump branch the count comes from the dump record, so the
							// stored total still includes this tag.
							count += fdd.count;
							fdd.URL = r.getWebPage().getRequestUrl();
							fdd.text = text;
							CoraContext.factorDumpData.add(fdd);

						} else {
							count += MatchUtil.countMatches(text, search.getMatchWords());
						}
					}
				}

				r.getData().put(getKey(), count);

				FactorDataUtil.put(this, count.doubleValue());
				idx++;
			}

		} catch (Exception e) {
			// A failure on any page abandons the rest of the results after logging.
			LogUtil.error(getClass().getName() + ".process() Error", e);
		}
	}
}
