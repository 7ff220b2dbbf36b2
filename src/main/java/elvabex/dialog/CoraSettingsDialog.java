/*
 * Opens the settings window and loads every stored preference into its controls.
 * showSettingsDialog builds the stage, loads the view, then calls fillControls, which has to
 * follow the load because it writes into the controls of the view just loaded. After that it
 * attaches the scene, restores the stored position and shows the window. Choice boxes go through
 * choose, which keeps a stored value selectable even when it is not among the fixed items. List
 * settings are reloaded from their stores and joined one entry per line by lines. When the window
 * is hidden, its bounds are read back through PositionUtil.
 */
package elvabex.dialog;

import elvabex.CoraContext;
import elvabex.util.MyDomainsUtil;
import elvabex.util.PositionUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.ProxyUtil;

import java.io.IOException;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ChoiceBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Stage Manager for the Settings Dialog. The view and its NewSettingsController come from
 * NewSettings.fxml; this class fills the controls that the controller leaves blank, so that any
 * Save button writes back the stored settings unchanged.
 */
public class CoraSettingsDialog {

    /**
     * Holds no state; each call to showSettingsDialog builds its own stage.
     */
    public CoraSettingsDialog() {}

    /**
     * Builds a fresh stage on every call and stores it in CoraContext.newSettingsDialog (the save
     * handler and the choosers use it) and CoraContext.settingsDialog.
     */
    public void showSettingsDialog() throws IOException {
        CoraContext.newSettingsDialog = new Stage();
        CoraContext.settingsDialog = CoraContext.newSettingsDialog;
        CoraContext.newSettingsDialog.initStyle(StageStyle.UTILITY);
        CoraContext.newSettingsDialog.setTitle("Settings");

        // A new view starts with the masked fields showing, so ShowSerialHandler's flag must agree.
        CoraContext.showPasswords = false;
        // fillControls must run after this load, because the controls it fills belong to this view
        // and the controller leaves them blank.
        Parent root = FXMLLoader.load(CoraSettingsDialog.class.getResource("/elvabex/NewSettings.fxml"));
        fillControls();

        CoraContext.newSettingsDialog.setScene(new Scene(root));
        // Applies the bounds stored in the preferences before show, so the window opens where it
        // was last left.
        PositionUtil.setSettingsDims(PositionUtil.getSettingsDimsFromPrefs());
        // Reads the bounds once the window is hidden, so they match where the user last left it.
        CoraContext.newSettingsDialog.setOnHidden(e -> PositionUtil.getSettingsDims());
        // show, not showAndWait, so this method returns while the window stays open.
        CoraContext.newSettingsDialog.show();
    }

