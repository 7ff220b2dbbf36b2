/*
 * Opens the Factors, Wizard, Share and Settings dialogs by firing their buttons on the FX thread.
 * Each choice is then checked by what DisabledFactorUtil, PrefsUtil, ProfileUtil, files under the
 * program's home folder or a reopened window report. keepPrefs() snapshots the preferences and
 * every plain file in that folder before each test. restorePrefs() closes the dialogs, clears the
 * main window, restores the snapshot, rewrites the kept files and deletes new ones. nodes() and
 * button() find controls inside dialogs that publish no fields for them.
 */
package elvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elvabex.model.SerpCell;
import elvabex.util.DisabledFactorUtil;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.ProfileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import serpservice.SerpService;

/**
 * The jobs started from the Factors, Wizard, Share and Settings buttons, each run through the
 * handler MainController wires, then checked by what the next job reads.
 */
class SettingsJobsTest {

    /**
     * Snapshot from TestProgram.savePrefs(). restoreMainWindow() reads its country and language
     * entries under getter-style keys such as getDefaultCountry.
     */
    private Map<String, String> prefs;
    /**
     * Bytes of each plain file directly in home before the test. Under JUnit's default per-method
     * lifecycle each test gets a new instance, so this map starts empty every time.
     */
    private final Map<File, byte[]> files = new HashMap<>();
    /**
     * The program's home folder, read from PrefsUtil. Settings and profile saves write their files
     * under it.
     */
    private final File home = new File(PrefsUtil.getCoraHome());

    @BeforeAll
    static void start() throws Exception {
        TestProgram.start();
        SerpService.start();
    }

    @BeforeEach
    void keepPrefs() throws Exception {
        prefs = TestProgram.savePrefs();
        // Only plain files are kept; subfolders such as profiles are left to the tests that write
        // into them.
        for (File f : home.listFiles(File::isFile)) {
            files.put(f, Files.readAllBytes(f.toPath()));
        }
    }

    @AfterEach
    void restorePrefs() throws Exception {
        // The dialogs are closed first, so a test that stops part-way leaves no window open for
        // the next one.
        fx(() -> {
            // A dialog that was never created is still null and is skipped.
            for (Stage s : new Stage[] {CoraContext.newSettingsDialog, CoraContext.factorsDialog, CoraContext.shareDialog, CoraContext.wizardDialog}) {
                if (s != null) {
                    s.close();
                }
            }
            return null;
        });
        restoreMainWindow();
        TestProgram.restorePrefs(prefs);
        // Files that were in the snapshot get their old bytes back. Any file created during the
        // test is deleted, so saved settings don't carry into later tests.
        for (File f : home.listFiles(File::isFile)) {
            if (files.containsKey(f)) {
                Files.write(f.toPath(), files.get(f));
            } else {
                f.delete();
            }
        }
    }

    @Test
    void factorsDialogTogglesDecideWhichFactorsGetDataRuns() throws Exception {
        // CoraContext.plugins order is the order of the dialog's check boxes and of the
        // disabled-id lists checked below.
        CoraPlugin first = CoraContext.plugins.get(0);
        fx(() -> {
            // Firing the toolbar button builds the dialog. Walking its scene must give exactly one
            // check box per plugin.
            CoraContext.factorsButton.fire();
            List<CheckBox> boxes = nodes(CoraContext.factorsDialog.getScene().getRoot(), CheckBox.class);
            assertEquals(CoraContext.plugins.size(), boxes.size());
            // Unchecking saves at once: with no Save step, the first plugin's code becomes the
            // only disabled id.
            boxes.get(0).setSelected(false);
            assertEquals(List.of(first.getCode()), DisabledFactorUtil.getDisabledFactorIds());
            // the settings window and a reopened dialog show the same choice
            CoraContext.platformButton.fire();
            // The settings window lists each disabled factor as its code, a colon and a space,
            // then its display name.
            assertEquals(List.of(first.getCode() + ": " + first.getDisplayName()), CoraContext.factorsDisabled.getItems());
            // A dialog opened again must show the first box unchecked, read back from the saved
            // choice.
            CoraContext.factorsButton.fire();
            Parent root = CoraContext.factorsDialog.getScene().getRoot();
            assertFalse(nodes(root, CheckBox.class).get(0).isSelected());
            // All Off disables every plugin and All On clears the list. Toggle Schema must then
            // disable exactly the plugins whose file name contains SchemaOrg, in plugin order.
            button(root, "All Off").fire();
            assertEquals(CoraContext.plugins.size(), DisabledFactorUtil.getDisabledFactorIds().size());
            button(root, "All On").fire();
            button(root, "Toggle Schema").fire();
            assertEquals(codes(p -> p.getPluginFileName().contains("SchemaOrg")), DisabledFactorUtil.getDisabledFactorIds());
            return null;
        });
    }

