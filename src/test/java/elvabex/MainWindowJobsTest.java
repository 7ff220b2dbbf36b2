/*
 * Drives the main window's own controls on the FX thread and checks what they store and show. It
 * covers the branding header kept in a preference file and filled into a report, and the Help,
 * Support and Update buttons with the update check against a stub version file. It also covers
 * main-window settings written to preferences and the auto report read from a desktop text file.
 * Preferences are saved before all tests and restored after them, and each test puts back the
 * controls it changed.
 */
package elvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;


import elvabex.handlers.StopButtonEventHandler;
import elvabex.model.CannedReport;
import elvabex.model.Search;
import elvabex.model.SerpCell;
import elvabex.reports.ElvaBexReports;
import elvabex.tasks.AutoTask;
import elvabex.util.DefaultsUtil;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.PositionUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.UpdateUtil;

import java.awt.Desktop;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javafx.animation.Animation;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Button;
import javafx.stage.Screen;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import serpservice.SerpService;

/**
 * The jobs on the main window itself: branding editors, Help/Support/Update, the small settings
 * and the auto report.
 */
class MainWindowJobsTest {

    /**
     * Preference values taken before any test, put back after all of them.
     */
    static Map<String, String> saved;

    @BeforeAll
    static void start() throws Exception {
        SerpService.start();
        TestProgram.start();
        saved = TestProgram.savePrefs();
    }

    /**
     * The domain list is reloaded after the restore because the auto report test writes its
     * tracked domain into the preferences.
     */
    @AfterAll
    static void restore() throws Exception {
        TestProgram.restorePrefs(saved);
        MyDomainsUtil.loadMyDomains();
    }

    static <T> T fx(Callable<T> c) throws Exception {
        return TestProgram.onFx(c);
    }

    static String logSince(int start) throws Exception {
        // Clamping the start to the log's length makes an offset past the end give an empty string
        // instead of an exception.
        return fx(() -> LogUtil.log.substring(Math.min(start, LogUtil.log.length())));
    }

    @Test
    void brandingEditsAreSavedReloadedAndUsedByTheReport() throws Exception {
        Path header = Path.of(PrefsUtil.getCoraHome(), "brandedHeader.pref");
        String edit = "<div id=\"brand\">#TRACKED_DOMAIN# by Test</div>";
        fx(() -> {
            CoraContext.headerTextArea.setText(edit);
            return null;
        });
        // The file must hold the text right after setText, with no save step, so the write happens
        // on the text change itself.
        assertEquals(edit, Files.readString(header));

        // A file changed outside the editor is read back on the next tab change.
        Files.writeString(header, "<div>from disk</div>");
        // Selecting the header tab is the tab change that reloads the editor from the file.
        fx(() -> {
            CoraContext.headTab.getTabPane().getSelectionModel().select(CoraContext.headerTab);
            return null;
        });
        assertEquals("<div>from disk</div>", fx(() -> CoraContext.headerTextArea.getText()));

        String report = fx(() -> {
            CoraContext.headerTextArea.setText(edit);
            // The header's #TRACKED_DOMAIN# wildcard becomes the domain passed to singleReport, as
            // the next assertion checks.
            return ElvaBexReports.singleReport(new Search(), "www.coffeescience.test", "http://www.coffeescience.test/", 5, "");
        });
        assertTrue(report.contains("<div id=\"brand\">www.coffeescience.test by Test</div>"), report);
        // The search is written into the report as typed, a dollar sign too.
        String typed = fx(() -> CoraContext.searchInput.getText());
        String dollar = fx(() -> {
            CoraContext.searchInput.setText("espresso $5 beans");
            return ElvaBexReports.singleReport(new Search(), "www.coffeescience.test", "http://www.coffeescience.test/", 5, "");
        });
        fx(() -> {
            CoraContext.searchInput.setText(typed);
            return null;
        });
        // The search appears title-cased, so "espresso $5 beans" is expected as "Espresso $5
        // Beans" with the dollar sign kept.
        assertTrue(dollar.contains("Espresso $5 Beans"), dollar);

        fx(() -> {
            CoraContext.resetBrandingDefaults.fire();
            return null;
        });
        // Reset puts the default header into both the editor and its file.
        assertEquals(DefaultsUtil.getHeader(), fx(() -> CoraContext.headerTextArea.getText()));
        assertEquals(DefaultsUtil.getHeader(), Files.readString(header));

        String help = fx(() -> {
            // The branding tab shows a help page listing the wildcards, #SUPPRESS_ROADMAP# among
            // them.
            CoraContext.headTab.getTabPane().getSelectionModel().select(CoraContext.brandingTab);
            return CoraContext.brandingBrowser.mainFrame().get().html();
        });
        assertTrue(help.contains("<h2>Wildcards</h2>") && help.contains("#SUPPRESS_ROADMAP#"), help);
        // The search tab is selected again so later tests do not begin on the branding tab.
        fx(() -> {
            CoraContext.headTab.getTabPane().getSelectionModel().select(CoraContext.searchTab);
            return null;
        });
    }

