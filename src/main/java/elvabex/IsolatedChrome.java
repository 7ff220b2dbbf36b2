/*
 * Renders one search result's URL in an off-screen embedded browser with a throwaway incognito
 * profile and turns the settled page into a WebPage attached to that result. run only sets up the
 * engine, registers a load listener and queues the view and navigation onto the JavaFX thread,
 * then returns. The listener waits for the main frame, polls its DOM until it stops growing,
 * records timings, fills the WebPage and sets done. Callers set the result with setSr before run
 * and then poll isDone, while abort cuts the waits short and marks the job done.
 */
package elvabex;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.view.javafx.BrowserView;

import elvabex.model.SearchResult;
import elvabex.model.WebPage;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.TLD;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.Date;

import javafx.application.Platform;
import javafx.scene.layout.AnchorPane;

public class IsolatedChrome implements Runnable {
    private boolean abort = false;

    /**
     * Sets done at once as well, so a poller stops waiting even while the listener is still
     * working or if it never fires.
     */
    public void abort() {
        abort = true;
        done = true;
    }

    /**
     * Its URL is the page loaded, and it receives the WebPage; a null value makes run finish
     * immediately.
     */
    private SearchResult sr = null;

    public void setSr(SearchResult sr) {
        this.sr = sr;
    }

    public SearchResult getSr() {
        return sr;
    }

    private String proxyHost = null;
    private String proxyPort = null;
    private String proxyLogin = null;
    private String proxyPassword = null;

    public String getProxyHost() {
        return proxyHost;
    }




    /**
     * Volatile because run, the listener or abort may write it while another thread polls isDone.
     */
    private volatile boolean done = false;

    public boolean isDone() {
        return done;
    }

    private String html = null;

    public void setHtml(String html) {
        this.html = html;
    }

    public String getHtml() {
        return html;
    }



    /**
     * Names each run's profile directory with a number from 0 to 9999998.
     */
    private SecureRandom rand = new SecureRandom();

    /**
     * Both are measured from the start of run: ttfb up to the end of the content wait in the
     * listener, renderTime up to the point the DOM stopped growing.
     */
    private long ttfb = 0;
    private long renderTime = 0;

    public long getRenderTime() {
        return renderTime;
    }

    public long getTtfb() {
        return ttfb;
    }


