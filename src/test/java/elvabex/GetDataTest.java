package elvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elvabex.model.SerpCell;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.scene.Node;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import serpservice.SerpService;

/**
 * Get Data on the results of a search against the search-service stand-in, through the program's
 * own buttons. The check-in host does not exist here, so a test that runs the job sets the status
 * itself and sets it back afterwards.
 */
class GetDataTest {

    private static Map<String, String> saved;
    private static Object outputMode;

    @TempDir
    static Path out;

    @BeforeAll
    static void start() throws Exception {
        SerpService.start();
        TestProgram.start();
        saved = TestProgram.savePrefs();
        outputMode = TestProgram.onFx(() -> CoraContext.outputMode.getValue());
        PrefsUtil.setOutputDirectory(out.toString());
        // Every sample page is short, so each one gets a Chrome retry that only ends at this
        // timeout (the renderer waits 15 s for short pages); a timed-out retry keeps the HTTP page.
        PrefsUtil.setChromeTimeout(1000);
    }

    @AfterAll
    static void restore() throws Exception {
        TestProgram.onFx(() -> {
            CoraContext.outputMode.setValue(outputMode);
            return null;
        });
        TestProgram.restorePrefs(saved);
    }

    /** Searches the sample corpus and tracks only the given rank; returns that row's URL. */
    private static String searchAndTrack(int rank) throws Exception {
        return TestProgram.onFx(() -> {
            CoraContext.searchInput.setText("coffee roasting");
            CoraContext.searchButton.fire();
            List<SerpCell> rows = CoraContext.searchResultTable.getItems();
            assertEquals(22, rows.size());
            rows.forEach(r -> r.trackProperty().setValue(r.rankProperty().get() == rank));
            return rows.get(rank - 1).urlProperty().getValue();
        });
    }

    /** Presses Get Data with an active status and waits until SaveTask has ended the run. */
    private static void getData() throws Exception {
        String status = CoraContext.checkinStatus;
        try {
            CoraContext.checkinStatus = "Active";
            TestProgram.onFx(() -> {
                CoraContext.correlateFactorsButton.fire();
                return null;
            });
            long end = System.currentTimeMillis() + 300_000;
            // SaveTask searches again, on the FX thread after the run has ended.
            while (!TestProgram.onFx(() -> {
                int save = LogUtil.log.indexOf("SAVE TASK STARTED");
                return save >= 0 && LogUtil.log.indexOf("Google Search", save) > 0;
            }) || CoraContext.running) {
                assertTrue(System.currentTimeMillis() < end, "the run did not end with a new search");
                Thread.sleep(500);
            }
        } finally {
            CoraContext.checkinStatus = status;
        }
    }

