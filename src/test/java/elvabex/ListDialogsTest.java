package elvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elvabex.model.SearchResult;
import elvabex.model.SerpCell;
import elvabex.util.FileUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.NearUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.ProxyUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.function.Supplier;

import javafx.collections.FXCollections;
import javafx.scene.control.Button;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import serpservice.SerpService;

/**
 * The toolbar's list dialogs, Replace Results and Near, each started from
 * its button and read back the way the next search or Get Data reads it.
 */
class ListDialogsTest {

    /**
     * Values from before the tests, written back in restore.
     */
    static String domains, banned, slow, proxies, stopWords;
    static File stopFile;

    @BeforeAll
    static void start() throws Exception {
        SerpService.start();
        TestProgram.start();
        domains = PrefsUtil.getMyDomains();
        banned = PrefsUtil.getMyBannedDomains();
        slow = PrefsUtil.getSlowRenderDomains();
        proxies = PrefsUtil.getMyProxies();
        MyDomainsUtil.loadMyStopWords();
        stopFile = new File(PrefsUtil.getCoraHome(), "stopwords.txt");
        stopWords = FileUtil.readTextFile(stopFile);
    }

    @AfterAll
    static void restore() throws Exception {
        PrefsUtil.setMyDomains(domains);
        PrefsUtil.setMyBannedDomains(banned);
        PrefsUtil.setSlowRenderDomains(slow);
        FileUtil.saveTextFile(stopFile, stopWords);
        MyDomainsUtil.loadMyStopWords();
        PrefsUtil.setMyProxies(proxies);
        ProxyUtil.loadMyProxies();
        TestProgram.onFx(() -> {
            // The restored proxy list is loaded and applied to the search browser again.
            ProxyUtil.setRandomChromeProxy();
            return null;
        });
    }

    /** Presses the button and returns its dialog's text field or area; the dialog must be showing. */
    static TextInputControl open(Button button, Supplier<Stage> dialog) {
        button.fire();
        assertTrue(dialog.get().isShowing());
        // lookup returns the first ".text-input", so the dialog's field must come before any other
        // input.
        return (TextInputControl) dialog.get().getScene().lookup(".text-input");
    }

    /** Types the text into the dialog and presses its button (Save or Go), which must close it. */
    static void submit(Supplier<Stage> dialog, String text) {
        ((TextInputControl) dialog.get().getScene().lookup(".text-input")).setText(text);
        ((Button) dialog.get().getScene().lookup(".button")).fire();
        // Saving must close the dialog. The first ".button" in the scene must be Save or Go.
        assertFalse(dialog.get().isShowing());
    }

    /** Saves the text through the list dialog and returns what the dialog shows when opened again. */
    static String saveAndReopen(Button button, Supplier<Stage> dialog, String text) throws Exception {
        return TestProgram.onFx(() -> {
            open(button, dialog);
            submit(dialog, text);
            // Opening the dialog a second time shows what was stored, not what was typed.
            String shown = open(button, dialog).getText();
            dialog.get().close();
            return shown;
        });
    }

    @Test
    void domainListsAreSavedAndReadByTheNextSearchAndGetData() throws Exception {
        // The blank line is dropped, and each stored entry is shown followed by a newline.
        assertEquals("roastmasters.test\nhttp://www.coffeescience.test/\n",
                saveAndReopen(CoraContext.domainsButton, () -> CoraContext.domainsDialog, "roastmasters.test\n\nhttp://www.coffeescience.test/\n"));
        MyDomainsUtil.loadMyDomains();
        assertEquals(List.of("roastmasters.test", "http://www.coffeescience.test/"), CoraContext.myDomains);

        // A pasted URL is cut to its domain, and "www." and repeats are dropped.
        assertEquals("grindhouse.test\ndecafdirect.test\n",
                saveAndReopen(CoraContext.bannedButton, () -> CoraContext.bannedDialog, "http://www.grindhouse.test/roast-guide\n\nwww.decafdirect.test\ndecafdirect.test"));
        MyDomainsUtil.loadMyBannedDomains();
        assertEquals(List.of("grindhouse.test", "decafdirect.test"), CoraContext.myBannedDomains);

        // The three built-in hosts always follow the saved ones.
        assertEquals("www.coldbrewco.test\nwww.bbb.org\nwww.agoda.com\nwww.instagram.com\n",
                saveAndReopen(CoraContext.slowRenderButton, () -> CoraContext.slowRenderDialog, "www.coldbrewco.test\n"));
        MyDomainsUtil.loadSlowRenderDomains();
        assertEquals("www.coldbrewco.test", CoraContext.slowRenderDomains.get(0));
    }

    @Test
    void stopWordsGoToTheFileThatGetDataReads() throws Exception {
        assertEquals("coffee\nroast\n", saveAndReopen(CoraContext.stopWordsButton, () -> CoraContext.stopWordsDialog, "coffee\n\nroast\n"));
        // The file holds no trailing newline, although the dialog shows one.
        assertEquals("coffee\nroast", FileUtil.readTextFile(stopFile));
        // Get Data reloads them through ProfileUtil.logCurrentSettings.
        MyDomainsUtil.loadMyStopWords();
        assertEquals(List.of("coffee", "roast"), CoraContext.myStopWords);
    }