    private static void fillControls() {
        /*
         * General
         */
        choose(CoraContext.fetchMode, PrefsUtil.getFetchMode(), "Serial Chrome", "Serial HTTP Requests",
                "Parallel HTTP Requests", "HTTP Requests w/ Chrome Retries");
        // numbers(20) offers "1" to "20"; a stored thread count outside that range, such as 32, is
        // appended by choose as a 21st item and stays selected.
        choose(CoraContext.generalNumberOfThreads, PrefsUtil.getNumberOfFactorThreads().toString(), numbers(20));
        // The threshold offers "1" to "30"; any other stored value is appended the same way.
        choose(CoraContext.generalThreshold, PrefsUtil.getMatchWordThreshold().toString(), numbers(30));
        // Only one strategy is listed; any other stored value is kept by choose as a second item.
        choose(CoraContext.generalDeficitStrategy, PrefsUtil.getDeficitStrategy(), "Practical Maximum");
        choose(CoraContext.generalDesktopStrategy, PrefsUtil.getDesktopMatchWordStrategy(),
                "Google Match Words", "LSI Match Words", "Search Term Matches");
        choose(CoraContext.generalMobileStrategy, PrefsUtil.getMobileMatchWordStrategy(),
                "Desktop Google Match Words", "LSI Match Words", "Search Term Matches");
        choose(CoraContext.googleParser, PrefsUtil.getGoogleParser(), "Parser 1", "Parser 2", "Parser 3");
        // the controller has already set the country list
        choose(CoraContext.proxyCountry, PrefsUtil.getProxyCountry());

        CoraContext.generalOutputDirectory.setText(PrefsUtil.getOutputDirectory());
        // The controller copies each PasswordField into the TextField that the save handler reads.
        CoraContext.generalSerialPassword.setText(PrefsUtil.getSerialKey());
        // Numeric preferences go into text fields as their decimal text.
        CoraContext.generalChromeDelay.setText(PrefsUtil.getChromeSleepSeconds().toString());
        CoraContext.chromeTimeout.setText(PrefsUtil.getChromeTimeout().toString());
        CoraContext.generalRegexLimit.setText(PrefsUtil.getRegexWildcardLimit().toString());
        CoraContext.htmlByteSizeLimit.setText(PrefsUtil.getHtmlByteSizeLimit().toString());
        CoraContext.nonGoogleUserAgent.setText(PrefsUtil.getNonGoogleUserAgent());
        CoraContext.generalCalibration.setSelected(PrefsUtil.getAutocalibration());
        CoraContext.generalHyperlinks.setSelected(PrefsUtil.getEnableHyperlinks());
        CoraContext.alertOnComplete.setSelected(PrefsUtil.getBeepOnComplete());
        CoraContext.filter0.setSelected(PrefsUtil.getFilter0());
        CoraContext.excludeTop10.setSelected(PrefsUtil.getExcludeTop10());

        /*
         * Profiles
         */
        // the names ProfileUtil.loadProfiles listed for the main window
        CoraContext.profilesAllChoiceBox.setItems(FXCollections.observableArrayList(CoraContext.profileChoiceBox.getItems()));
        // Unlike choose, this does not add the stored default profile to the items when the list
        // lacks it.
        CoraContext.profilesAllChoiceBox.getSelectionModel().select(PrefsUtil.getDefaultProfile());

        /*
         * Reports
         */
        choose(CoraContext.lsiMode, PrefsUtil.getLsiMode(), "Competitors Only", "Top 50 Results", "Top 20 Results",
                "Top 10 Results");
        // The LSI counts are shown as text, like the numeric settings in the General section.
        CoraContext.reportsNumberResults.setText(PrefsUtil.getLsiTopResults().toString());
        CoraContext.reportsNumberPages.setText(PrefsUtil.getLsiPagesPerWord().toString());
        CoraContext.reportsLSI.setSelected(PrefsUtil.getEnableLSI());
        CoraContext.reportsTopWords.setSelected(PrefsUtil.getEnableTopWordsReport());
        CoraContext.reportsKeywordDensity.setSelected(PrefsUtil.getEnableDensityReport());
        CoraContext.reportsBasicTunings.setSelected(PrefsUtil.getEnableBasicTuningsReport());
        CoraContext.reportsIntermediateTunings.setSelected(PrefsUtil.getEnableIntermediateTuningsReport());
        CoraContext.reportsOffPageTunings.setSelected(PrefsUtil.getOffPageTuningsReport());
        CoraContext.reportsEntities.setSelected(PrefsUtil.getEnableEntitiesReport());
        CoraContext.reportsEntityDensity.setSelected(PrefsUtil.getEnableEntityDensityReport());
        CoraContext.reportsCharts.setSelected(PrefsUtil.getEnableCharts());
        CoraContext.reportsDebug.setSelected(PrefsUtil.getEnableDebugReport());
        CoraContext.reportsFactorDump.setSelected(PrefsUtil.getEnableFactorDumpReport());
        CoraContext.reportsContentReport.setSelected(PrefsUtil.getEnableContentReport());
        CoraContext.reportsSharedData.setSelected(PrefsUtil.getEnableSharedDataReport());
        CoraContext.hideSharedData.setSelected(PrefsUtil.getHideSharedData());
        CoraContext.enableTechReport.setSelected(PrefsUtil.getEnableTechReport());
        CoraContext.enableQuestionsReport.setSelected(PrefsUtil.getEnableQuestionsReport());
        CoraContext.enableSentencesReport.setSelected(PrefsUtil.getEnableSentencesReport());

        /*
         * Lists, one entry per line
         */
        MyDomainsUtil.loadMyDomains();
        // Each load call runs before its CoraContext list is read, so the text area shows the list
        // as it was just loaded from its store.
        CoraContext.trackedDomainsTextArea.setText(lines(CoraContext.myDomains));
        MyDomainsUtil.loadMyBannedDomains();
        CoraContext.bannedDomainsTextArea.setText(lines(CoraContext.myBannedDomains));
        MyDomainsUtil.loadMyStopWords();
        CoraContext.stopWordsTextArea.setText(lines(CoraContext.myStopWords));
        MyDomainsUtil.loadSlowRenderDomains();
        CoraContext.slowRenderTextArea.setText(lines(CoraContext.slowRenderDomains));
        ProxyUtil.loadMyProxies();
        CoraContext.proxiesTextArea.setText(lines(CoraContext.myProxies));
        // Competitors are stored as one string and set as they are, without going through lines.
        CoraContext.competitorsTextArea.setText(PrefsUtil.getCompetitors());

        /*
         * APIs
         */
        CoraContext.ahrefsTokenPassword.setText(PrefsUtil.getAhrefsToken());
        CoraContext.ahrefsEnable.setSelected(PrefsUtil.getEnableAhrefs());
        CoraContext.ahrefsDomainRating.setSelected(PrefsUtil.getAhrefsDomainRating());
        CoraContext.ahrefsRank.setSelected(PrefsUtil.getAhrefsRank());
        CoraContext.ahrefsPageInfo.setSelected(PrefsUtil.getAhrefsPageInfo());
        CoraContext.ahrefsExtendedMetrics.setSelected(PrefsUtil.getAhrefsExtendedMetrics());

        CoraContext.semrushApiPassword.setText(PrefsUtil.getSEMRushAPIKey());
        CoraContext.semrushDatabase.setText(PrefsUtil.getSEMRushDatabase());
        CoraContext.semrushEnable.setSelected(PrefsUtil.getEnableSemrush());
        CoraContext.semrushDomainRanks.setSelected(PrefsUtil.getSEMRushDomainRanks());
        CoraContext.semrushBacklinksOverview.setSelected(PrefsUtil.getSEMRushBacklinksOverview());
        CoraContext.semrushAdvertiserRank.setSelected(PrefsUtil.getSEMRushAdvertiserRank());
        CoraContext.semrushPublisherRank.setSelected(PrefsUtil.getSEMRushPublisherRank());
        CoraContext.semrushGeoBacklinks.setSelected(PrefsUtil.getSEMRushGeoBacklinks());

        CoraContext.domDetailerPassword.setText(PrefsUtil.getDomDetailerAPIKey());
        CoraContext.domdetailerEnable.setSelected(PrefsUtil.getEnableDomDetailer());

        CoraContext.textRazorPassword.setText(PrefsUtil.getTextRazorAPIKey());
        CoraContext.enableTextRazorAPI.setSelected(PrefsUtil.getEnableTextRazorAPI());
        CoraContext.dataForSEOLoginPF.setText(PrefsUtil.getDataForSEOsAPILogin());
        CoraContext.dataForSEOPasswordPF.setText(PrefsUtil.getDataForSEOsAPIPassword());
        CoraContext.enableDataForSEOs.setSelected(PrefsUtil.getEnableDataForSEOs());
        CoraContext.enableWayBackMachineAPI.setSelected(PrefsUtil.getEnableWayBackMachineAPI());
        CoraContext.wappalyzerPassword.setText(PrefsUtil.getWappalyzerAPIKey());
        CoraContext.enableWappalyzer.setSelected(PrefsUtil.getEnableWappalyzer());
        CoraContext.spyFuApiKeyPF.setText(PrefsUtil.getSpyFuAPIKey());
        CoraContext.enableSpyFuApi.setSelected(PrefsUtil.getEnableSpyFu());

        /*
         * Sharing
         */
        CoraContext.sharingEnable.setSelected(PrefsUtil.getSharing());
        CoraContext.sharingKeywords.setSelected(PrefsUtil.getShareSearchTerms());
    }

