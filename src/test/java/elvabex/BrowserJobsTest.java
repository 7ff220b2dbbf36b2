/*
 * Drives the running program through its embedded search browser and checks what each job leaves
 * behind: the URLs of finished frame loads, the program's log, the rendered.html file in the
 * output folder, and the state of buttons, tabs and tables. Control reads and changes go through
 * fx, which hands a Callable to TestProgram.onFx, while slow results are polled with waitFor. Load
 * URLs are gathered by one listener on the search browser, registered in start and removed in
 * restore, and tests clear that list just before the step they check. Preferences are saved before
 * the tests and put back after, and each test ends by clearing comp, selecting Desktop and firing
 * Reset.
 */
package elvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;

import elvabex.model.SerpCell;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.NearUtil;
import elvabex.util.PrefsUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs on the embedded browsers: the search browser's buttons, mode and load listener, Force
 * URL, the Page dialog, Stop during Get Data, Diagnostics and Find in page.
 */
class BrowserJobsTest {

    /**
     * The start page that Google, Reset and each mode change load; the loads list is compared to
     * this exact string, so it must match the URL the browser reports.
     */
    static final String GOOGLE = "https://www.google.com/ncr";
    /**
     * The page the check-in gate shows after refusing the serial; Google is expected to load it
     * right after the start page.
     */
    static final String INVALID = "https://checkin.example/php/invalid.php";
    /**
     * Sample pages loaded, forced or added by the tests; their content is checked by text: the H1
     * of SCIENCE, the titles of TEA and PEDAL.
     */
    static final String SCIENCE = "http://www.coffeescience.test/";
    static final String TEA = "http://www.teaandkettle.test/";
    static final String PEDAL = "http://www.pedalworks.test/";
    /**
     * The preferences as savePrefs returned them before any test ran; restore writes them back.
     */
    static Map<String, String> saved;
    /**
     * Filled by the load listener, which may run on another thread than the test, and read or
     * cleared by the tests and waitFor polls; a copy-on-write list lets both sides use it without
     * locking. Each entry is one finished frame load's URL, in order.
     */
    static final List<String> loads = new CopyOnWriteArrayList<>();
    /**
     * Kept so restore can remove the listener when the class is done.
     */
    static Subscription watch;

    /**
     * Starts the program once for the class and subscribes to every FrameLoadFinished of the
     * search browser; the subscription has to exist before any test clears loads and counts on it.
     */
    @BeforeAll
    static void start() throws Exception {
        TestProgram.start();
        saved = TestProgram.savePrefs();
        watch = CoraContext.searchBrowser.navigation().on(FrameLoadFinished.class, e -> loads.add(e.url()));
    }

    /**
     * Unsubscribes first so no load during restoring lands in loads, then restores the preferences
     * and reloads the tracked domains, which one test overwrote with saveMyDomains.
     */
    @AfterAll
    static void restore() throws Exception {
        watch.unsubscribe();
        TestProgram.restorePrefs(saved);
        MyDomainsUtil.loadMyDomains();
    }

    /**
     * Runs in one FX call: comp is cleared so an added or forced result does not carry into the
     * next test, and selecting Desktop after Mobile also reloads the start page, as the mode test
     * shows.
     */
    @AfterEach
    void backToIdle() throws Exception {
        fx(() -> {
            CoraContext.comp = null;
            CoraContext.modeSelect.getSelectionModel().select("Desktop");
            CoraContext.resetButton.fire();
            return null;
        });
    }

    /**
     * Runs the callable on the FX thread through TestProgram.onFx and returns its value to the
     * test thread; controls are read and changed through here, and an assertion thrown inside
     * reaches the test.
     */
    static <T> T fx(Callable<T> c) throws Exception {
        return TestProgram.onFx(c);
    }

    /**
     * Searches the whole log buffer on the FX thread, so a line left there by an earlier step or
     * test also counts.
     */
    static boolean logged(String text) throws Exception {
        return fx(() -> LogUtil.log.indexOf(text) >= 0);
    }

