/*
 * Lets the user name one page URL, which is loaded into CoraContext.comp as an extra search result
 * to compare against. The dialog's Get button, or Enter in its field, passes a URL beginning with
 * "http" to setCompUrl. checkForceUrl does the same with any non-blank text from
 * CoraContext.forceUrlTextField. setCompUrl starts an off-screen incognito browser and returns at
 * once. When the main frame finishes loading, its handler builds a WebPage from the HTML, fills in
 * the SearchResult and reruns tracked-domain detection.
 */
package elvabex.dialog;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;

import elvabex.CoraContext;
import elvabex.model.SearchResult;
import elvabex.model.WebPage;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.WebPageUtil;

import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Load an arbitrary Page URL For Comparison, So you can do a comparative analysis against a top 100 search page.
 * 
 */
public class CompUrlDialog {

    public CompUrlDialog() {}

    /**
     * Each call creates a new Stage and stores it in CoraContext.pageDialog. The Get handler
     * closes whatever that field holds when it runs.
     */
    public void showCompUrlDialog() {
        // show dialog
        CoraContext.pageDialog = new Stage();
        CoraContext.pageDialog.initStyle(StageStyle.UTILITY);
        CoraContext.pageDialog.setTitle("Force URL");

        VBox root = new VBox();

        HBox inputRow = new HBox();
        inputRow.setPadding(new Insets(15, 12, 15, 12));
        inputRow.setSpacing(10);
        inputRow.setStyle("-fx-background-color: #FFFFFF;");

        Label label = new Label("URL");
        TextField urlField = new TextField();
        urlField.setMinWidth(300);

        inputRow.getChildren().add(label);
        inputRow.getChildren().add(urlField);

        Button getButton = new Button("Get");
        getButton.setFocusTraversable(true);
        inputRow.getChildren().add(getButton);

        getButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                LogUtil.error("Page Button Pressed.");
                String url = urlField.getText();
                // Any text not starting with "http" is only logged; both "http:" and "https:" URLs
                // pass this check. The dialog still closes below without a comparison page being
                // set.
                if (url.startsWith("http") == false) {
                    // only full URLs can be used
                    LogUtil.error("Page Button requires a full URL.");
                } else {
                    if (url != null && !url.trim().isEmpty()) {

                        LogUtil.debug("Attempting To Add Page To Top 100 Results: " + url);
                        setCompUrl(url);


                    }
                }
                // The dialog closes on both branches. After a valid URL, setCompUrl has only
                // started the load at this point, so the result arrives later.
                CoraContext.pageDialog.close();
            }
        });

        // Pressing Enter fires the Get button, so the keyboard and the mouse go through the same
        // handler and the same checks.
        urlField.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent ke) {
                if (ke.getCode().equals(KeyCode.ENTER)) {
                    getButton.fire();
                }
            }
        });



        root.getChildren().add(inputRow);

        Scene scene = new Scene(root, 600, 60);
        CoraContext.pageDialog.setScene(scene);
        CoraContext.pageDialog.show();
    }

    /**
     * Unlike the dialog, this path does not check for "http". Any non-blank text goes to
     * setCompUrl. If that text has no scheme, the java.net.URL constructor in the load handler
     * throws, and the exception is caught and logged.
     */
    public static void checkForceUrl() {
        String url = CoraContext.forceUrlTextField.getText();
        if (url != null && !url.trim().isEmpty()) {

            setCompUrl(url);

        }
    }

    /**
     * CoraContext.comp is replaced at once with a SearchResult that holds only the URL. Its title,
     * summary and WebPage are set only after the page load finishes. Code that reads it in the
     * meantime sees a partly filled result.
     */
    public static void setCompUrl(String url) {
        CoraContext.comp = new SearchResult();
        CoraContext.comp.setUrl(url);

            final String uurl = url;

            // separate browser data directory for the comparison page
            File f = new File(PrefsUtil.getUserHome() + "/cora/comp/");
            if (f.exists() == false) {
                f.mkdirs();
            }

            // Each call starts a new off-screen, incognito engine with a fixed user agent. The
            // load handler closes that engine once the HTML has been read.
            Engine engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).userDataDir(f.toPath()).enableIncognito().userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36").licenseKey("YOUR_JXBROWSER_LICENSE_KEY").build());
            final Browser b = engine.newBrowser();
            // The handler runs for every frame that finishes loading. Only main-frame events do
            // the work, so subframe loads are ignored.
            b.navigation().on(FrameLoadFinished.class, event -> {
                event.url();
                if (event.frame().isMain()) {
                    while (event.frame().html().trim().equals("<html><head></head><body></body></html>")) {
                        // busy-wait until the frame has content
                    }

                    // The HTML is read before the engine is closed, because the frame belongs to
                    // that engine.
                    final String html = event.frame().html();
                    b.engine().close();

                    // The whole URL, not only its host, is added to CoraContext.myDomains, and
                    // only if it is not there already.
                    if (CoraContext.myDomains.contains(uurl) == false) {
                        CoraContext.myDomains.add(uurl);
                    }

                    // create a WebPage object for the comparison page
                    WebPage p = new WebPage();

                    p.setHtml(html);
                    p.setRenderedHtml(html);
                    p.setBingPageCount(0);
                    p.setContentType("text/html");

                    try {
                        URL u = new URL(uurl);
                        p.setHostName(u.getHost());
                        p.setUrlPath(u.getPath());
                        p.setFinalUrl(uurl);
                        p.setRequestUrl(uurl);
                        p.setCharset("");
                        p.setDateRequested(new Date());
                        p.setDomainName(u.getHost());
                        p.setDocumentName("");
                        p.setCharset("UTF8");
                        p.setDocumentExtension("");
                        p.setTwitterTweetCount(0);
                        p.setTld("");
                        p.setSubdomain("");
                        p.setServerHeader("");
                        p.setSearchResult(CoraContext.comp);
                        p.setQueryString("");
                        p.setProtocol(u.getProtocol());
                        p.setRedirectChain(new CopyOnWriteArrayList<>());
                        p.setIpAddress("");
                        p.setLoadTimeMillis(0L);
                        p.setHostnameGoogleBacklinkCount(0);
                        p.setFinalResponseCode(200);
                    } catch (Exception e) {
                        LogUtil.error("setCompURL", e);
                    }

                    // The page's title tag becomes the link text, and its meta description becomes
                    // the summary.
                    String title = WebPageUtil.parseTitleTag(html);
                    String summary = WebPageUtil.parseMetaDescription(html);

                    LogUtil.error("comp title = " + title);
                    LogUtil.error("comp summary = " + summary);

                    CoraContext.comp.setSummary(summary);
                    CoraContext.comp.setLinkText(title);
                    CoraContext.comp.setDisplayUrl(uurl);
                    CoraContext.comp.setNumberOfSiteLinks(0);
                    CoraContext.comp.setOrganicWebsite();
                    // The WebPage was given CoraContext.comp as its SearchResult, so the two
                    // objects refer to each other.
                    CoraContext.comp.setWebPage(p);

                    LogUtil.highlight("Page Added To Top 100 Results: " + CoraContext.comp.getUrl());

                    // Detection runs after myDomains has gained the URL, so it can match the
                    // comparison page.
                    MyDomainsUtil.detectTrackedDomains();
                }
            });

            // The listener is registered before the load starts, so the finish event cannot fire
            // before it is in place.
            b.navigation().loadUrl(url);
    }
}
