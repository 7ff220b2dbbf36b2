/*
 * Checks the state TestProgram.start() leaves behind. It covers the main window shown with its
 * controls in place, the registered plugin count and the settings window built but hidden. It also
 * covers the check-in result and the start-up log. Window reads go through TestProgram.onFx, while
 * the check-in and log tests read values TestProgram recorded during start-up.
 */
package elvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import javafx.scene.Parent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {

    @BeforeAll
    static void start() throws Exception {
        TestProgram.start();
    }

    @Test
    void mainWindowShowsWithItsControlsPublished() throws Exception {
        // The window title must equal CoraContext.VERSION, and the search field and log view must
        // sit in the primary stage's scene.
        TestProgram.onFx(() -> {
            assertTrue(CoraContext.primaryStage.isShowing());
            assertEquals(CoraContext.VERSION, CoraContext.primaryStage.getTitle());
            assertSame(CoraContext.primaryStage.getScene(), CoraContext.searchInput.getScene());
            assertSame(CoraContext.primaryStage.getScene(), CoraContext.logWebView.getScene());
            // The search browser sits in the search tab; the branding and report views in their panes.
            Parent searchContent = (Parent) CoraContext.searchTab.getContent();
            // The search browser's parent, not the browser itself, must be a direct child of the
            // search tab's content.
            assertTrue(searchContent.getChildrenUnmodifiable().contains(CoraContext.searchBrowserView.getParent()));
            assertSame(CoraContext.brandingPane, CoraContext.brandingBrowserView.getParent());
            assertSame(CoraContext.reportAnchorPane, CoraContext.reportBrowserView.getParent());
            // The program starts in Desktop mode, with the diagnostic factor list already filled.
            assertEquals("Desktop", CoraContext.modeSelect.getValue());
            assertFalse(CoraContext.diagnosticFactor.getItems().isEmpty());
            return null;
        });
    }

    @Test
    void allPluginsAreRegistered() {
        // Exact count of registered plugins; adding or removing a plugin changes it.
        assertEquals(556, CoraContext.plugins.size());
    }

    @Test
    void settingsWindowIsPreloadedAndClosed() throws Exception {
        assertNotNull(CoraContext.newSettingsDialog);
        assertFalse(TestProgram.onFx(() -> CoraContext.newSettingsDialog.isShowing()));
    }

    @Test
    void checkInRefusesTheSerialAndTheSearchBrowserShowsTheInvalidPage() {
        // Check-in refuses the serial, giving the Invalid status and the invalid page as the
        // search browser's start URL. The log must not show a check-in error.
        assertEquals("Invalid", CoraContext.checkinStatus);
        assertEquals("https://checkin.example/php/invalid.php", TestProgram.startUrl);
        assertTrue(TestProgram.startLog.contains("Checkin status: Invalid"));
        assertFalse(TestProgram.startLog.contains("CheckIn Error"));
    }

    @Test
    void logViewHoldsTheStartUpLines() throws Exception {
        // Log text TestProgram recorded at start-up, so lines from other tests don't enter this
        // check.
        String log = TestProgram.startLog;
        assertTrue(log.contains("End of MainController Initialization"));
        // The benchmark line is the last step of initialize(), so it proves nothing skipped the rest.
        assertTrue(log.contains("BENCHMARK: MainController initialize()"));
    }
}
