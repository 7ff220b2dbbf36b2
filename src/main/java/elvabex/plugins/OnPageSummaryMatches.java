/*
 * Totals keyword matches found inside summary tags of each search result's script-free body and
 * stores the sum per result and in the factor data. Each tag is counted by MatchUtil.countMatches
 * against the search's match words. When the factor dump is set for this display name and the page
 * URL contains the dump URL, MatchUtil.countFactorDumpMatches counts instead, and the record is
 * kept in CoraContext.factorDumpData.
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

public class OnPageSummaryMatches extends CoraBasePlugin {

	public OnPageSummaryMatches() {
		displayMatchTypes();
		setCode("CPX007");
		setDisplayName("Variations in Summary Tags");
		setZoneUrl("https://www.w3schools.com/tags/tag_summary.asp"); 
		setOnPageFactor(); setUnits("matches"); setSupportsFactorDump();
		setBasic();
		setZoneLabel("Summary Tag");
		setMatchType("Match");
		useInZones(true);
		setZone("web page summary tags");
		setUnitType(UNIT_TYPE_NUMBER_OF);
		setDocumentation("This factor correlates the number of keyword matches in summary tags (in the HTML source) with rankings.");
		setBetterDescription("The matches counted include any of the relevant hits "
				+ "highlighted by Google in the search results.");
		init();
	}
	
	@Override
	public void process(Search s, CoraPluginCache cpc) {
		// The details are cleared first so that diagnostic output lists only summary tags from
		// this call.
		CoraContext.zoneDetails = "";
		if (CoraContext.aborted)
			return;
		try {
			for (SearchResult r : s.getSearchResults()) {
				// The abort is checked per page; the pages after an abort get no value.
				if (CoraContext.aborted)
					return;
				String html = r.getWebPage().getBodyNoScripts();
				String webpageUrl = r.getWebPage().getRequestUrl();
				List<String> texts = WebPageUtil.parseSummaryTags(html);
				Integer count = 0;
				for (String text : texts) {
					if (CoraContext.isDiagnosticRun) 
						CoraContext.zoneDetails += "tag: " + text + "\n";
					// The factor dump is limited to pages whose URL contains the configured dump
					// URL, and only for this factor's display name.
					if (PrefsUtil.getEnableFactorDump() 
							&& PrefsUtil.getFactorDumpFactor().equalsIgnoreCase(getDisplayName()) 
							&& webpageUrl.contains(PrefsUtil.getFactorDumpUrl())) {
						FactorDumpData fdd = MatchUtil.countFactorDumpMatches(text, s.getMatchWords());
						count += fdd.count;
						fdd.URL = r.getWebPage().getRequestUrl();
						fdd.text = text;
						CoraContext.factorDumpData.add(fdd);
					} else
						count += MatchUtil.countMatches(text, s.getMatchWords());
				}
				// Stored even when no summary tags exist, as 0.
				r.getData().put(getKey(), count);
				FactorDataUtil.put(this, count.doubleValue());
			}
		} catch (Exception e) { LogUtil.error(this.getClass().getName() + ".process() Error", e);
        }	
	}
}