    /**
     * Sets the items (unless none are given) and selects the stored value, adding it first if the
     * list lacks it, so a save writes back the value it read.
     */
    @SuppressWarnings("unchecked")
    private static void choose(ChoiceBox box, String value, String... items) {
        // With no items given, as for the proxy country box, the list that is already there is
        // kept and only the selection changes.
        if (items.length > 0) {
            box.setItems(FXCollections.observableArrayList(items));
        }
        // The lookup uses equals. A stored fetch mode of "Serial Chrome" is found and selected; a
        // value missing from the four items is appended as a fifth and then selected.
        if (!box.getItems().contains(value)) {
            box.getItems().add(value);
        }
        // Selects by item value, so the new item from the step above is the one selected.
        box.getSelectionModel().select(value);
    }

    /**
     * Returns the numbers from 1 to max as text; numbers(3) gives {"1", "2", "3"}, and max 0 gives
     * an empty array, which choose treats as no items.
     */
    private static String[] numbers(int max) {
        String[] values = new String[max];
        for (int i = 0; i < max; i++) {
            values[i] = String.valueOf(i + 1);
        }
        return values;
    }

    private static String lines(List<String> entries) {
        StringBuilder sb = new StringBuilder();
        for (String entry : entries) {
            // Every entry, the last one included, is followed by a newline, so two entries a and b
            // give "a\nb\n" and an empty list gives no text.
            sb.append(entry).append("\n");
        }
        return sb.toString();
    }
}