    /**
     * Polls every 200 ms until the condition holds and fails with the message once the deadline
     * passes; 30 seconds gives an end 30000 ms ahead, about 150 polls. The condition runs on the
     * test thread, so one that reads controls wraps itself in fx.
     */
    static void waitFor(Callable<Boolean> condition, int seconds, String what) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < end, what);
            Thread.sleep(200);
        }
    }

    /**
     * Builds a KEY_PRESSED event with empty character and text and Ctrl as given; Event.fireEvent
     * sends it straight to the target's handlers whatever holds focus, and each caller fires it
     * inside fx.
     */
    static void key(Node target, KeyCode code, boolean ctrl) {
        Event.fireEvent(target, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, ctrl, false, false));
    }

    /**
     * Splits the log on the text taken literally; the -1 limit keeps trailing empty pieces so a
     * match at the very end still counts. Example: "a X b X" split on "X" gives three pieces, so
     * two matches.
     */
    static int count(String text) throws Exception {
        return fx(() -> LogUtil.log.toString().split(Pattern.quote(text), -1).length - 1);
    }

    /**
     * Google, then its start page loaded past the check-in's page, and the keyword in its box,
     * sent as the page's Enter key sends it.
     */
    static void googleSearch(String keyword, String found) throws Exception {
        // Taken before Google is pressed, so only a log line written for this search satisfies the
        // wait.
        int before = count(found);
        fx(() -> {
            CoraContext.googleButton.fire();
            CoraContext.searchBrowser.navigation().loadUrl(GOOGLE);
            return null;
        });
        // Runs outside fx; the keyword goes into a single-quoted script string as is, so it must
        // hold no quote.
        CoraContext.searchBrowser.mainFrame().get().executeJavaScript(
                "var q = document.querySelector(\"textarea[name='q']\"); q.value = '" + keyword + "'; q.form.submit();");
        // The program's load observer logs the results before this class's observer records the load.
        waitFor(() -> count(found) > before && loads.get(loads.size() - 1).contains("/search?"), 30,
                "the results page was not recognised");
    }

    /**
     * Types into the program's own search box and fires Search, then copies the rows in the same
     * FX call; callers expect the table already filled when fire returns, 22 rows for coffee
     * roasting, and the copy does not follow later table changes.
     */
    static List<SerpCell> search(String keyword) throws Exception {
        return fx(() -> {
            CoraContext.searchInput.setText(keyword);
            CoraContext.searchButton.fire();
            return List.copyOf(CoraContext.searchResultTable.getItems());
        });
    }

    /**
     * Checks the navigation jobs: Google's two loads ending on the gate's page, Back under either
     * check-in status, each mode's agent and reload, and Reset returning to the start page with
     * Get Data disabled and Google enabled.
     */
    @Test
    void googleBackResetAndModeDriveTheSearchBrowser() throws Exception {
        // Google loads the start page; the check-in refuses the serial and its gate then shows
        // the invalid page.
        loads.clear();
        fx(() -> {
            CoraContext.googleButton.fire();
            return null;
        });
        // Compared straight after the FX call returns, without waiting: both loads must already be
        // recorded, in this order.
        assertEquals(List.of(GOOGLE, INVALID), loads);
        assertEquals(INVALID, CoraContext.searchBrowser.url());
        // The gate's page is also written to rendered.html in the output folder; the whole file is
        // printed if the heading is missing.
        String rendered = Files.readString(Path.of(PrefsUtil.getOutputDirectory(), "rendered.html"));
        assertTrue(rendered.contains("<h1>Serial Invalid</h1>"), rendered);

        // Back goes one page back; with the status start-up left, the gate's page load cancels it.
        for (String status : List.of(CoraContext.checkinStatus, "Active")) {
            String before = CoraContext.checkinStatus;
            try {
                CoraContext.checkinStatus = status;
                fx(() -> {
                    CoraContext.searchBrowser.navigation().loadUrl(GOOGLE);
                    CoraContext.searchBrowser.navigation().loadUrl(TEA);
                    loads.clear();
                    CoraContext.backButton.fire();
                    return null;
                });
            } finally {
                CoraContext.checkinStatus = before;
            }
            // With Active, Back's return to the start page can finish after the FX call, so it is
            // polled; otherwise the list must hold only the gate's page.
            if (status.equals("Active")) {
                waitFor(() -> loads.contains(GOOGLE), 30, "Back did not return to the start page: " + loads);
            } else {
                assertEquals(List.of(INVALID), loads);
            }
        }

        // Choosing a mode in the list sets the agent it names and reloads the start page. The
        // listener runs before the list's value changes, so its branches only look swapped.
        for (String mode : List.of("Mobile", "Desktop")) {
            loads.clear();
            fx(() -> {
                CoraContext.modeSelect.getSelectionModel().select(mode);
                return null;
            });
            assertEquals(List.of(GOOGLE), loads);
            // Read outside fx: Mobile must carry an Android agent and Desktop a Macintosh one.
            assertTrue(CoraContext.searchBrowser.userAgent().contains(mode.equals("Mobile") ? "Android" : "Macintosh"));
            assertTrue(logged("ModeSelect: " + mode));
            if (mode.equals("Mobile")) {
                // The Android agent gets the mobile results page, read through the mobile pattern.
                googleSearch("coffee roasting", "MOBILE RESULTS FOUND");
            }
        }

        // TEA is loaded first so Reset's return to the start page shows up as a new load and a new
        // URL.
        fx(() -> {
            CoraContext.searchBrowser.navigation().loadUrl(TEA);
            loads.clear();
            CoraContext.resetButton.fire();
            return null;
        });
        assertEquals(List.of(GOOGLE), loads);
        assertEquals(GOOGLE, CoraContext.searchBrowser.url());
        assertTrue(fx(() -> CoraContext.correlateFactorsButton.isDisabled() && !CoraContext.googleButton.isDisabled()));
    }

    /**
     * Tracks one domain, searches through Google's own form, and checks the rank line, the
     * highlight colour, Near's localised reload and the Page dialog's added result.
     */
    @Test
    void googleResultsPageMarksTrackedDomainsAndNearLocalisesIt() throws Exception {
        // The exact log line for the tracked domain at rank 5; the spaces before the URL are part
        // of what count looks for.
        String found = "Tracked Domain: coffeescience.test found at #5   " + SCIENCE;
        MyDomainsUtil.saveMyDomains(List.of("coffeescience.test"));
        googleSearch("coffee roasting", found);
        assertTrue(logged("DESKTOP RESULTS FOUND"));
        assertTrue(Files.readString(Path.of(PrefsUtil.getOutputDirectory(), "rendered.html")).contains("www.roastmasters.test"));
        Color variant = fx(() -> CoraContext.variantColor.getValue());
        // Each channel of the colour picker's 0 to 1 value is scaled to 0 to 255 and rounded, so
        // red 0.5 gives 128, then compared with the rgb() string the page reports for the em
        // highlight.
        assertEquals(String.format("rgb(%d, %d, %d)", Math.round(variant.getRed() * 255), Math.round(variant.getGreen() * 255),
                Math.round(variant.getBlue() * 255)), CoraContext.searchBrowser.mainFrame().get()
                        .executeJavaScript("document.querySelector('em').style.backgroundColor"));
        assertFalse(fx(() -> CoraContext.nearButton.isDisabled()));

        // Near reloads the results page with the city's location token and looks for the domains
        // again; the results page is loaded past the page of the dialog's check-in gate.
        String serp = CoraContext.searchBrowser.url();
        loads.clear();
        fx(() -> {
            CoraContext.nearButton.fire();
            CoraContext.searchBrowser.navigation().loadUrl(serp);
            return null;
        });
        // Counted after Near is fired but before the city is submitted, so only lines from the
        // reload add to it.
        int before = count(found);
        fx(() -> {
            // The dialog's first text field is found by its CSS class in the dialog's scene, then
            // Enter submits the city as a user would.
            TextField city = (TextField) CoraContext.nearDialog.getScene().getRoot().lookup(".text-field");
            city.setText("Austin, Texas");
            key(city, KeyCode.ENTER, false);
            return null;
        });
        // The reload URL is the search's q parameter with spaces as plus signs, followed by the
        // token NearUtil gives for the city; the whole list is printed on failure.
        assertTrue(loads.contains("https://www.google.com/search?q=coffee+roasting" + NearUtil.getToken("Austin, Texas")), loads.toString());
        waitFor(() -> count(found) >= before + 2, 30, "Near did not detect the tracked domain again");

        // The results state enables the Page button; its dialog loads the page as the added result.
        fx(() -> {
            // Checked inside fx: the results state left by the search must have enabled Get Data
            // before the Page dialog is used.
            assertFalse(CoraContext.correlateFactorsButton.isDisabled());
            CoraContext.urlButton.fire();
            TextField url = (TextField) CoraContext.pageDialog.getScene().getRoot().lookup(".text-field");
            url.setText(TEA);
            key(url, KeyCode.ENTER, false);
            return null;
        });
        // Enter both loads the page and closes the dialog; comp then holds the page's URL, its
        // title as link text and its HTML, and the log names it.
        assertFalse(fx(() -> CoraContext.pageDialog.isShowing()));
        assertEquals(TEA, CoraContext.comp.getUrl());
        assertEquals("Hojicha: Japanese Roasted Green Tea", CoraContext.comp.getLinkText());
        assertTrue(CoraContext.comp.getWebPage().getHtml().contains("green tea roasted over charcoal"));
        assertTrue(logged("Page Added To Top 100 Results: " + TEA));
    }

    /**
     * Forces PEDAL into a 22-row result list, checks it becomes the only tracked row, then starts
     * Get Data and stops it.
     */
    @Test
    void forcedUrlIsTakenByGetDataAndStopEndsTheRun() throws Exception {
        assertEquals(22, search("coffee roasting").size());
        fx(() -> {
            CoraContext.forceUrlTextField.setText(PEDAL);
            CoraContext.forceButton.fire();
            return null;
        });
        List<SerpCell> rows = fx(() -> List.copyOf(CoraContext.searchResultTable.getItems()));
        // Index 22 is the 23rd row: the forced URL is appended after the 22 results with the next
        // rank, and comp takes the same ordinal.
        SerpCell forced = rows.get(22);
        assertEquals(23, forced.rankProperty().get());
        assertEquals(PEDAL, forced.urlProperty().get());
        assertEquals(1, rows.stream().filter(r -> r.trackProperty().get()).count());
        assertTrue(forced.trackProperty().get());
        assertEquals(PEDAL, CoraContext.comp.getUrl());
        assertEquals(23, CoraContext.comp.getOrdinal());
        assertEquals("Pedal Works Bicycle Repair", CoraContext.comp.getLinkText());

        // Get Data refuses to run unless the status is Active, so it is set here and put back in
        // the finally.
        String status = CoraContext.checkinStatus;
        try {
            CoraContext.checkinStatus = "Active";
            fx(() -> {
                CoraContext.correlateFactorsButton.fire();
                return null;
            });
            // Stop is enabled only once the run has started, so both the log line and the button
            // state are awaited before pressing it.
            waitFor(() -> logged("FETCHING TASK STARTED") && !fx(() -> CoraContext.stopButton.isDisabled()), 30, "Get Data did not start");
            // Get Data puts the forced page after the 22 results.
            assertTrue(logged("Page added to results: " + PEDAL));
            assertTrue(logged("Added forced result."));
            fx(() -> {
                CoraContext.stopButton.fire();
                return null;
            });
        } finally {
            CoraContext.checkinStatus = status;
        }
        // Read straight after the FX call returns: Stop must already have cleared running, set
        // aborted and re-enabled the controls.
        assertFalse(CoraContext.running);
        assertTrue(CoraContext.aborted);
        assertTrue(fx(() -> !CoraContext.googleButton.isDisabled() && !CoraContext.searchResultTable.isDisabled()
                && !CoraContext.forceButton.isDisabled() && CoraContext.stopButton.isDisabled()));
        // The fetch task ends on its own later, within 90 s; the extra second gives a late log
        // line time to appear before checking that no crawl monitor was spawned.
        waitFor(() -> logged("FETCHING TASK ENDED"), 90, "the fetch task did not end");
        Thread.sleep(1000);
        assertFalse(logged("SPAWNING CRAWL MONITOR"));
    }

    /**
     * Enter in the force field does what the Force button does: row 23 holds the URL and is the
     * only tracked row.
     */
    @Test
    void enterInTheForceUrlFieldForcesTheUrl() throws Exception {
        assertEquals(22, search("coffee roasting").size());
        fx(() -> {
            CoraContext.forceUrlTextField.setText(PEDAL);
            key(CoraContext.forceUrlTextField, KeyCode.ENTER, false);
            return null;
        });
        List<SerpCell> rows = fx(() -> List.copyOf(CoraContext.searchResultTable.getItems()));
        assertEquals(PEDAL, rows.get(22).urlProperty().get());
        assertEquals(1, rows.stream().filter(r -> r.trackProperty().get()).count());
    }

    /**
     * Ctrl+D on the search box opens and selects the Diagnostics tab; Populate copies the term,
     * the first tracked domain and the variants from the last search, and Evaluate scores one
     * factor on SCIENCE. Pressing Ctrl+D again in the finally hides the tab and returns to the
     * search tab even when a check fails.
     */
    @Test
    void diagnosticsEvaluatesOneFactorOnAPage() throws Exception {
        search("coffee roasting");
        fx(() -> {
            key(CoraContext.searchInput, KeyCode.D, true);
            assertEquals("Diagnostics", CoraContext.diagnosticsTab.getText());
            assertTrue(CoraContext.diagnosticsTab.isSelected());
            CoraContext.diagnosticPopulate.fire();
            assertEquals("coffee roasting", CoraContext.diagnosticSearchTerm.getText());
            assertEquals(CoraContext.firstTrackedDomain, CoraContext.diagnosticUrl.getText());
            // The variants list starts with the whole term, then each of its words.
            assertTrue(CoraContext.diagnosticVariants.getText().startsWith("coffee roasting,coffee,roasting,"));
            CoraContext.diagnosticUrl.setText(SCIENCE);
            CoraContext.diagnosticFactor.getSelectionModel().select("CP152: Variations in H1 Tags");
            CoraContext.diagnosticEvaluate.fire();
            return null;
        });
        try {
            String details = fx(() -> CoraContext.diagnosticDetails.getText());
            // Matches are counted longest variant first, so the H1 "coffee roasting" counts once.
            assertEquals("1", fx(() -> CoraContext.diagnosticResult.getText()));
            assertTrue(details.startsWith("factor: CP152: Variations in H1 Tags\n"), details);
            assertTrue(details.contains("tag: The chemistry of coffee roasting"), details);
        } finally {
            fx(() -> {
                key(CoraContext.searchInput, KeyCode.D, true);
                return null;
            });
        }
        assertTrue(fx(() -> CoraContext.diagnosticsTab.isDisable() && CoraContext.searchTab.isSelected()));
    }

    /**
     * Ctrl+F shows the find bar and moves focus to its field; each Enter with the same text steps
     * to the next match, so the label reads 1/4, then 2/4. Ctrl+F again hides the bar and clears
     * the label.
     */
    @Test
    void findInPageCountsAndStepsThroughTheMatches() throws Exception {
        fx(() -> {
            CoraContext.searchBrowser.navigation().loadUrl(SCIENCE);
            key(CoraContext.searchInput, KeyCode.F, true);
            assertTrue(CoraContext.findBar.isVisible());
            return null;
        });
        TextField field = CoraContext.findTextField;
        assertEquals(field, fx(() -> CoraContext.primaryStage.getScene().getFocusOwner()));
        for (String expected : List.of("1/4", "2/4")) {
            fx(() -> {
                field.setText("coffee");
                key(field, KeyCode.ENTER, false);
                return null;
            });
            assertEquals(expected, fx(() -> CoraContext.findLabel.getText()));
        }
        fx(() -> {
            key(CoraContext.searchInput, KeyCode.F, true);
            return null;
        });
        assertFalse(fx(() -> CoraContext.findBar.isVisible()));
        assertEquals("", fx(() -> CoraContext.findLabel.getText()));
    }
}