    @Test
    void wizardAppliesItsFieldsSearchesAndStartsGetData() throws Exception {
        fx(() -> {
            // Fields are picked by position: keyword, tracked domain, then the near location. The
            // two choice boxes are country and language.
            CoraContext.wizardButton.fire();
            Parent root = CoraContext.wizardDialog.getScene().getRoot();
            List<TextField> fields = nodes(root, TextField.class);
            fields.get(0).setText("coffee roasting");
            fields.get(1).setText("roastmasters.test");
            fields.get(2).setText("Denver");
            List<ChoiceBox> boxes = nodes(root, ChoiceBox.class);
            boxes.get(0).getSelectionModel().select("Germany");
            boxes.get(1).getSelectionModel().select("Deutsch");
            button(root, "Submit").fire();
            return null;
        });
        // Submit starts work that finishes later. The test takes this log line as the sign that
        // the wizard's search and its Get Data start have run. waitFor polls for it on the FX
        // thread.
        waitFor(() -> LogUtil.log.indexOf("Serial is not active") >= 0);
        fx(() -> {
            assertEquals("coffee roasting", CoraContext.searchInput.getText());
            // The near location ends up in CoraContext.near. Country, language and tracked domain
            // are saved as preferences.
            assertEquals("Denver", CoraContext.near);
            assertEquals("Germany", PrefsUtil.getDefaultCountry());
            assertEquals("Deutsch", PrefsUtil.getDefaultLanguage());
            assertEquals("roastmasters.test", PrefsUtil.getMyDomains());
            // The search must have returned 22 results. The first tracked row must belong to the
            // domain typed into the wizard.
            assertEquals(22, CoraContext.serp.getResults().size());
            SerpCell tracked = CoraContext.searchResultTable.getItems().stream()
                .filter(c -> c.trackProperty().getValue()).findFirst().get();
            assertTrue(tracked.urlProperty().getValue().contains("roastmasters.test"));
            return null;
        });
    }

    @Test
    void wizardSubmitWaitsForTheSearchAndTheTrackedDomain() throws Exception {
        fx(() -> {
            CoraContext.wizardButton.fire();
            Parent root = CoraContext.wizardDialog.getScene().getRoot();
            List<TextField> fields = nodes(root, TextField.class);
            fields.get(0).setText("coffee roasting");
            // Submit stays disabled while only the keyword is filled and becomes enabled once the
            // tracked domain field has text.
            assertTrue(button(root, "Submit").isDisabled());
            fields.get(1).setText("roastmasters.test");
            assertFalse(button(root, "Submit").isDisabled());
            return null;
        });
    }

