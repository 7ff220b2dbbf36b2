/*
 * Drives the toolbar search in the running program against the local SerpService, then checks the
 * result table, the variations text area, row styling and the log. start() launches the service
 * and the program, keeps the domain, banning and competitor preferences, then sets one tracked
 * domain, one banned domain and no competitors. restore() writes the kept values back after all
 * tests. Each test searches through search(), which starts the search in one FX call and reads the
 * table in a second. The rows are compared with reply(), which sends the same query to the service
 * directly.
 */
package elvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elvabex.model.SerpCell;
import elvabex.util.ColorUtil;
import elvabex.util.HttpUtil;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.PrefsUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javafx.event.Event;
import javafx.scene.control.TableRow;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import serpservice.SerpService;

/**
 * The toolbar search against the search-service stand-in.
 */
class SearchTest {

    /**
     * Preference values read before start() changes them, so restore() can put them back once
     * every test has run.
     */
    static String myDomains, banned, competitors;
    static boolean enableBanned;
    /**
     * Length of LogUtil.log when the latest search began. Tests take only the text after it, so
     * lines from earlier searches can't satisfy their checks.
     */
    static int logStart;

    @BeforeAll
    static void start() throws Exception {
        // Both the service and the program must be running before any search is fired.
        SerpService.start();
        TestProgram.start();
        myDomains = PrefsUtil.getMyDomains();
        banned = PrefsUtil.getMyBannedDomains();
        enableBanned = PrefsUtil.getEnableBannedDomains();
        competitors = PrefsUtil.getCompetitors();
        // Saved the way DomainsDialog and BannedDialog save them.
        MyDomainsUtil.saveMyDomains(List.of("roastedtoday.test"));
        MyDomainsUtil.saveMyBannedDomains(List.of("decafdirect.test"));
        // Banning must be switched on for the banned row to lose its include flag. An empty
        // competitor list makes the top three rows count as competitors, as the first test
        // expects.
        PrefsUtil.setEnableBannedDomains(true);
        PrefsUtil.setCompetitors("");
    }

    @AfterAll
    static void restore() {
        PrefsUtil.setMyDomains(myDomains);
        PrefsUtil.setMyBannedDomains(banned);
        PrefsUtil.setEnableBannedDomains(enableBanned);
        PrefsUtil.setCompetitors(competitors);
    }

    /** Types the keyword and presses Search (or Enter in the field); the search runs on the FX thread. */
    static List<SerpCell> search(String keyword, boolean enter) throws Exception {
        // The first FX call only records the log position and starts the search. The table is read
        // in a separate call so that the work the search queues on the FX thread runs first.
        TestProgram.onFx(() -> {
            logStart = LogUtil.log.length();
            CoraContext.searchInput.setText(keyword);
            if (enter) {
                // A KEY_PRESSED ENTER event on the field must start the same search as the button;
                // the second test uses it for its follow-up search.
                Event.fireEvent(CoraContext.searchInput, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
            } else {
                CoraContext.searchButton.fire();
            }
            return null;
        });
        // The log rows and button states are queued behind the search.
        return TestProgram.onFx(() -> List.copyOf(CoraContext.searchResultTable.getItems()));
    }

    /** The stand-in's own reply: [variations, result lines]. */
    static String[] reply(String keyword) {
        // Sends the query the way the program does: spaces become '+', up to 100 results, the US
        // proxy and an empty serial.
        String html = HttpUtil.simpleSSLPost("https://api.example/services/serp-service.php",
                Map.of("serial", "", "params", "q=" + keyword.replace(' ', '+') + "&num=100", "proxy", "US"));
        // The text before the results marker holds the variations, and any broad-variations block
        // is cut off. The variations marker is then removed to give the expected text-area
        // contents. Each line after the results marker is one expected row.
        String[] parts = html.split("### results ###");
        return new String[] { parts[0].split("### broad variations ###")[0].replace("### variations ###", "").trim(), parts[1].trim() };
    }

    @Test
    void keywordFillsTheTableInRankOrderWithTheFlags() throws Exception {
        // The expected rows come from the service's own reply, so the test checks how the program
        // parses it rather than fixed data.
        String[] expected = reply("coffee roasting");
        List<String> lines = Arrays.asList(expected[1].split("\n"));
        List<SerpCell> rows = search("coffee roasting", false);
        // The reply must have 22 result lines and the table one row per line. Ranks run from 1 in
        // line order, and each line's URL is the field after the first tab-hash-tab separator.
        assertEquals(22, lines.size());
        assertEquals(lines.size(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            SerpCell c = rows.get(i);
            String url = c.urlProperty().get();
            assertEquals(i + 1, c.rankProperty().get());
            assertEquals(lines.get(i).split("\t#\t")[1], url);
            assertEquals(url.contains("roastedtoday"), c.trackProperty().get(), url);
            // No competitor is set, so the top three are the competitors; the banned row is left out.
            assertEquals(i < 3, c.competitorProperty().get(), url);
            // Only the row of the banned domain has its include flag cleared.
            assertEquals(!url.contains("decafdirect"), c.includeProperty().get(), url);
        }
        // Row index 3 is rank 4, the rank the log line below must report for the tracked domain.
        assertEquals("http://www.roastedtoday.test/", rows.get(3).urlProperty().get());
        String log = TestProgram.onFx(() -> {
            assertEquals(expected[0], CoraContext.matchWordTextArea.getText());
            // The tracked row shows the tracked colour.
            CoraContext.searchResultTable.layout();
            // The expected inline style is built from the colour picker's current value. The
            // layout() call above creates the row cells so lookupAll can find the one at index 3.
            String tracked = "-fx-background-color: " + ColorUtil.toWebColor(CoraContext.trackedColor.getValue()) + ";";
            assertTrue(CoraContext.searchResultTable.lookupAll(".table-row-cell").stream()
                    .anyMatch(n -> ((TableRow<?>) n).getIndex() == 3 && tracked.equals(n.getStyle())));
            // Read on the FX thread, after the search's queued log lines have been appended.
            return LogUtil.log.substring(logStart);
        });
        assertTrue(log.contains("[ 22 results ]"), log);
        // The rank is printed with the program's own formatter rankf, so the check follows
        // whatever format it uses.
        assertTrue(log.contains("Tracked Domain found: #" + CoraContext.rankf.format(4) + " http://www.roastedtoday.test/"), log);
    }

    @Test
    void noMatchLogsTheServiceErrorAndTheNextSearchWorks() throws Exception {
        // A keyword the service has no results for must leave the table empty.
        assertTrue(search("zzqxv", false).isEmpty());
        String log = TestProgram.onFx(() -> {
            // After the failed search the button and field must be enabled again, and the
            // variations area must be left empty.
            assertFalse(CoraContext.searchButton.isDisabled());
            assertFalse(CoraContext.searchInput.isDisabled());
            assertTrue(CoraContext.matchWordTextArea.getText().isEmpty());
            return LogUtil.log.substring(logStart);
        });
        assertTrue(log.contains("Error: No results for zzqxv"), log);
        // The failure must appear as the service's error message, with no log line naming
        // handleExceptionState.
        assertFalse(log.contains("handleExceptionState"), log);
        // A second search, started with Enter this time, must work normally after the failure and
        // find the tracked row at index 3 again.
        List<SerpCell> rows = search("coffee roasting", true);
        assertEquals(22, rows.size());
        assertTrue(rows.get(3).trackProperty().get());
    }
}