    @Test
    void helpSupportAndUpdateGoToTheSystemBrowserAndTheOwnVersionShowsNoUpdate() throws Exception {
        // The version file on the vendor's host holds the program's own version.
        assertFalse(fx(() -> CoraContext.updateButton.isVisible()));
        // The update check must report none while the stub file matches the program's version.
        assertFalse(UpdateUtil.updateAvailable());

        // Without a desktop to browse with, each button takes the error path it has.
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        // Only log text written after this offset is examined.
        int start = fx(() -> LogUtil.log.length());
        for (Button b : List.of(CoraContext.helpButton, CoraContext.supportButton, CoraContext.updateButton)) {
            fx(() -> {
                b.fire();
                return null;
            });
        }
        String log = logSince(start);
        // A split limit of -1 keeps trailing empty parts, so pieces minus one equals the match
        // count even when the message ends the log: "aM" split on "M" gives two pieces and one
        // match, where the default limit gives one piece and zero.
        assertEquals(3, log.split("The BROWSE action is not supported", -1).length - 1, log);
        assertEquals(3, log.split("handleExceptionState\\(\\) called", -1).length - 1, log);
        // Of the three buttons, only the update button's handler is checked for its own error
        // line.
        assertTrue(log.contains("UpdateButtonEventHandler Error"), log);
    }

    @Test
    void aNewerVersionOnTheVendorHostShowsTheUpdateButton() throws Exception {
        Path file = Path.of("stubs/sites/vendor.example/cora-lite-version.txt");
        String own = Files.readString(file);
        assertEquals(CoraContext.MAJOR_VERSION + "." + CoraContext.MINOR_VERSION, own.trim());
        try {
            // Raising only the minor number makes the file newer: for a 1.4 program it reads 1.5.
            Files.writeString(file, CoraContext.MAJOR_VERSION + "." + (CoraContext.MINOR_VERSION + 1) + "\n");
            fx(() -> {
                UpdateUtil.checkForUpdates();
                return null;
            });
            assertTrue(fx(() -> CoraContext.updateButton.isVisible()));
        } finally {
            // The original file is written back and checked again, so the button hides even when
            // an assertion above fails.
            Files.writeString(file, own);
            fx(() -> {
                UpdateUtil.checkForUpdates();
                return null;
            });
        }
        assertFalse(fx(() -> CoraContext.updateButton.isVisible()));
    }