    @Test
    void shareDialogSavesItsChoicesAndTheSettingsWindowReadsThem() throws Exception {
        // The current sharing value is flipped rather than set, so the check works whatever the
        // preferences held at the start.
        boolean sharing = PrefsUtil.getSharing();
        fx(() -> {
            CoraContext.shareButton.fire();
            List<CheckBox> boxes = nodes(CoraContext.shareDialog.getScene().getRoot(), CheckBox.class);
            // The boxes save as they change: the first sets sharing and the second sets sharing of
            // search terms.
            boxes.get(0).setSelected(!sharing);
            boxes.get(1).setSelected(true);
            assertEquals(!sharing, PrefsUtil.getSharing());
            assertTrue(PrefsUtil.getShareSearchTerms());
            // Both the reopened dialog and the settings window must show the two saved values.
            CoraContext.shareButton.fire();
            boxes = nodes(CoraContext.shareDialog.getScene().getRoot(), CheckBox.class);
            assertEquals(!sharing, boxes.get(0).isSelected());
            assertTrue(boxes.get(1).isSelected());
            CoraContext.platformButton.fire();
            assertEquals(!sharing, CoraContext.sharingEnable.isSelected());
            assertTrue(CoraContext.sharingKeywords.isSelected());
            return null;
        });
    }

    @Test
    void everySettingsSaveWritesWhatIsShownAndAReopenedWindowShowsIt() throws Exception {
        // An unchanged window saves back exactly what it showed.
        Map<String, String> first = saveUnchanged();
        // Two untouched saves must give identical preferences and home-folder files; saveUnchanged
        // leaves out keys starting with settings.
        assertEquals(first, saveUnchanged());
        // Each section's Save button writes that section's edit, and the reopened window shows it.
        Object[][] sections = {
            {"generalSave", (Runnable) () -> CoraContext.generalChromeDelay.setText("4500"), (Callable<?>) () -> CoraContext.generalChromeDelay.getText()},
            {"reportsSave", (Runnable) () -> CoraContext.reportsNumberResults.setText("55"), (Callable<?>) () -> CoraContext.reportsNumberResults.getText()},
            {"profilesSave", (Runnable) () -> CoraContext.generalThreshold.getSelectionModel().select("20"), (Callable<?>) () -> CoraContext.generalThreshold.getValue()},
            {"trackedDomainsSave", (Runnable) () -> CoraContext.trackedDomainsTextArea.setText("a.test\nb.test\n"), (Callable<?>) () -> CoraContext.trackedDomainsTextArea.getText()},
            {"bannedDomainsSave", (Runnable) () -> CoraContext.bannedDomainsTextArea.setText("banned.test\n"), (Callable<?>) () -> CoraContext.bannedDomainsTextArea.getText()},
            {"stopWordsSave", (Runnable) () -> CoraContext.stopWordsTextArea.setText("the\nof\n"), (Callable<?>) () -> CoraContext.stopWordsTextArea.getText()},
            {"proxiesSave", (Runnable) () -> CoraContext.proxiesTextArea.setText("127.0.0.1:3128\n"), (Callable<?>) () -> CoraContext.proxiesTextArea.getText()},
            {"slowRenderSave", (Runnable) () -> CoraContext.slowRenderTextArea.setText("slow.test\nwww.bbb.org\nwww.agoda.com\nwww.instagram.com\n"), (Callable<?>) () -> CoraContext.slowRenderTextArea.getText()},
            {"factorsSave", (Runnable) () -> CoraContext.htmlByteSizeLimit.setText("123456"), (Callable<?>) () -> CoraContext.htmlByteSizeLimit.getText()},
            {"saveCompetitors", (Runnable) () -> CoraContext.competitorsTextArea.setText("rival.test"), (Callable<?>) () -> CoraContext.competitorsTextArea.getText()},
            {"saveColors", (Runnable) () -> CoraContext.variantColor.setValue(Color.web("#336699")), (Callable<?>) () -> CoraContext.variantColor.getValue()},
            {"sharingSave", (Runnable) () -> CoraContext.sharingKeywords.setSelected(true), (Callable<?>) () -> CoraContext.sharingKeywords.isSelected()},
            {"ahrefsSave", (Runnable) () -> CoraContext.ahrefsTokenPassword.setText("ahrefs-token"), (Callable<?>) () -> CoraContext.ahrefsTokenPassword.getText()},
            {"semrushSave", (Runnable) () -> CoraContext.semrushDatabase.setText("uk"), (Callable<?>) () -> CoraContext.semrushDatabase.getText()},
            {"domdetailerSave", (Runnable) () -> CoraContext.domDetailerPassword.setText("dd-key"), (Callable<?>) () -> CoraContext.domDetailerPassword.getText()},
        };
        // Each row of sections names a public Button field of CoraContext, an edit to make and a
        // reader for the edited control. shown keeps what each reader returned before its Save.
        Map<Object, Object> shown = new HashMap<>();
        fx(() -> {
            CoraContext.platformButton.fire();
            for (Object[] section : sections) {
                // Each Save closes the window, so it is shown again before the next section's
                // edit.
                CoraContext.newSettingsDialog.show();
                ((Runnable) section[1]).run();
                shown.put(section[0], ((Callable<?>) section[2]).call());
                ((Button) CoraContext.class.getField((String) section[0]).get(null)).fire();
                // A Save that leaves the window open fails with that section's button name as the
                // message.
                assertFalse(CoraContext.newSettingsDialog.isShowing(), (String) section[0]);
            }
            // Firing the settings button again reloads every control from storage. Each must then
            // equal the value recorded before its save.
            CoraContext.platformButton.fire();
            for (Object[] section : sections) {
                assertEquals(shown.get(section[0]), ((Callable<?>) section[2]).call(), (String) section[0]);
            }
            return null;
        });
        // The delay text is stored as the number 4500. The two tracked-domain lines are stored
        // joined by a semicolon, with the trailing newline dropped.
        assertEquals(4500L, PrefsUtil.getChromeSleepSeconds());
        assertEquals("a.test;b.test", PrefsUtil.getMyDomains());
    }

