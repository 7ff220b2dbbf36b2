/*
 * Adds a user-entered URL as an extra row at the end of the shared search result table, makes it
 * the tracked row, and builds a SearchResult for it that is stored in CoraContext.comp. handle
 * checks the text field, derives the next rank, scans the existing rows, appends the new row and
 * then calls getForceSearchResult. That method loads the page in its own off-screen browser and
 * waits on the calling thread until a load listener fills the static forceResult field, which the
 * two share.
 */
package elvabex.handlers;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;

import elvabex.CoraContext;
import elvabex.model.SearchResult;
import elvabex.model.SerpCell;
import elvabex.model.WebPage;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class ForceButtonHandler implements EventHandler<ActionEvent> {

    /**
     * Shared between the load listener, which sets it once the main frame is parsed, and the
     * polling loop, which waits for it to become non-null; being static, it is the same field for
     * every call.
     */
    static SearchResult forceResult = null;


    public void handle(ActionEvent e) {

        try {

            String temp = CoraContext.forceUrlTextField.getText();
            ObservableList<SerpCell> list = CoraContext.searchResultTable.getItems();

            if (temp != null && !temp.trim().isEmpty()) {

                // Only text starting with "http" passes, which admits both http and https URLs; a
                // bare host such as example.com is rejected here and nothing is added.
                if (!temp.startsWith("http") && !temp.startsWith("http")) {
                    LogUtil.error("You must enter a >>> FULL URL <<< to force.");
                } else {

                    // An empty table means no search has been run yet, so there is no rank to
                    // extend.
                    if (list != null && list.size() != 0) {

                        // Text that passes the prefix test but is not a valid URL makes this
                        // throw, and the catch at the end of handle logs it.
                        URL url = new URL(temp);
                        String host = url.getHost();

                        // The new rank is the last row's rank plus one, so a table whose last row
                        // is #37 gives the forced URL #38.
                        Integer rank = list.get(list.size() - 1).rankProperty().getValue() + 1;

                        // When the last row is #100 the result would be #101; instead the row at
                        // index 99 is dropped and the forced URL takes rank 100.
                        if(rank==101){
                            rank = 100;
                            list.remove(99);
                        }

                        /*
                         * Stop if this url is already listed, warn if its host is already listed,
                         * and untrack every existing row
                         */
                        for (SerpCell sc : list) {
                            // An exact match on the URL text stops the handler before the new row
                            // is added.
                            if (sc.urlProperty().getValue().equals(temp)) {
                                LogUtil.warn("#" + sc.rankProperty().getValue() + " already contains the forced URL. " + sc.urlProperty().getValue());
                                return;
                            }
                            // A host match only warns; the loop goes on, so the same host may end
                            // up listed twice.
                            if (sc.urlProperty().getValue().contains(host)) {
                                LogUtil.warn("#" + sc.rankProperty().getValue() + " contains same host as forced URL. " + sc.urlProperty().getValue());
                            }
                            // Clearing the flag on earlier rows leaves the forced URL as the
                            // tracked entry once it is added.
                            if (sc.trackProperty().getValue() == true) {
                                sc.trackProperty().setValue(false);
                            }
                        }

                        SerpCell newSC = new SerpCell(rank, temp, true, true, false);
                        list.add(newSC);

                        LogUtil.highlight("Forced #" + rank + "  " + temp + " to be the tracked domain.");

                        // This call blocks until the page has loaded, so handle returns only after
                        // the result is ready; it replaces whatever CoraContext.comp held.
                        SearchResult sr = ForceButtonHandler.getForceSearchResult(temp, rank);
                        CoraContext.comp = sr;

                    } else {
                        LogUtil.error("You must search from the Cora toolbar first.");
                    }
                }
            } else {
                LogUtil.error("You must enter a FULL URL to force.");
            }

        } catch (Exception ex) {
            // Any exception from the steps above, such as a malformed URL, is logged and passed to
            // the shared exception handler.
            LogUtil.error("ForceButtonHandler Error: ", ex);
            CoraContext.handleExceptionState();
        }
    }

    /**
     * In this method we actually perform the load, blocking until the main frame has loaded.
     */

    public static SearchResult getForceSearchResult(String url, Integer rank) {

        // Created before the listener so the lambda fills this same object and hands it back
        // through forceResult.
        SearchResult sr = new SearchResult();
        sr.setUrl(url);

        // Browser profile folder under the user home; mkdirs also creates any missing parent
        // folders on first use.
        File f = new File(PrefsUtil.getUserHome() + "/cora/comp/");
        if (!f.exists()) {
            f.mkdirs();
        }

        // A new off-screen incognito engine is started for each call and closed after the result
        // arrives.
        Engine engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).
                userDataDir(f.toPath()).
                enableIncognito().
                userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36").
                licenseKey("YOUR_JXBROWSER_LICENSE_KEY").
                build());

        Browser b = engine.newBrowser();

        // Reset before loading so the wait loop below cannot return the result of an earlier call.
        forceResult = null;

        b.navigation().on(FrameLoadFinished.class, event -> {

            event.url();

            // Frame-load events also fire for subframes; only the main frame's finish produces the
            // result.
            if (event.frame().isMain()) {

                WebPage p = new WebPage();
                // Both the raw and the rendered HTML come from the same snapshot of the loaded
                // frame.
                p.setHtml(event.frame().html());
                p.setRenderedHtml(event.frame().html());
                p.setBingPageCount(0);
                p.setContentType("text/html");

                // Host, path and protocol come from the parsed URL and the rest are fixed values;
                // if parsing fails the error is logged but the page and result are still completed
                // below.
                try {

                    URL u = new URL(url);
                    p.setHostName(u.getHost());
                    p.setUrlPath(u.getPath());
                    p.setFinalUrl(url);
                    p.setRequestUrl(url);
                    p.setCharset("");
                    p.setDateRequested(new Date());
                    p.setDomainName(u.getHost());
                    p.setDocumentName("");
                    // This second charset call overwrites the empty value set a few lines above,
                    // so the page ends up with UTF8.
                    p.setCharset("UTF8");
                    p.setDocumentExtension("");
                    p.setTwitterTweetCount(0);
                    p.setTld("");
                    p.setSubdomain("");
                    p.setServerHeader("");
                    p.setSearchResult(sr);
                    p.setQueryString("");
                    p.setProtocol(u.getProtocol());
                    p.setRedirectChain(new CopyOnWriteArrayList<>());
                    p.setIpAddress("");
                    p.setLoadTimeMillis(0L);
                    p.setHostnameGoogleBacklinkCount(0);
                    // The response code is fixed at 200 rather than read from the load.
                    p.setFinalResponseCode(200);

                } catch (Exception e) {
                    LogUtil.error("getForceSearchResult", e);
                }

                // The page title becomes the result's link text and the meta description its
                // summary.
                String title = WebPageUtil.parseTitleTag(event.frame().html());
                String summary = WebPageUtil.parseMetaDescription(event.frame().html());

                sr.setOrdinal(rank);
                sr.setSummary(summary);
                sr.setLinkText(title);
                sr.setDisplayUrl(url);
                sr.setNumberOfSiteLinks(0);
                sr.setOrganicWebsite();

                sr.setWebPage(p);
                // Assigned last, after every field of sr is set, because this assignment is what
                // ends the wait loop.
                forceResult = sr;

            }

        });

        b.navigation().loadUrl(url);

        // Polls every 200 milliseconds until the listener assigns forceResult.
        while (forceResult == null) {
            CoraContext.sleep(200);
        }

        // The engine is closed once the result is in hand, releasing the browser created for this
        // call.
        b.engine().close();

        return forceResult;
    }

}