    @Test
    void mainWindowSettingsAreSavedForTheNextRun() throws Exception {
        // Snapshot of seven control values used to restore them; List.of rejects nulls, so each
        // control must hold a value.
        List<Object> before = fx(() -> List.of(CoraContext.outputMode.getValue(), CoraContext.newDeficitStrategy.getValue(),
                CoraContext.includePage1Average.isSelected(), CoraContext.includeSharedAverage.isSelected(),
                CoraContext.countryChoiceBox.getValue(), CoraContext.languageChoiceBox.getValue(), CoraContext.logScrolling.isSelected()));
        try {
            fx(() -> {
                CoraContext.outputMode.getSelectionModel().select("All Results");
                CoraContext.newDeficitStrategy.getSelectionModel().select("1 STDEV");
                // Both boxes are flipped from their starting state so the stored value shows a
                // change either way.
                CoraContext.includePage1Average.setSelected(!(Boolean) before.get(2));
                CoraContext.includeSharedAverage.setSelected(!(Boolean) before.get(3));
                CoraContext.countryChoiceBox.getSelectionModel().select("Kenya");
                CoraContext.languageChoiceBox.getSelectionModel().select(3);
                CoraContext.logScrolling.setSelected(false);
                // Centering moves the main window and must store its new X both as the main window
                // preference and in the settings dimensions.
                CoraContext.centerWindows.fire();
                return null;
            });
            // What the next start reads back into these controls.
            assertEquals("All Results", PrefsUtil.getOutputMode());
            assertEquals("1 STDEV", PrefsUtil.getNewDeficitStrategy());
            assertEquals(!(Boolean) before.get(2), PrefsUtil.getIncludePage1Average());
            assertEquals(!(Boolean) before.get(3), PrefsUtil.getIncludeSharedAverage());
            assertEquals("Kenya", PrefsUtil.getDefaultCountry());
            assertEquals(fx(() -> CoraContext.languageChoiceBox.getItems().get(3)), PrefsUtil.getDefaultLanguage());
            assertFalse(PrefsUtil.getLogScrolling());
            double x = fx(() -> {
                // Expected X is half the spare width of the primary screen: a 1920-wide screen and
                // a 1200-wide window give 360.
                Rectangle2D screen = Screen.getPrimary().getVisualBounds();
                return (screen.getWidth() - CoraContext.primaryStage.getWidth()) / 2;
            });
            assertEquals(x, fx(() -> CoraContext.primaryStage.getX()));
            assertEquals(x, PrefsUtil.getMainWindowX());
            assertEquals(x, PositionUtil.getSettingsDimsFromPrefs().getX());
        } finally {
            // Restores the controls only; the saved preferences come back in the class's AfterAll.
            fx(() -> {
                CoraContext.outputMode.setValue(before.get(0));
                CoraContext.newDeficitStrategy.setValue(before.get(1));
                CoraContext.includePage1Average.setSelected((Boolean) before.get(2));
                CoraContext.includeSharedAverage.setSelected((Boolean) before.get(3));
                CoraContext.countryChoiceBox.setValue(before.get(4));
                CoraContext.languageChoiceBox.setValue(before.get(5));
                CoraContext.logScrolling.setSelected((Boolean) before.get(6));
                return null;
            });
        }
    }

    @Test
    void autoReportAppliesItsSwitchesSearchesAndMeetsTheLicenceGate() throws Exception {
        // Start-up ran the timeline's first step, found no file and stopped.
        long end = System.currentTimeMillis() + 30_000;
        // Start-up's run of the timeline must end before the test starts it again; thirty seconds
        // is the limit.
        while (AutoTask.timeline.getStatus() != Animation.Status.STOPPED) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
        // auto.txt is read from the Desktop folder under the user home, which is created if
        // missing.
        Path auto = Path.of(PrefsUtil.getUserHome(), "Desktop", "auto.txt");
        Files.createDirectories(auto.getParent());
        Files.writeString(auto, "search_terms=coffee roasting\ntracked_domain=coffeescience.test\nindex=Mobile\n");
        try {
            // The first step's reading, then the timeline again from the step it stopped at.
            fx(() -> {
                CoraContext.searchInput.setText("");
                assertTrue(CannedReport.detectAutoTxt());
                AutoTask.startTimeline();
                return null;
            });
            // The file must be gone once the FX call returns, so the reading consumes it.
            assertFalse(Files.exists(auto));
            end = System.currentTimeMillis() + 60_000;
            while (AutoTask.timeline.getStatus() != Animation.Status.STOPPED) {
                assertTrue(System.currentTimeMillis() < end);
                Thread.sleep(200);
            }
            assertEquals("coffee roasting", fx(() -> CoraContext.searchInput.getText()));
            assertEquals("Mobile", fx(() -> CoraContext.modeSelect.getValue()));
            // The Mobile index also switches the search browser to an Android user agent.
            assertTrue(CoraContext.searchBrowser.userAgent().contains("Android"));
            assertEquals("coffeescience.test", PrefsUtil.getMyDomains());
            List<SerpCell> rows = fx(() -> List.copyOf(CoraContext.searchResultTable.getItems()));
            assertEquals(22, rows.size());
            // The fifth row, rank 5, is the tracked domain's page, matched from the bare domain
            // written in the file.
            assertTrue(rows.get(4).trackProperty().get());
            assertEquals("http://www.coffeescience.test/", rows.get(4).urlProperty().get());
            String log = fx(() -> LogUtil.log.toString());
            assertTrue(log.contains("TEST RUNNING"), log);
            // The run is refused at the licence check because the serial status is not active.
            assertTrue(log.contains("Serial is not active."), log);
        } finally {
            // Clearing autoReport, stopping any job and going back to Desktop mode and the start
            // page leaves the window ready for the next test.
            CoraContext.autoReport = null;
            fx(() -> {
                new StopButtonEventHandler().handle(null);
                CoraContext.modeSelect.getSelectionModel().select("Desktop");
                CoraContext.resetButton.fire();
                return null;
            });
        }
    }
}