    @Test
    void aBannedDomainTypedAsAnHttpsUrlIsSavedAsItsHost() throws Exception {
        fx(() -> {
            CoraContext.platformButton.fire();
            CoraContext.bannedDomainsTextArea.setText("https://www.banned.test/page\n");
            CoraContext.bannedDomainsSave.fire();
            return null;
        });
        assertEquals("banned.test", PrefsUtil.getMyBannedDomains());
    }

    @Test
    void buildIndexListsTheSavedReports() throws Exception {
        // The dated output folder gets one search folder holding two report files, each named with
        // a rank prefix and a host.
        File date = new File(PrefsUtil.getOutputDirectory(), "2024-05-01");
        File search = new File(date, "coffee_roasting");
        search.mkdirs();
        Files.writeString(new File(search, "1_www.roastmasters.test.html").toPath(), "<html></html>");
        Files.writeString(new File(search, "2_www.drumroast.test.html").toPath(), "<html></html>");
        // The settings window fills its date folder field from this preference, as the first
        // assertion below confirms.
        PrefsUtil.setDateFolderDirectory(date.getAbsolutePath());
        fx(() -> {
            CoraContext.platformButton.fire();
            assertEquals(date.getAbsolutePath(), CoraContext.dateFolder.getText());
            CoraContext.stemUrl.setText("http://reports.test/2024-05-01");
            // Build Index writes sitemap.txt and index.html into the date folder, saves the typed
            // stem URL as a preference and closes the window.
            CoraContext.buildIndexButton.fire();
            assertFalse(CoraContext.newSettingsDialog.isShowing());
            return null;
        });
        // listed by domain, the rank prefix left out of the order
        assertEquals("http://reports.test/2024-05-01/coffee_roasting/2_www.drumroast.test.html\n"
            + "http://reports.test/2024-05-01/coffee_roasting/1_www.roastmasters.test.html\n",
            Files.readString(new File(date, "sitemap.txt").toPath()));
        String index = Files.readString(new File(date, "index.html").toPath());
        // Unlike the sitemap's full URLs, index.html must link each report by a path relative to
        // the date folder.
        assertTrue(index.contains("<h1>2 FREE") && index.contains("href=\"coffee_roasting/2_www.drumroast.test.html\""));
        assertEquals("http://reports.test/2024-05-01", PrefsUtil.getStemUrl());
        // Files are deleted before their folders, because File.delete() removes only empty
        // directories.
        for (File f : new File[] {new File(search, "1_www.roastmasters.test.html"), new File(search, "2_www.drumroast.test.html"), search, new File(date, "index.html"), new File(date, "sitemap.txt"), date}) {
            f.delete();
        }
    }