    @Test
    void savedProxyRoutesOnlyTheSearchBrowserAndAnEmptyListStopsIt() throws Exception {
        Supplier<Stage> dialog = () -> CoraContext.proxiesDialog;
        // The blank line and the repeated entry are dropped.
        assertEquals("127.0.0.1:3128\n", saveAndReopen(CoraContext.proxiesButton, dialog, "127.0.0.1:3128\n\n127.0.0.1:3128"));
        // Reset applies the saved list through setRandomChromeProxy; nothing listens on that port,
        // so the start page fails to load, while the search service call keeps its own route.
        assertEquals(List.of("", 22), TestProgram.onFx(() -> {
            CoraContext.resetButton.fire();
            String page = CoraContext.searchBrowser.mainFrame().get().html();
            CoraContext.searchInput.setText("coffee roasting");
            CoraContext.searchButton.fire();
            // Cleared so the next test does not start with this keyword in the box.
            CoraContext.searchInput.setText("");
            return List.of(page, CoraContext.serp.getResults().size());
        }));
        assertTrue(TestProgram.onFx(() -> {
            open(CoraContext.proxiesButton, dialog);
            // An empty list removes the proxy, and the start page loads again.
            submit(dialog, "");
            CoraContext.resetButton.fire();
            return CoraContext.searchBrowser.mainFrame().get().html();
        }).contains("<body"));
    }

    @Test
    void pastedUrlsReplaceTheRowsAndBecomeTheOverrides() throws Exception {
        // The table is copied first, then restored and the overrides cleared in finally, so other
        // tests see the old rows.
        List<SerpCell> before = TestProgram.onFx(() -> List.copyOf(CoraContext.searchResultTable.getItems()));
        try {
            List<SerpCell> rows = TestProgram.onFx(() -> {
                open(CoraContext.replaceResultsButton, () -> CoraContext.replaceResultsDialog);
                submit(() -> CoraContext.replaceResultsDialog, "http://www.a.test/\nhttp://www.b.test/\nhttp://www.c.test/\nhttp://www.d.test/\n");
                return List.copyOf(CoraContext.searchResultTable.getItems());
            });
            List<String> urls = List.of("http://www.a.test/", "http://www.b.test/", "http://www.c.test/", "http://www.d.test/");
            assertEquals(urls, rows.stream().map(c -> c.urlProperty().get()).toList());
            assertEquals(List.of(1, 2, 3, 4), rows.stream().map(c -> c.rankProperty().get()).toList());
            // Only the fourth pasted row has competitor false.
            assertEquals(List.of(true, true, true, false), rows.stream().map(c -> c.competitorProperty().get()).toList());
            // Get Data takes these in place of the search results only when there are more than 80.
            assertEquals(urls, CoraContext.overrideResults.stream().map(SearchResult::getUrl).toList());
        } finally {
            CoraContext.overrideResults.clear();
            TestProgram.onFx(() -> {
                CoraContext.searchResultTable.setItems(FXCollections.observableArrayList(before));
                return null;
            });
        }
    }

    @Test
    void nearAddsTheLocationTokenToTheShownSearchAndToTheNextSearch() throws Exception {
        String city = "Austin,Texas,United States";
        String token = NearUtil.getToken(city);
        assertEquals("&uule=w+CAIQICIaQXVzdGluLFRleGFzLFVuaXRlZCBTdGF0ZXM=", token);
        // The length counts the name's UTF-8 bytes, and from 64 bytes on the key's prefix carries
        // the length's high bit.
        assertEquals("&uule=w+CAIQICIlU8OjbyBQYXVsbyxTdGF0ZSBvZiBTw6NvIFBhdWxvLEJyYXppbA==", NearUtil.getToken("São Paulo,State of São Paulo,Brazil"));
        assertEquals("&uule=w+CAIQICJBTGxhbmZhaXJwd2xsZ3d5bmd5bGwsSXNsZSBvZiBBbmdsZXNleSxXYWxlcyxVbml0ZWQgS2luZ2RvbSxFdXJvcGU=",
                NearUtil.getToken("Llanfairpwllgwyngyll,Isle of Anglesey,Wales,United Kingdom,Europe"));
        // The length key follows the URL-safe Base64 alphabet: 62 '-', 63 '_', then 64-89 'A'-'Z'.
        assertEquals("-_AZ", NearUtil.lengthCode(62) + NearUtil.lengthCode(63) + NearUtil.lengthCode(64) + NearUtil.lengthCode(89));
        String serp = "http://www.coffeescience.test/?q=coffee+roasting";
        // The Near button's state is kept, forced on for the dialog, then put back.
        boolean disabled = TestProgram.onFx(() -> CoraContext.nearButton.isDisabled());
        String shown = TestProgram.onFx(() -> {
            // Near is enabled while a results page shows.
            CoraContext.nearButton.setDisable(false);
            open(CoraContext.nearButton, () -> CoraContext.nearDialog);
            // The results page is loaded after the dialog opens, since the dialog's gate loads its
            // own page.
            CoraContext.searchBrowser.navigation().loadUrl(serp);
            submit(() -> CoraContext.nearDialog, city);
            CoraContext.nearButton.setDisable(disabled);
            return CoraContext.searchBrowser.url();
        });
        // The results URL already has a query, so the token's leading '&' joins onto it.
        assertEquals(serp + token, shown);
        assertEquals(city, CoraContext.near);

        // The Near field on the toolbar goes with the next search to the search service.
        PrintStream out = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sent, true));
        try {
            TestProgram.onFx(() -> {
                CoraContext.nearTextField.setText(city);
                CoraContext.searchInput.setText("coffee roasting");
                CoraContext.searchButton.fire();
                return null;
            });
        } finally {
            System.setOut(out);
            TestProgram.onFx(() -> {
                CoraContext.nearTextField.setText("");
                CoraContext.searchInput.setText("");
                return null;
            });
        }
        // Some line must start with the query and end with the token.
        assertTrue(sent.toString().lines().anyMatch(l -> l.startsWith("temp: q=coffee+roasting&") && l.endsWith(token)), sent.toString());
        assertEquals(city, CoraContext.near);
        assertEquals(22, CoraContext.serp.getResults().size());
    }
}
