/*
 * Runs a single-factor diagnostic on one URL. It builds a one-result search from the diagnostic
 * fields and loads the page in an off-screen browser, then turns the main-frame HTML into a
 * WebPage. It then runs the factor chosen in the diagnostic list and writes that factor's value
 * and a details report back to the UI. The browser listener and the handler thread share the
 * static r, and the handler polls until the listener sets it. isDiagnosticRun stays true for the
 * whole run and is reset in finally.
 */
package elvabex.handlers;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.CoraPluginCache;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.model.WebPage;
import elvabex.util.LogUtil;
import elvabex.util.NetUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.TLD;
import elvabex.util.WebPageUtil;

import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class EvaluateHandler implements EventHandler<ActionEvent>
{
	/**
	 * Result handed from the page-load listener to the waiting handler; null means the page has
	 * not loaded yet. Because it is static, all instances share it.
	 */
	public static SearchResult r = null;
	@Override
	public void handle(ActionEvent e)
	{
		try
		{
			LogUtil.debug("starting diagnostic.");
			CoraContext.isDiagnosticRun = Boolean.TRUE;
			// Cleared because it is appended to the report at the end.
			CoraContext.zoneDetails = "";
			String 					url	= CoraContext.diagnosticUrl.getText();

			Search					search	= new Search();
			// Variants are split on commas without trimming, so "a, b" gives "a" and " b"; the set
			// drops repeats.
			String[]				temp 	= CoraContext.diagnosticVariants.getText().split(",");
			Set<String>				variants = new HashSet<String>();
			for (String t : temp)
				variants.add(t);
			search.setMatchWords(variants);
			search.setSearch(CoraContext.diagnosticSearchTerm.getText());
			SearchResult sr = new SearchResult();
			sr.setUrl(url);
			sr.setWebPage(new WebPage());
			sr.setSearch(CoraContext.diagnosticSearchTerm.getText());
			sr.setOrdinal(1);
			sr.setDisplayUrl(url);
			sr.setOrganicWebsite();

			search.getSearchResults().add(sr);

			LogUtil.debug("executing diagnostic chrome.");
			// Browser profile directory under the user home, created together with its parent
			// directories if absent.
			File f = new File(PrefsUtil.getUserHome() + "/cora/comp/");
			if (!f.exists())
				f.mkdirs();
            Engine engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                .userDataDir(f.toPath())
                .enableIncognito()
                .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36")
                .licenseKey("YOUR_JXBROWSER_LICENSE_KEY").build());

			Browser b = engine.newBrowser();

			// Cleared before listening so that a result from an earlier run does not end the wait
			// below at once.
			r = null;
			b.navigation().on(FrameLoadFinished.class, event -> {
				try
				{
					// Only the main frame's load produces the result; sub-frame loads are ignored.
					if (event.frame().isMain())
					{
						WebPage p = new WebPage();
						p.setHtml(event.frame().html());
						p.setRenderedHtml(event.frame().html());
						p.setDateRequested(new Date());
						p.setBingPageCount(0);
						p.setPageByteSize(event.frame().html().length());
						LogUtil.highlight("Fetched " + event.url() + "  " + p.getRenderedHtml().length() + " bytes");
						p.setContentType("text/html");
						// we lookup and list the tld for this
						try
						{
							// If the URL fails to parse, the error is logged and the page keeps
							// only the fields already set above, yet r is still set below.
							URL u = new URL(url);
							p.setHostName(u.getHost());
							p.setUrlPath(u.getPath());
							p.setFinalUrl(url);
							p.setRequestUrl(url);
							p.setCharset("");
							p.setDateRequested(new Date());
							p.setDomainName(u.getHost());
							p.setCharset("UTF8");
							p.setDocumentExtension("");
							p.setTwitterTweetCount(0);
							p.setIpAddress(NetUtil.ipLookup(u.getHost()));
							p.setQueryString(u.getQuery());
							p.setTld(TLD.matchTLD(u.getHost()));
							p.setDomainName(u.getHost());
							p.setDocumentName(u.getFile());
							p.setSubdomain("");
							p.setServerHeader("");
							p.setSearchResult(sr);
							p.setProtocol(u.getProtocol());
							p.setRedirectChain(new CopyOnWriteArrayList<>());
							p.setLoadTimeMillis(500L);
							p.setHostnameGoogleBacklinkCount(0);
							p.setFinalResponseCode(200);
						}
						catch (Exception ee)
						{
							LogUtil.error("EvaluateHandler", ee);
						}
						String title = WebPageUtil.parseTitleTag(event.frame().html());
						String summary = WebPageUtil.parseMetaDescription(event.frame().html());
						sr.setOrdinal(1);
						sr.setSummary(summary);
						sr.setLinkText(title);
						sr.setDisplayUrl(url);
						sr.setNumberOfSiteLinks(0);
						sr.setOrganicWebsite();
						sr.setWebPage(p);

						r = sr;
					}
				}
				catch (Exception xx)
				{
					LogUtil.error("Error in event.frame().isMain()");
				}
			});
			b.navigation().loadUrl(url);
			// Polls every 200 ms on the handler thread until the listener publishes r; the engine
			// is closed only after that.
			while (r == null)
				CoraContext.sleep(200L);
			b.engine().close();
			LogUtil.debug("chrome complete.");
			String html = r.getWebPage().getHtml();
			if (html == null)
			{
				LogUtil.error("Diagnostic Error: HTML was NULL.");
				html = "";
			}
			String details = "";
			details += "rendered HTML bytes: " + html.length() + "\n";

			String selected = CoraContext.diagnosticFactor.getSelectionModel().selectedItemProperty().getValue().toString();
			// A limit of 2 leaves everything after the first colon in one piece; "ABC: Name" gives
			// the factor ID "ABC" after trimming.
			String[] parts = selected.split(":", 2);
			String factorId = parts[0].trim();

			search.getSearchResults().add(sr);
			LogUtil.debug("executing factor.");
			CoraPluginCache cpc = new CoraPluginCache();
			for (CoraPlugin cp : CoraContext.plugins)
			{
				// The match is case-insensitive, and the loop breaks after the first matching
				// plugin.
				if (factorId.equalsIgnoreCase(cp.getCode()))
				{
					cp.process(search, cpc);
					// The factor line is placed in front of the byte count already in details.
					details = "factor: " + cp.getCode() + ": " + cp.getDisplayName() + "\n" + details;
					for (String s : search.getData().keySet())
					{
						details += "search data key: " + s + "\n";
					}
					for (SearchResult s : search.getSearchResults())
					{
						for (String ss : s.getData().keySet())
						{
							details += "search result data key: " + s.getUrl() + ": " + ss + " = " + s.getData().get(ss) + "\n";
						}
					}
					details += "description 1: " + cp.getDescription() + "\n";
					details += "description 2: " + cp.getBetterDescription() + "\n";
					details += "units: " + cp.getUnits() + "\n";
					details += "match type: " +  cp.getMatchType() + "\n";
					details += "zone url: " +  cp.getZoneUrl() + "\n";
					details += "zone: " +  cp.getZone() + "\n";
					details += CoraContext.zoneDetails;
					// Reads the value the plugin stored under its key on the first search result,
					// which is the diagnostic page's result added earlier.
					Object o = search.getSearchResults().get(0).getData().get(cp.getKey());
					CoraContext.diagnosticResult.setText(o.toString());
					CoraContext.diagnosticDetails.setText(details);
					break;
				}
			}
		}

		catch (Exception ex)
		{
			LogUtil.error("EvaluateHandler Error:", ex);
			CoraContext.handleExceptionState();
		}
		finally
		{
			// Reset in finally so that the flag clears on success and on failure.
			CoraContext.isDiagnosticRun = Boolean.FALSE;
		}
	}
}