    @Test
    void showButtonsSwapTheKeyFieldsBothWays() throws Exception {
        fx(() -> {
            CoraContext.platformButton.fire();
            // Show swaps the serial's password field for a visible text field holding the same
            // text. The Ahrefs button reading Hide shows that one press flips every Show/Hide
            // button together.
            CoraContext.generalSerialPassword.setText("ABC-123");
            CoraContext.showSerialButton.fire();
            assertTrue(CoraContext.generalSerialKey.isVisible() && !CoraContext.generalSerialPassword.isVisible());
            assertEquals("ABC-123", CoraContext.generalSerialKey.getText());
            assertEquals("Hide", CoraContext.showAhrefsToken.getText());
            // Text edited in the visible field must be carried back into the password field when
            // the SEMRush button swaps them again.
            CoraContext.generalSerialKey.setText("ABC-999");
            CoraContext.showSemrushKey.fire();
            assertTrue(CoraContext.generalSerialPassword.isVisible() && !CoraContext.generalSerialKey.isVisible());
            assertEquals("ABC-999", CoraContext.generalSerialPassword.getText());
            assertEquals("Show", CoraContext.showSerialButton.getText());
            return null;
        });
    }

    @Test
    void settingsFactorButtonsDecideWhichFactorsGetDataRuns() throws Exception {
        List<CoraPlugin> plugins = CoraContext.plugins;
        fx(() -> {
            CoraContext.platformButton.fire();
            // The first plugin is disabled from the choice box. The second and third are disabled
            // by codes typed one per line, which must accept a lower-case code and skip the blank
            // line.
            CoraContext.factorsChoiceBox.getSelectionModel().select(0);
            CoraContext.factorsDisable.fire();
            CoraContext.factorsFactorIds.setText(plugins.get(1).getCode().toLowerCase() + "\n\n" + plugins.get(2).getCode());
            CoraContext.factorsDisableFactors.fire();
            // codes() lists in plugin order, so the saved ids must come back in that order too.
            assertEquals(codes(p -> plugins.indexOf(p) < 3), DisabledFactorUtil.getDisabledFactorIds());
            // Entry 0 of the disabled list is the first plugin, so enabling it must leave only the
            // second and third.
            CoraContext.factorsDisabled.getSelectionModel().select(0);
            CoraContext.factorsEnableFactor.fire();
            assertEquals(codes(p -> plugins.indexOf(p) == 1 || plugins.indexOf(p) == 2), DisabledFactorUtil.getDisabledFactorIds());
            CoraContext.factorsDisableAll.fire();
            assertEquals(plugins.size(), DisabledFactorUtil.getDisabledFactorIds().size());
            CoraContext.factorsEnableAll.fire();
            assertTrue(CoraContext.factorsDisabled.getItems().isEmpty());
            // Each group button disables its own plugins. Together they must give exactly the
            // plugins whose display names match the pattern below, and the reopened window must
            // list the same number.
            for (Button group : new Button[] {CoraContext.disableAhrefsFactorsButton, CoraContext.disableSEMRushFactorsButton,
                    CoraContext.disableDomDetailerFactorsButton, CoraContext.disableJSONLDFactorsButton, CoraContext.disableSchemaFactorsButton,
                    CoraContext.disableAffiliateFactorsButton, CoraContext.disableTechFactorsButton}) {
                group.fire();
            }
            List<String> groups = codes(p -> p.getDisplayName().matches("(Ahrefs|SEMRush|DomDetailer|Has JSON-LD|Has MicroData|Has MicroFormat|Wappalyzer).*|.*Affiliate.*"));
            assertFalse(groups.isEmpty());
            assertEquals(groups, DisabledFactorUtil.getDisabledFactorIds());
            CoraContext.platformButton.fire();
            assertEquals(groups.size(), CoraContext.factorsDisabled.getItems().size());
            return null;
        });
    }