    @Override
    public void run() {
        if (sr == null) {
            done = true;
            return;
        }
        String url = getSr().getUrl();
        // A non-blank user agent from preferences replaces the engine's built-in one further down.
        String ua = PrefsUtil.getNonGoogleUserAgent();

        long initialTime = System.currentTimeMillis();

        if (url != null && !url.trim().isEmpty())

        {

            // each run gets its own throwaway profile directory
            File home = new File(PrefsUtil.getCoraHome());
            File file = new File(home, "incognito" + rand.nextInt(9999999));

            Engine engine = Engine.newInstance(
                    EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                            .userDataDir(file.toPath())
                            .enableIncognito()
                            .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" + "67.0.3396.99" + " Safari/537.36")
                            .licenseKey("YOUR_JXBROWSER_LICENSE_KEY")
                            .build());

            Browser browser = engine.newBrowser();

            if (ua != null && !ua.trim().isEmpty()) {
                browser.userAgent(ua);
            }


            BrowserView view = BrowserView.newInstance(browser);


            // An abort before navigation closes the engine, deletes the profile and returns
            // without setting up the listener or the view.
            if (abort) {
                engine.close();
                try {
                    Files.walk(file.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                } catch (Exception e) {
                }
                return;
            }

            // The listener is in place before navigation is queued; it runs for each frame that
            // finishes loading but acts only on the main frame.
            browser.navigation()
                    .on(FrameLoadFinished.class, event ->

                    {
                        String finalUrl = event.url();


                        try {
                            if (event.frame().isMain()) {

                                long start = System.currentTimeMillis();
                                // Waits in one-second steps, for at most 15 seconds, until the
                                // trimmed HTML passes 5000 characters; a page reaching that size
                                // after 3 seconds ends the wait after about 3, and an abort ends
                                // it on the next step.
                                while (System.currentTimeMillis() < start + 15000 && event.frame().html().trim().length() < 5000) {
                                    CoraContext.sleep(1000);
                                    if (abort) break;
                                }

                                String rawHtml;
                                ttfb = System.currentTimeMillis() - initialTime;

                                // poll the rendered DOM until its size stops growing
                                int delta = 1;
                                // rawHtml is the frame's HTML as the browser reports it, while
                                // thtml is the live DOM serialised by JavaScript; both are kept
                                // for the fallback below.
                                rawHtml = event.frame().html();
                                String thtml = (String) event.frame().executeJavaScript("document.documentElement.outerHTML");
                                int last = thtml.length();
                                // delta starts at 1 so the first poll happens; polling stops when
                                // a one-second poll shows no growth or after 10 polls, so lengths
                                // 8000, 9000, 9000 give deltas 1000 then 0 and stop after two
                                // polls.
                                for (int tries = 0; delta > 0 && tries < 10 && !abort; tries++) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                    }
                                    thtml = (String) event.frame().executeJavaScript("document.documentElement.outerHTML");
                                    delta = thtml.length() - last;
                                    last = thtml.length();
                                }


                                html = thtml;

                                // fall back to the raw HTML when the rendered output is short and smaller
                                if (html.length() < 5000 && rawHtml.length() > html.length()) {
                                    LogUtil.warn("fast pass HTML won: " + rawHtml.length() + "bytes > " + html.length() + " bytes for " + finalUrl);

                                    // For example, 3000 rendered characters against 4000 raw ones
                                    // keeps the raw 4000; at 5000 rendered characters or more the
                                    // rendered text always stays.
                                    html = rawHtml;
                                }


                                if (html == null) html = "";


                                renderTime = System.currentTimeMillis() - initialTime;

                                // The close is queued onto the JavaFX thread, the thread that
                                // showed the view and started navigation, and this handler goes on
                                // without waiting for it.
                                Platform.runLater(new Runnable() {
                                    @Override
                                    public void run() {


                                        browser.engine().close();

                                    }
                                });

                                try {
                                    // Deletes the profile tree deepest-first so each directory is
                                    // empty by the time its turn comes; deletion failures are
                                    // ignored.
                                    Files.walk(file.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                                } catch (Exception e) {
                                }


                                WebPage wp = new WebPage();

                                wp.setRenderedHtml(html);
                                wp.setHtml(html);
                                // after an abort (timeout) a page the result already has is kept
                                if (!abort || sr.getWebPage() == null) sr.setWebPage(wp);
                                // The final and request URLs are both the result's own URL, not
                                // the URL the frame reported.
                                wp.setFinalUrl(sr.getUrl());
                                wp.setSearchResult(sr);
                                wp.setDateRequested(new Date());
                                wp.setPageByteSize(html.length());
                                wp.setRequestUrl(sr.getUrl());
                                wp.setLoadTimeMillis(renderTime);
                                wp.setFinalResponseCode(200); // assumed; not read from the response
                                try {
                                    // If the URL can't be parsed these fields stay unset; for a
                                    // path /x/y and query q=1 the document name is /x/y?q=1, and
                                    // the host fills both domain and host name.
                                    URL u = new URL(sr.getUrl());
                                    wp.setUrlPath(u.getPath());
                                    wp.setDocumentName(u.getFile());
                                    wp.setDomainName(u.getHost());
                                    wp.setTld(TLD.matchTLD(u.getHost()));
                                    wp.setQueryString(u.getQuery());
                                    wp.setProtocol(u.getProtocol());
                                    wp.setHostName(u.getHost());
                                } catch (Exception e) {
                                }


                                // Pages under 500 characters are logged in full through
                                // discreetError.
                                if (html.length() < 500) {

                                    LogUtil.discreetError("SHORT CONTENT: " + html);

                                }
                                // Timings are shown in seconds: a ttfb of 2500 ms is divided by
                                // 1000 and formatted by CoraContext.df.
                                LogUtil.info("slow render pass: #" + sr.getOrdinal() + " " + sr.getUrl() + "  [ " + html.length() + " bytes ]  ttfb: " + CoraContext.df.format(Long.valueOf(ttfb).doubleValue() / 1000) + "s  render: " + CoraContext.df.format(Long.valueOf(renderTime).doubleValue() / 1000) + "s");


                                // Set only after the WebPage is attached, so a caller that sees
                                // done can read sr's page. If an exception is thrown first, the
                                // handler below sets done.
                                done = true;

                                Platform.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        CoraContext.chromePane1.getChildren().remove(view);
                                    }
                                });


                            }
                        } catch (Exception e) {
                            // On failure done is set without a new WebPage, so sr keeps any page
                            // it already had, and the engine and view are released on the JavaFX
                            // thread.
                            LogUtil.warn("render failed for " + finalUrl + ": " + e);
                            done = true;
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    engine.close();
                                    CoraContext.chromePane1.getChildren().remove(view);
                                }
                            });
                        }



                    });

            // The view is anchored at 0 on all four sides so it fills the pane, and then loading
            // starts; run returns once this is queued, and the rest happens in the listener.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {

                    CoraContext.chromePane1.getChildren().addAll(view);

                    AnchorPane.setBottomAnchor(view, 0.0);
                    AnchorPane.setRightAnchor(view, 0.0);
                    AnchorPane.setTopAnchor(view, 0.0);
                    AnchorPane.setLeftAnchor(view, 0.0);


                    browser.navigation().loadUrl(url);


                }
            });

        } else {
            // A blank or missing URL finishes at once, with no engine created.
            done = true;
        }
    }


}
