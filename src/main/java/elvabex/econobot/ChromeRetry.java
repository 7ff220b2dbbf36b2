/*
 * Loads one search result's URL in an off-screen, incognito JxBrowser engine and fills that
 * result's WebPage from the page as rendered. The constructor builds the engine with its own
 * profile directory and registers a main-frame load listener. call() then runs spawn(), which
 * attaches a fresh WebPage and starts navigation. When the listener has captured the page it
 * clears `running`, which EconoBot polls to decide when this retry is done. The class also updates
 * counters shared through CoraContext, and cleanUp() closes the engine on the JavaFX thread.
 */
package elvabex.econobot;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.view.javafx.BrowserView;

import elvabex.CoraContext;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.model.WebPage;
import elvabex.util.CalibrationUtil;
import elvabex.util.LogUtil;
import elvabex.util.NetUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.TLD;
import elvabex.util.WebPageUtil;

import java.io.File;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Date;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class ChromeRetry extends Task<Void> {

	@Override public Void call() throws Exception { run(); spawn(); return null; }

    /**
     * Starts true and is set back to true by spawn(); the load listener or cleanUp() clears it.
     */
    private boolean running = true;

    public 	boolean	getRunning	() 			{ return running; }
    public 	void	setRunning	(boolean input) 	{ this.running = input; }
	
	private Search search = null;
	private SearchResult searchResult = null;
	private Browser browser = null;
	private BrowserView browserView = null;
	private static final SecureRandom secureRandom = new SecureRandom();
	
	public 	Search	getSearch	     	() 		{ return search; } 
    public	void	setSearch	     	(Search input) 		{ this.search = input; }
	
	public 	SearchResult		getSearchResult	() 		{ return searchResult; } 
    public	void				setSearchResult(SearchResult input) 	{ this.searchResult = input; }
	
	public 	Browser getBrowser	() 			{ return browser; } 
    public	void	setBrowser	(Browser input) 	{ this.browser = input; }


	public 	BrowserView getBrowserView	() 			{ return browserView; } 
	public	void		setBrowserView	(BrowserView input) 	{ this.browserView = input; }
	
	private File contextDir = null;
    public 	File	getContextDir() 			{ return contextDir; } 
    public	void	setContextDir(File input) 	{ this.contextDir = input; }

	/**
	 * roundRobin picks the profile directory suffix and wraps from 500 back to 1, so at most 500
	 * directories are used. infiniteRobin counts every construction and never wraps.
	 */
	public static int roundRobin = 0;
	public static int infiniteRobin = 0;
    public ChromeRetry() {
		
		roundRobin++;
		infiniteRobin++;
		// Example: the 500th instance uses incognito500, and the 501st resets the counter to 1 and
		// reuses incognito1.
		if(roundRobin > 500) { roundRobin = 1; }

		try {

			// The directory name doubles as browserId, which tags this instance's log lines.
			File f = new File(PrefsUtil.getCoraHome() + "/" + "incognito" + roundRobin);
			final String browserId = f.getName();

			File profiles = new File(PrefsUtil.getCoraHome());
			if (!profiles.exists()) {
			    profiles.mkdirs();
			}

			try {
				// If engine or browser creation throws, the error is logged and browser stays
				// null, so no listener is registered and spawn() starts no navigation.
				Engine engine = Engine.newInstance(
					EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).
					userDataDir(f.toPath()).
					enableIncognito().
					userAgent(PrefsUtil.getNonGoogleUserAgent()).
										licenseKey("YOUR_JXBROWSER_LICENSE_KEY").
					build());

                browser = engine.newBrowser();
				LogUtil.info("Incognito Browser created for Chrome context " + roundRobin);
			} catch(Exception ex) {
			    LogUtil.error("Incognito Browser creation for Chrome context " + roundRobin + " failed", ex);
			}
			
			if(browser != null) {

                browserView = BrowserView.newInstance(browser);

				// The listener fires for every frame that finishes loading, but only main-frame
				// loads are processed.
				browser.navigation().on(FrameLoadFinished.class, event -> {

					String url = event.url();
					if(event.frame().isMain()){
						
						getBrowser();
						searchResult = getSearchResult();
						search = getSearch();

						CoraContext.sleep(CoraContext.chromeSleepSecs);

						// Defines a page-global flag that a DOMContentLoaded handler sets to 1. If
						// that event has already fired, the flag stays 0 and the loop below runs
						// until its 7000 ms limit.
						event.frame().executeJavaScript("var isDocumentReady = 0; document.addEventListener(\"DOMContentLoaded\", function(){ isDocumentReady = 1; });");

						// LOOP FOR UP TO 7 SECONDS WAITING ON EVENT FRAME DOCUMENT

						Long start = System.currentTimeMillis();
						Long now = System.currentTimeMillis();
						int isDocumentReady = 0;
						// Polls the flag every 100 ms, so there are about 70 reads at most. The
						// script result comes back as a Number and is narrowed to an int.
						while((isDocumentReady == 0) && (now - start < 7000)) {
							
							try { Thread.sleep(100); } 
							catch (Exception e) { e.printStackTrace(); }
							isDocumentReady = ((Number)event.frame().executeJavaScript("isDocumentReady")).intValue();
							now = System.currentTimeMillis();
						}

						// obtain HTML after DOCUMENT is ready

						String html = event.frame().html();
						// Keeps sleeping and re-reading until the main frame's HTML has some
						// non-whitespace content.
						while(html.trim().isEmpty()) {
							CoraContext.sleep(CoraContext.chromeSleepSecs);
							html = event.frame().html();
						}

						// The serialized live DOM, including script-made changes, is what gets
						// stored as both html and renderedHtml below.
						String renderedHtml = (String)event.frame().executeJavaScript("document.documentElement.outerHTML");
						
						if(html.isEmpty()){
							LogUtil.error("Chrome [" + browserId + "] ChromeLoadListener got an empty HTML document");
						}
						
						if(searchResult != null){
	
							// Both fields get the same rendered text, so EconoBot's 2500-character
							// check sees equal lengths for a page loaded here.
							searchResult.getWebPage().setHtml(renderedHtml);
							searchResult.getWebPage().setRenderedHtml(renderedHtml);

							searchResult.getWebPage().setSearchResult(searchResult);
							searchResult.getWebPage().setFinalUrl(url);

							// Every field defaults to an empty string, so a URL that fails to
							// parse leaves them empty rather than null. getQuery() can still yield
							// null when the URL has no query.
							URL u = null;
							String host = "";
							String domain = "";
							String tld = "";
							String protocol = "";
							String path = "";
							String query = "";
							String file = "";
							
							try {
								u = new URL(url);
								host = u.getHost();
								domain = host;
								tld = TLD.matchTLD(host);
								protocol = u.getProtocol();
								path = u.getPath();	
								file = u.getFile();
								query = u.getQuery();						
							} catch(Exception e) {}

	
							// The charset is parsed from the frame's HTML, not from the rendered
							// DOM.
							searchResult.getWebPage().setCharset(WebPageUtil.parseMetaCharset(html));
							searchResult.getWebPage().setContentType("");
							// Both the request date and the load time are measured from `start`.
							// For example, a 3000 ms ready-wait plus one empty-HTML retry gives a
							// load time that includes both, but not the first chromeSleepSecs
							// pause.
							searchResult.getWebPage().setDateRequested(new Date(start));
							searchResult.getWebPage().setDomainName(domain);
							searchResult.getWebPage().setDocumentName(file);
							searchResult.getWebPage().setFinalResponseCode(200); // NO RESPONSE CODES FROM CHROME THAT WE CAN CHECK
							searchResult.getWebPage().setHostName(host);
							searchResult.getWebPage().setIpAddress(NetUtil.ipLookup(host));
							searchResult.getWebPage().setProtocol(protocol);

							searchResult.getWebPage().setServerError(false);
							// The size is a count of String characters, not encoded bytes.
							searchResult.getWebPage().setPageByteSize(html.length());
							searchResult.getWebPage().setNumberOfRedirects(0);
							searchResult.getWebPage().setQueryString(query);
							searchResult.getWebPage().setLoadTimeMillis(System.currentTimeMillis() - start);
							// The request URL is the one asked for, and the final URL is the one
							// actually loaded, so a redirect shows as a difference between them
							// while the redirect count stays 0.
							searchResult.getWebPage().setRequestUrl(searchResult.getUrl());
							searchResult.getWebPage().setSubdomain("");
							searchResult.getWebPage().setTld(tld);
							searchResult.getWebPage().setUrlPath(path);
	
							Integer counter=CoraContext.counter; counter++; CoraContext.counter=counter; // finish counting
							LogUtil.info("Chrome Retry loaded result #" + searchResult.getOrdinal() + ", " + url + "  " + html.length() + " BYTES   rendered: " + renderedHtml.length());
						
						}
						else {
							LogUtil.error("RetryLoadListener is working with a NULL SearchResult");	
						}
						
						// This is cleared even when searchResult was null, so EconoBot never waits
						// on a listener that has already run.
						running = false;
						
						Integer successes = CoraContext.successes;
						successes++;
						CoraContext.successes = successes;
	
						// Example: the sixth success pushes the shared count to 6, which resets it
						// to 0 and calls CalibrationUtil.speedup().
						if(CoraContext.successes > 5) {
							CoraContext.successes = 0;
							CalibrationUtil.speedup();
						}
					}
				});
	
			}
			
						
			// The instance is registered even when browser creation failed.
			CoraContext.disposables.add(this);
	
		    
		 } catch (Exception e) {
		    LogUtil.error("Chrome Retry Error:", e);
		 }
	}

	/**
	 * Must be called after setSearchResult(). It replaces the result's WebPage with a new one, so
	 * the listener writes into a fresh page, then starts loading the result's URL.
	 */
	public void spawn() {

		// RESET RUNNING STATE
		//

		running = true;

		LogUtil.highlight("SPAWN CHROME : #" + searchResult.getOrdinal() + " " + searchResult.getUrl());

		CoraContext.sleep(1000);

		if(searchResult != null) {
			
			WebPage wp = new WebPage();
			searchResult.setWebPage(wp);

			// Start chrome
			// 
			if(browser != null) {
					
				if(searchResult != null) {

					if(searchResult.getUrl() != null) {
						try{
						// URLs containing "google." skip this call and keep the user agent set
						// when the engine was built.
						if(!searchResult.getUrl().contains("google.")) { browser.userAgent(PrefsUtil.getNonGoogleUserAgent()); }
						browser.navigation().loadUrl(searchResult.getUrl());
						} catch(Exception e) {
							LogUtil.discreetError("CHROME spawn() error", e);
						}
						CoraContext.sleep(1000);
					}
				}
			}
		}
	}
	
	/**
	 * Closes the engine through Platform.runLater, so the close runs later on the JavaFX thread.
	 * `running` is cleared right away either way.
	 */
	public void cleanUp() {
				
		try {
			if(browser != null) {
			}
		} catch(Exception e) {
			LogUtil.error("Error stopping chrome", e);
		}
		
		try {
			if(browser != null) {
				Platform.runLater(new Runnable() {
					
					@Override
					public void run() {
						browser.engine().close();
					}
				});
			}
		} catch(Exception e) {
			LogUtil.error("Error disposing chrome", e);
		}
		running = false;
	}

}