    @Test
    void wordListsAreSavedAndShownAgain() throws Exception {
        fx(() -> {
            CoraContext.platformButton.fire();
            CoraContext.sentimentWordsTextArea.setText("great\nawful");
            CoraContext.recencyWordsTextArea.setText("today");
            CoraContext.questionWordsTextArea.setText("why");
            CoraContext.commercialIntentWordsTextArea.setText("buy");
            for (Button b : new Button[] {CoraContext.saveSentimentWords, CoraContext.saveRecencyWords, CoraContext.saveQuestionWords, CoraContext.saveCommercialIntentWords}) {
                b.fire();
            }
            CoraContext.platformButton.fire();
            // Each list must be shown again exactly as typed after saving and reopening, newlines
            // included.
            assertEquals("great\nawful|today|why|buy", String.join("|", CoraContext.sentimentWordsTextArea.getText(),
                CoraContext.recencyWordsTextArea.getText(), CoraContext.questionWordsTextArea.getText(), CoraContext.commercialIntentWordsTextArea.getText()));
            assertEquals("great\nawful", PrefsUtil.getSentimentWords());
            return null;
        });
    }

    @Test
    void savedColoursPaintTheResultRows() throws Exception {
        // drumroast.test is made the tracked domain so the coffee roasting search has a tracked
        // row to paint.
        MyDomainsUtil.saveMyDomains(List.of("drumroast.test"));
        fx(() -> {
            CoraContext.platformButton.fire();
            CoraContext.trackedColor.setValue(Color.web("#123456"));
            CoraContext.saveColors.fire();
            CoraContext.platformButton.fire();
            // The reopened window must show the saved colour before it is used on the results.
            assertEquals(Color.web("#123456"), CoraContext.trackedColor.getValue());
            CoraContext.newSettingsDialog.close();
            CoraContext.searchInput.setText("coffee roasting");
            CoraContext.searchButton.fire();
            return null;
        });
        // This FX call runs after the one that started the search, so the results are in the table
        // by then.
        String style = fx(() -> {
            // Only rows on screen have TableRow objects, so the table is scrolled to the tracked
            // row and laid out before tableRows is searched.
            CoraContext.searchResultTable.scrollTo(CoraContext.firstTrackedOrdinal - 1);
            CoraContext.searchResultTable.layout();
            return CoraContext.tableRows.stream().filter(r -> r.getItem() != null && ((SerpCell) r.getItem()).trackProperty().getValue())
                .findFirst().get().getStyle();
        });
        assertTrue(style.contains("#123456"), style);
    }

    @Test
    void profilesAreSavedSelectedUpdatedAndDeleted() throws Exception {
        File dir = new File(home, "profiles");
        CoraPlugin first = CoraContext.plugins.get(0);
        fx(() -> {
            CoraContext.searchInput.setText("profile a terms");
            // Profile sj-a is saved with its own search terms and the first plugin disabled. sj-b
            // is saved with other terms and every factor enabled.
            PrefsUtil.setEnableFactor(first.getCode(), false);
            CoraContext.platformButton.fire();
            CoraContext.profilesName.setText("sj-a");
            CoraContext.profilesSaveCurrent.fire();
            CoraContext.searchInput.setText("profile b terms");
            CoraContext.factorsEnableAll.fire();
            CoraContext.profilesName.setText("sj-b");
            CoraContext.profilesSaveCurrent.fire();
            assertTrue(new File(dir, "sj-a.coraconfig").isFile() && new File(dir, "sj-b.coraconfig").isFile());
            // Saving a profile makes it the selection in the main window's profile choice box.
            assertEquals("sj-b", CoraContext.profileChoiceBox.getValue());
            // picking a profile in the main window applies it to what search and Get Data read
            CoraContext.profileChoiceBox.getSelectionModel().select("sj-a");
            assertEquals("profile a terms", CoraContext.searchInput.getText());
            assertEquals(List.of(first.getCode()), DisabledFactorUtil.getDisabledFactorIds());
            assertEquals("sj-a", PrefsUtil.getDefaultProfile());
            CoraContext.searchInput.setText("profile a updated");
            CoraContext.profilesAllChoiceBox.getSelectionModel().select("sj-a");
            CoraContext.updateProfileButton.fire();
            // Update Profile must write the current search terms into the profile picked in the
            // settings list.
            assertEquals("profile a updated", ProfileUtil.getProfileByName("sj-a").getSearchTerms());
            // Deleting must remove the profile's .coraconfig file and its name from both choice
            // boxes.
            for (String name : new String[] {"sj-b", "sj-a"}) {
                CoraContext.profilesAllChoiceBox.getSelectionModel().select(name);
                CoraContext.profilesDeleteSelected.fire();
                assertFalse(new File(dir, name + ".coraconfig").exists());
                assertFalse(CoraContext.profileChoiceBox.getItems().contains(name) || CoraContext.profilesAllChoiceBox.getItems().contains(name));
            }
            return null;
        });
    }