    /** The P tags of a sample page, counted in its file under stubs/sites. */
    private static int pTags(String url) throws Exception {
        Matcher m = Pattern.compile("<p\\b").matcher(Files.readString(Path.of("stubs/sites", new URL(url).getHost(), "index.html")));
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    /** The tracked page's value in the report's row of this factor code. */
    private static int trackedValue(File report, String code) throws Exception {
        Matcher row = Pattern.compile("descriptor\">" + code + "</td>\\s*<td class=\"text\">.*?</td>\\s*<td class=\"trackdata \\w+\">(\\d+)</td>")
                .matcher(Files.readString(report.toPath()));
        assertTrue(row.find(), report.getName() + " " + code);
        return Integer.parseInt(row.group(1));
    }

    /** Checks that the report is for this URL and that its "Number of P Tags" row holds the page's own count. */
    private static void assertReportOf(String url, File report) throws Exception {
        String html = Files.readString(report.toPath());
        assertTrue(html.contains("class=\"trackedDomainLink\" href=\"" + url + "\""), report.getName());
        assertEquals(pTags(url), trackedValue(report, "CPXR24"), report.getName());
    }

    @Test
    void trackedDomainReportHoldsFactorsOfTheSamplePages() throws Exception {
        String url = searchAndTrack(5);
        getData();
        File[] files = out.toFile().listFiles((d, n) -> n.startsWith("coffee_roasting_"));
        assertEquals(1, files.length);
        assertReportOf(url, files[0]);
        // The LSI terms come from every included page: the tracked page, read last, has no "roaster".
        assertTrue(Files.readString(files[0].toPath()).contains("lsiTerm\">roaster</span>"));
        // Match-word factors need the search's variations: their rows are missing when they all count 0.
        assertTrue(Files.readString(files[0].toPath()).contains("Variations in Body Tag</a></td>\n<td class=\"trackdata"));
        assertTrue(TestProgram.onFx(() -> CoraContext.reportBrowser.mainFrame().get().html()).contains("SEO Road Map"));
        // No TextRazor key is set: no entity request is made.
        assertFalse(Files.readString(LogUtil.logFile.toPath()).contains("TextRazorAPI request"));
    }

    @Test
    void entitiesFoundByTheExtractionServiceAreCountedOnTheTrackedPage() throws Exception {
        String url = searchAndTrack(5);
        // What the settings window's Save stores with a key and the Enable box ticked.
        PrefsUtil.setTextRazorAPIKey("test-key");
        PrefsUtil.setEnableTextRazorAPI(true);
        TestProgram.onFx(() -> {
            CoraContext.enableTextRazorAPI.setSelected(true);
            return null;
        });
        try {
            getData();
        } finally {
            PrefsUtil.setTextRazorAPIKey("");
            PrefsUtil.setEnableTextRazorAPI(false);
            TestProgram.onFx(() -> {
                CoraContext.enableTextRazorAPI.setSelected(false);
                return null;
            });
        }
        Matcher entity = Pattern.compile("\"matchedText\":\"([^\"]+)\"").matcher(Files.readString(LogUtil.logFile.toPath()));
        assertTrue(entity.find(), "no entities logged");
        File report = out.toFile().listFiles((d, n) -> n.startsWith("coffee_roasting_"))[0];
        try {
            assertTrue(Files.readString(Path.of("stubs/sites", new URL(url).getHost(), "index.html")).toLowerCase().contains(entity.group(1)));
            assertTrue(trackedValue(report, "ENT001") > 0);
            assertTrue(trackedValue(report, "ENT009") > 0);
        } finally {
            // The report test counts the reports in this folder.
            Files.delete(report.toPath());
        }
    }

    @Test
    void getDataIsRefusedWhileTheSerialIsNotActive() throws Exception {
        assertNotEquals("Active", CoraContext.checkinStatus);
        searchAndTrack(3);
        int before = TestProgram.onFx(() -> {
            int length = LogUtil.log.length();
            CoraContext.correlateFactorsButton.fire();
            return length;
        });
        Thread.sleep(1000);
        String log = TestProgram.onFx(() -> LogUtil.log.substring(before));
        assertTrue(log.contains("Serial is not active"));
        assertFalse(log.contains("FETCHING TASK STARTED"));
        assertFalse(CoraContext.running);
        // the refusal leaves the window as it was
        TestProgram.onFx(() -> {
            for (Node n : List.<Node>of(CoraContext.searchResultTable, CoraContext.forceButton, CoraContext.searchBrowserView)) {
                assertFalse(n.isDisabled());
            }
            assertFalse(CoraContext.brandingTab.isDisabled());
            return null;
        });
    }

    @Test
    void allResultsWritesOneReportPerResult() throws Exception {
        TestProgram.onFx(() -> {
            CoraContext.outputMode.setValue("All Results");
            return null;
        });
        searchAndTrack(20);
        getData();
        File[] dates = out.toFile().listFiles(File::isDirectory);
        assertEquals(1, dates.length);
        File[] files = new File(dates[0], "coffee_roasting").listFiles();
        assertEquals(22, files.length);
        for (SerpCell r : TestProgram.onFx(() -> List.copyOf(CoraContext.searchResultTable.getItems()))) {
            String url = r.urlProperty().getValue();
            assertReportOf(url, new File(dates[0], "coffee_roasting/" + r.rankProperty().get() + "_" + new URL(url).getHost().replace('.', '_') + ".html"));
        }
    }
}