    /** Opens the settings window, saves it untouched and returns the stored preferences. */
    private Map<String, String> saveUnchanged() throws Exception {
        // The settings button reloads every control from storage, so generalSave writes back only
        // what was shown.
        fx(() -> {
            CoraContext.platformButton.fire();
            CoraContext.generalSave.fire();
            return null;
        });
        // Preference keys starting with settings are skipped. Each plain file directly in home is
        // then added under its name with its text.
        Map<String, String> stored = new HashMap<>();
        for (String key : PrefsUtil.prefs.keys()) {
            if (!key.startsWith("settings")) {
                stored.put(key, PrefsUtil.prefs.get(key, null));
            }
        }
        for (File f : home.listFiles(File::isFile)) {
            stored.put(f.getName(), Files.readString(f.toPath()));
        }
        return stored;
    }

    /** Puts the main window back as start-up left it, for the next test class. */
    private void restoreMainWindow() throws Exception {
        fx(() -> {
            CoraContext.searchInput.setText("");
            CoraContext.nearTextField.setText("");
            CoraContext.searchResultTable.getItems().clear();
            // Country and language return to the snapshot's defaults, or to the no-country and
            // no-language entries when the snapshot has none.
            CoraContext.countryChoiceBox.getSelectionModel().select(prefs.getOrDefault("getDefaultCountry", " No Country"));
            CoraContext.languageChoiceBox.getSelectionModel().select(prefs.getOrDefault("getDefaultLanguage", " No Language"));
            return null;
        });
    }

    /**
     * Codes of the plugins that pass the test, in CoraContext.plugins order, the same order the
     * disabled-id checks expect.
     */
    private static List<String> codes(java.util.function.Predicate<CoraPlugin> which) {
        List<String> list = new ArrayList<>();
        for (CoraPlugin p : CoraContext.plugins) {
            if (which.test(p)) {
                list.add(p.getCode());
            }
        }
        return list;
    }

    /**
     * Returns the first button-like node under root whose text equals the label. get() throws
     * NoSuchElementException when there is none, which fails the calling test.
     */
    private static ButtonBase button(Parent root, String text) {
        return nodes(root, ButtonBase.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    /** The nodes of a type under root, in layout order, looking into scroll panes too. */
    private static <T> List<T> nodes(Node root, Class<T> type) {
        // Depth-first with each node before its children. A ScrollPane is followed through
        // getContent() rather than its own children.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ScrollPane) {
            found.addAll(nodes(((ScrollPane) root).getContent(), type));
        } else if (root instanceof Parent) {
            for (Node child : ((Parent) root).getChildrenUnmodifiable()) {
                found.addAll(nodes(child, type));
            }
        }
        return found;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls the condition on the FX thread every 200 ms and fails with timed out after 60
        // seconds without it.
        long end = System.currentTimeMillis() + 60_000;
        while (!fx(done)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(200);
        }
    }

    private static <T> T fx(Callable<T> callable) throws Exception {
        // Every UI read and action in this class goes through here, so each callable runs on the
        // FX thread and its result is returned to the test.
        return TestProgram.onFx(callable);
    }
}
