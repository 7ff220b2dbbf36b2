/*
 * Wires the settings form loaded from FXML into the rest of the program. Once JavaFX has injected
 * each @FXML control by matching its fx:id to a field name, initialize copies the controls into
 * static fields of CoraContext, gives each action button an event handler and fills a few controls
 * from PrefsUtil. It then builds the factor lists from CoraContext.plugins. The handlers are
 * created with no arguments and get no reference to this controller, so CoraContext is the shared
 * state through which the form's controls stay reachable after initialization ends. Order inside
 * initialize matters: each CoraContext field is assigned before any call is made through it, and
 * the masked-input listeners write to CoraContext fields that only need to be set by the time text
 * changes.
 */
package elvabex;

import elvabex.handlers.BuildIndexHandler;
import elvabex.handlers.ChooseDateFolderHandler;
import elvabex.handlers.DisableAffiliateFactorsHandler;
import elvabex.handlers.DisableAhrefsFactorsHandler;
import elvabex.handlers.DisableAllFactorsHandler;
import elvabex.handlers.DisableDomDetailerFactorsHandler;
import elvabex.handlers.DisableFactorHandler;
import elvabex.handlers.DisableFactorsHandler;
import elvabex.handlers.DisableJSONLDFactorsHandler;
import elvabex.handlers.DisableSEMRushFactorsHandler;
import elvabex.handlers.DisableSchemaFactorsHandler;
import elvabex.handlers.DisableTechFactorsHandler;
import elvabex.handlers.EnableAllFactorsHandler;
import elvabex.handlers.EnableFactorHandler;
import elvabex.handlers.NewSaveButtonHandler;
import elvabex.handlers.OutputButtonHandler;
import elvabex.handlers.ProfilesDeleteSelectedHandler;
import elvabex.handlers.ProfilesExportHandler;
import elvabex.handlers.ProfilesImportHandler;
import elvabex.handlers.ProfilesSaveCurrentHandler;
import elvabex.handlers.SaveCommercialIntentWordsHandler;
import elvabex.handlers.SaveQuestionWordsHandler;
import elvabex.handlers.SaveRecencyWordsHandler;
import elvabex.handlers.SaveSentimentWordsHandler;
import elvabex.handlers.ShowSerialHandler;
import elvabex.handlers.UpdateProfileHandler;
import elvabex.util.LogUtil;
import elvabex.util.PrefsUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;

/**
 * The fields are public and filled by the FXML loader, so their names must match the fx:id values
 * in the layout; a field with no match stays null, initialize then copies that null into
 * CoraContext, and the first call made through it throws NullPointerException.
 */
public class NewSettingsController {

    /**
     * ChoiceBox and ListView fields are declared as raw types, so the element type of the items
     * set here and read elsewhere is not checked at compile time.
     */
    @FXML
    public ChoiceBox fetchMode;

    @FXML
    public TextField generalOutputDirectory;

    @FXML
    public Button generalChooseButton;

    /**
     * Receives every edit made in generalSerialPassword through a listener registered in
     * initialize; edits typed directly here are not copied back.
     */
    @FXML
    public TextField generalSerialKey;

    @FXML
    public ChoiceBox generalNumberOfThreads;

    @FXML
    public CheckBox generalCalibration;

    @FXML
    public TextField generalChromeDelay;

    @FXML
    public CheckBox generalHyperlinks;

    @FXML
    public TextField generalRegexLimit;

    @FXML
    public ChoiceBox generalDeficitStrategy;

    /**
     * Filled in initialize with a fixed list of thirteen two-letter country codes; no item is
     * selected there, so the box starts empty unless something else selects one.
     */
    @FXML
    public ChoiceBox proxyCountry;

    @FXML
    public ChoiceBox generalMobileStrategy;

    @FXML
    public ChoiceBox generalDesktopStrategy;

    @FXML
    public ChoiceBox generalThreshold;

    @FXML
    public Button generalSave;

    @FXML
    public TextField profilesName;

    @FXML
    public Button profilesSaveCurrent;

    @FXML
    public ChoiceBox profilesAllChoiceBox;

    @FXML
    public Button profilesDeleteSelected;

    @FXML
    public Button profilesSave;

    @FXML
    public CheckBox reportsLSI;

    @FXML
    public TextField reportsNumberResults;

    @FXML
    public TextField reportsNumberPages;

    @FXML
    public CheckBox reportsTopWords;

    @FXML
    public CheckBox reportsKeywordDensity;

    @FXML
    public CheckBox reportsBasicTunings;

    @FXML
    public CheckBox reportsOffPageTunings;

    /**
     * Published to CoraContext under the name reportsEntities rather than this field's name;
     * reportsEntityDensityReport is likewise published as reportsEntityDensity.
     */
    @FXML
    public CheckBox reportsEntitiesReport;

    @FXML
    public CheckBox reportsEntityDensityReport;

    @FXML
    public CheckBox reportsIntermediateTunings;

    @FXML
    public CheckBox reportsCharts;

    @FXML
    public CheckBox reportsDebug;

    @FXML
    public CheckBox reportsFactorDump;

    @FXML
    public CheckBox reportsContentReport;

    @FXML
    public Button reportsSave;

    @FXML
    public TextArea trackedDomainsTextArea;

    @FXML
    public Button trackedDomainsSave;

    @FXML
    public TextArea bannedDomainsTextArea;

    @FXML
    public Button bannedDomainsSave;

    @FXML
    public Button ahrefsSave;

    @FXML
    public Button ahrefsPermit;

    @FXML
    public Button ahrefsRevoke;

    /**
     * Plain field that the masked ahrefsTokenPassword overwrites on every edit.
     */
    @FXML
    public TextField ahrefsToken;

    @FXML
    public CheckBox alertOnComplete;

    @FXML
    public CheckBox ahrefsExtendedMetrics;

    @FXML
    public CheckBox ahrefsRank;

    @FXML
    public CheckBox ahrefsPageInfo;

    @FXML
    public CheckBox ahrefsDomainRating;

    @FXML
    public CheckBox ahrefsEnable;

    @FXML
    public Button semrushSave;

    /**
     * Plain field that the masked semrushApiPassword overwrites on every edit.
     */
    @FXML
    public TextField semrushApiKey;

    @FXML
    public TextField semrushDatabase;

    @FXML
    public CheckBox semrushDomainRanks;

    @FXML
    public CheckBox semrushBacklinksOverview;

    @FXML
    public CheckBox semrushAdvertiserRank;

    @FXML
    public CheckBox semrushPublisherRank;

    @FXML
    public CheckBox semrushGeoBacklinks;

    @FXML
    public CheckBox semrushEnable;

    @FXML
    public Button domdetailerSave;

    @FXML
    public CheckBox domdetailerEnable;

    /**
     * Plain field that the masked domDetailerPassword overwrites on every edit.
     */
    @FXML
    public TextField domdetailerApiKey;

    @FXML
    public TextArea stopWordsTextArea;

    @FXML
    public Button stopWordsSave;

    @FXML
    public TextArea proxiesTextArea;

    @FXML
    public Button proxiesSave;

    /**
     * Shows the "code: name" labels of plugins whose factor is stored as disabled, in the same
     * form and relative order as the labels in factorsChoiceBox.
     */
    @FXML
    public ListView factorsDisabled;

    @FXML
    public Button factorsDisable;

    /**
     * Receives one "code: name" label per plugin, in the order CoraContext.plugins iterates.
     */
    @FXML
    public ChoiceBox factorsChoiceBox;

    @FXML
    public Button factorsSave;

    @FXML
    public Button sharingSave;

    @FXML
    public CheckBox sharingKeywords;

    @FXML
    public CheckBox sharingEnable;

    @FXML
    public Button slowRenderSave;

    @FXML
    public TextArea slowRenderTextArea;

    @FXML
    public TextArea factorsFactorIds;

    @FXML
    public Button factorsDisableFactors;

    @FXML
    public Button factorsEnableFactor;

    @FXML
    public Button factorsEnableAll;

    @FXML
    public Button factorsDisableAll;

    @FXML
    public Button profilesImport;

    @FXML
    public Button profilesExport;

    @FXML
    public TextField nonGoogleUserAgent;

    @FXML
    public Button saveSentimentWords;

    @FXML
    public Button saveRecencyWords;

    @FXML
    public Button saveQuestionWords;

    @FXML
    public Button saveCommercialIntentWords;

    @FXML
    public TextArea sentimentWordsTextArea;

    @FXML
    public TextArea recencyWordsTextArea;

    @FXML
    public TextArea questionWordsTextArea;

    @FXML
    public TextArea commercialIntentWordsTextArea;

    @FXML
    public TextArea competitorsTextArea;

    @FXML
    public Button saveCompetitors;

    @FXML
    public Button updateProfileButton;

    @FXML
    public Button showSerialButton;

    /**
     * Masked twin of generalSerialKey; the copy runs one way only, from here to the plain field.
     */
    @FXML
    public PasswordField generalSerialPassword;

    @FXML
    public Button showAhrefsToken;

    /**
     * Masked twin of ahrefsToken, copied one way into it.
     */
    @FXML
    public PasswordField ahrefsTokenPassword;

    @FXML
    public Button showSemrushKey;

    /**
     * Masked twin of semrushApiKey, copied one way into it.
     */
    @FXML
    public PasswordField semrushApiPassword;

    @FXML
    public Button showDomDetailerKey;

    /**
     * Masked twin of domdetailerApiKey, copied one way into it.
     */
    @FXML
    public PasswordField domDetailerPassword;

    /**
     * The four colour pickers are set in initialize from stored colour strings parsed by
     * Color.valueOf.
     */
    @FXML
    public ColorPicker trackedColor;

    @FXML
    public ColorPicker competitorColor;

    @FXML
    public ColorPicker notIncludedColor;

    @FXML
    public Button saveColors;

    @FXML
    public ColorPicker variantColor;

    @FXML
    public ChoiceBox lsiMode;

    @FXML
    public TextField chromeTimeout;

    @FXML
    public CheckBox hideSharedData;

    @FXML
    public CheckBox reportsSharedData;

    @FXML
    public CheckBox filter0;

    /**
     * Its stored preference also decides, during initialization, whether CoraContext.includeColumn
     * is visible.
     */
    @FXML
    public CheckBox enableBannedDomains;

    @FXML
    public Button disableAhrefsFactorsButton;

    @FXML
    public Button disableDomDetailerFactorsButton;

    @FXML
    public Button disableSEMRushFactorsButton;

    @FXML
    public Button disableJSONLDFactorsButton;

    @FXML
    public Button disableSchemaFactorsButton;

    @FXML
    public Button disableAffiliateFactorsButton;

    /**
     * Plain field that the masked textRazorPassword overwrites on every edit.
     */
    @FXML
    public TextField textRazorAPIKey;

    @FXML
    public CheckBox enableTextRazorAPI;

    /**
     * Plain field that dataForSEOPasswordPF overwrites on every edit; dataForSEOsAPILogin is
     * filled the same way from dataForSEOLoginPF.
     */
    @FXML
    public TextField dataForSEOsAPIPassword;

    @FXML
    public TextField dataForSEOsAPILogin;

    @FXML
    public CheckBox enableDataForSEOs;

    @FXML
    public CheckBox enableWayBackMachineAPI;

    @FXML
    public PasswordField dataForSEOPasswordPF;

    @FXML
    public PasswordField dataForSEOLoginPF;

    @FXML
    public PasswordField textRazorPassword;

    @FXML
    public CheckBox enableWappalyzer;

    @FXML
    public PasswordField wappalyzerPassword;

    /**
     * Plain field that wappalyzerPassword overwrites on every edit.
     */
    @FXML
    public TextField wappalyzerApiKey;

    @FXML
    public CheckBox enableTechReport;

    @FXML
    public CheckBox enableQuestionsReport;

    @FXML
    public CheckBox enableSentencesReport;

    @FXML
    public CheckBox enableSpyFuApi;

    @FXML
    public PasswordField spyFuApiKeyPF;

    /**
     * Plain field that spyFuApiKeyPF overwrites on every edit.
     */
    @FXML
    public TextField spyFuApiKey;

    @FXML
    public TextField htmlByteSizeLimit;

    @FXML
    public Button disableTechFactorsButton;

    @FXML
    public CheckBox excludeTop10;

    @FXML
    public ChoiceBox googleParser;

    @FXML
    public TextField languageOverride;

    @FXML
    public TextField dateFolder;

    @FXML
    public TextField stemUrl;

    @FXML
    public Button chooseDateFolder;

    @FXML
    public Button buildIndexButton;

    public void initialize() {

        // Each CoraContext field is assigned before any call goes through it; calling through
        // CoraContext first would act on whatever control an earlier load left there, or throw
        // NullPointerException if none was set.
        CoraContext.proxyCountry = this.proxyCountry;
        // setItems replaces any earlier items; the thirteen codes are fixed in code, not read from
        // preferences.
        CoraContext.proxyCountry.setItems(FXCollections.observableArrayList(new String[]{"US", "AU", "BR", "CA", "DE",
                "FR", "GB", "IE", "IN", "JP", "KR", "SE", "SG"}));

        CoraContext.dateFolder = this.dateFolder;
        CoraContext.stemUrl = this.stemUrl;
        CoraContext.chooseDateFolder = this.chooseDateFolder;
        CoraContext.buildIndexButton = this.buildIndexButton;

        // Each button gets its own new handler instance, and setOnAction replaces any handler
        // already set, so loading the form again does not stack handlers.
        CoraContext.chooseDateFolder.setOnAction(new ChooseDateFolderHandler());
        // The date folder and stem URL fields start from stored preferences rather than the FXML
        // defaults.
        CoraContext.dateFolder.setText(PrefsUtil.getDateFolderDirectory());

        CoraContext.buildIndexButton.setOnAction(new BuildIndexHandler());
        CoraContext.stemUrl.setText(PrefsUtil.getStemUrl());

        CoraContext.languageOverride = languageOverride;

        // Debug markers here and at the start and end of the later wiring show in the log how far
        // initialization got if it fails part way.
        LogUtil.debug("NSC: 0");

        CoraContext.googleParser = this.googleParser;
        CoraContext.excludeTop10 = this.excludeTop10;
        CoraContext.disableTechFactorsButton = this.disableTechFactorsButton;
        CoraContext.htmlByteSizeLimit = this.htmlByteSizeLimit;
        CoraContext.enableSpyFuApi = this.enableSpyFuApi;
        CoraContext.spyFuApiKey = this.spyFuApiKey;
        CoraContext.spyFuApiKeyPF = this.spyFuApiKeyPF;
        CoraContext.enableTechReport = this.enableTechReport;
        CoraContext.enableQuestionsReport = this.enableQuestionsReport;
        CoraContext.enableSentencesReport = this.enableSentencesReport;
        CoraContext.enableWappalyzer = this.enableWappalyzer;
        CoraContext.wappalyzerApiKey = this.wappalyzerApiKey;
        CoraContext.wappalyzerPassword = this.wappalyzerPassword;
        CoraContext.textRazorPassword = this.textRazorPassword;
        CoraContext.dataForSEOLoginPF = this.dataForSEOLoginPF;
        CoraContext.dataForSEOPasswordPF = this.dataForSEOPasswordPF;
        CoraContext.dataForSEOsAPIPassword = this.dataForSEOsAPIPassword;
        CoraContext.dataForSEOsAPILogin = this.dataForSEOsAPILogin;
        CoraContext.enableDataForSEOs = this.enableDataForSEOs;
        CoraContext.enableWayBackMachineAPI = this.enableWayBackMachineAPI;
        CoraContext.lsiMode = this.lsiMode;
        CoraContext.enableTextRazorAPI = this.enableTextRazorAPI;
        CoraContext.filter0 = this.filter0;
        CoraContext.chromeTimeout = this.chromeTimeout;
        CoraContext.fetchMode = this.fetchMode;
        CoraContext.saveColors = this.saveColors;
        CoraContext.trackedColor = this.trackedColor;
        CoraContext.competitorColor = this.competitorColor;
        CoraContext.notIncludedColor = this.notIncludedColor;
        CoraContext.variantColor = this.variantColor;
        CoraContext.reportsSharedData = this.reportsSharedData;
        CoraContext.hideSharedData = this.hideSharedData;
        CoraContext.alertOnComplete = this.alertOnComplete;
        CoraContext.textRazorAPIKey = this.textRazorAPIKey;
        CoraContext.disableAffiliateFactorsButton = this.disableAffiliateFactorsButton;
        CoraContext.disableAhrefsFactorsButton = this.disableAhrefsFactorsButton;
        CoraContext.disableDomDetailerFactorsButton = this.disableDomDetailerFactorsButton;
        CoraContext.disableJSONLDFactorsButton = this.disableJSONLDFactorsButton;
        CoraContext.disableSchemaFactorsButton = this.disableSchemaFactorsButton;
        CoraContext.disableSEMRushFactorsButton = this.disableSEMRushFactorsButton;

        // Each per-source disable button gets its own handler class; the tech button was published
        // with the other controls above, so it is already set when its handler is attached here.
        CoraContext.disableAffiliateFactorsButton.setOnAction(new DisableAffiliateFactorsHandler());
        CoraContext.disableTechFactorsButton.setOnAction(new DisableTechFactorsHandler());
        CoraContext.disableAhrefsFactorsButton.setOnAction(new DisableAhrefsFactorsHandler());
        CoraContext.disableDomDetailerFactorsButton.setOnAction(new DisableDomDetailerFactorsHandler());
        CoraContext.disableJSONLDFactorsButton.setOnAction(new DisableJSONLDFactorsHandler());
        CoraContext.disableSchemaFactorsButton.setOnAction(new DisableSchemaFactorsHandler());
        CoraContext.disableSEMRushFactorsButton.setOnAction(new DisableSEMRushFactorsHandler());

        CoraContext.enableBannedDomains = this.enableBannedDomains;
        // The checkbox mirrors the stored flag, and the same flag is read again below to decide
        // the column's visibility.
        CoraContext.enableBannedDomains.setSelected(PrefsUtil.getEnableBannedDomains());
        if (PrefsUtil.getEnableBannedDomains()) {
            // CoraContext.includeColumn is not assigned in this method, so it must already hold a
            // column before this form loads, or this call throws NullPointerException.
            CoraContext.includeColumn.setVisible(true);
        } else {
            CoraContext.includeColumn.setVisible(false);
        }

        // Colours are stored as strings; Color.valueOf accepts names and hex forms such as
        // "#ff0000" and throws IllegalArgumentException on anything else, which ends initialize at
        // this point.
        CoraContext.variantColor.setValue(Color.valueOf(PrefsUtil.getVariantColor()));
        CoraContext.trackedColor.setValue(Color.valueOf(PrefsUtil.getTrackedColor()));
        CoraContext.competitorColor.setValue(Color.valueOf(PrefsUtil.getCompetitorColor()));
        CoraContext.notIncludedColor.setValue(Color.valueOf(PrefsUtil.getNotIncludedColor()));

        LogUtil.debug("NewSettingsController Initializing.");

        CoraContext.updateProfileButton = this.updateProfileButton;

        CoraContext.saveCompetitors = this.saveCompetitors;
        CoraContext.competitorsTextArea = this.competitorsTextArea;

        CoraContext.showSerialButton = this.showSerialButton;
        CoraContext.generalSerialPassword = this.generalSerialPassword;
        // The four show buttons each get their own ShowSerialHandler instance.
        CoraContext.showSerialButton.setOnAction(new ShowSerialHandler());
        // Each change to the masked field's text is copied into the plain field, so code reading
        // the plain field sees what was typed in the masked one. The lambda looks up
        // CoraContext.generalSerialKey when it fires, not now; that field is assigned further
        // down, which works only because nothing in this method changes the masked field's text.
        // Clearing the masked field passes an empty string, not null, to the plain field.
        CoraContext.generalSerialPassword.textProperty()
            .addListener((observableValue, o, t1) -> CoraContext.generalSerialKey.setText(t1));

        CoraContext.showAhrefsToken = this.showAhrefsToken;
        CoraContext.ahrefsTokenPassword = this.ahrefsTokenPassword;
        CoraContext.showAhrefsToken.setOnAction(new ShowSerialHandler());
        // CoraContext.ahrefsToken is also assigned further down; as above, it is only read when
        // the masked text changes.
        CoraContext.ahrefsTokenPassword.textProperty()
            .addListener((observableValue, o, t1) -> CoraContext.ahrefsToken.setText(t1));

        CoraContext.showSemrushKey = this.showSemrushKey;
        CoraContext.semrushApiPassword = this.semrushApiPassword;
        CoraContext.showSemrushKey.setOnAction(new ShowSerialHandler());
        // CoraContext.semrushApiKey is assigned further down and read only when the listener
        // fires.
        CoraContext.semrushApiPassword.textProperty()
            .addListener((observableValue, o, t1) -> CoraContext.semrushApiKey.setText(t1));

        CoraContext.showDomDetailerKey = this.showDomDetailerKey;
        CoraContext.domDetailerPassword = this.domDetailerPassword;
        CoraContext.showDomDetailerKey.setOnAction(new ShowSerialHandler());
        // CoraContext.domdetailerApiKey is assigned further down and read only when the listener
        // fires.
        CoraContext.domDetailerPassword.textProperty()
            .addListener((observableValue, o, t1) -> CoraContext.domdetailerApiKey.setText(t1));


        // These five masked fields use the same one-way copy; their plain targets were already
        // published above, so the listeners would work even if text changed during initialization.
        CoraContext.textRazorPassword.textProperty()
            .addListener((observableValue, o, t1) -> CoraContext.textRazorAPIKey.setText(t1));
        CoraContext.spyFuApiKeyPF.textProperty().addListener((observableValue, o, t1) -> CoraContext.spyFuApiKey.setText(t1));
        CoraContext.dataForSEOLoginPF.textProperty()
            .addListener((observableValue, o, t1) -> CoraContext.dataForSEOsAPILogin.setText(t1));
        CoraContext.dataForSEOPasswordPF.textProperty()
            .addListener((observableValue, o, t1) -> CoraContext.dataForSEOsAPIPassword.setText(t1));
        CoraContext.wappalyzerPassword.textProperty()
            .addListener((observableValue, o, t1) -> CoraContext.wappalyzerApiKey.setText(t1));

        // The update button's handler is attached here, although the button was published to
        // CoraContext a few lines earlier.
        CoraContext.updateProfileButton.setOnAction(new UpdateProfileHandler());

        CoraContext.saveSentimentWords = this.saveSentimentWords;
        CoraContext.saveCommercialIntentWords = this.saveCommercialIntentWords;
        CoraContext.saveQuestionWords = this.saveQuestionWords;
        CoraContext.saveRecencyWords = this.saveRecencyWords;

        CoraContext.sentimentWordsTextArea = this.sentimentWordsTextArea;
        CoraContext.recencyWordsTextArea = this.recencyWordsTextArea;
        CoraContext.questionWordsTextArea = this.questionWordsTextArea;
        CoraContext.commercialIntentWordsTextArea = this.commercialIntentWordsTextArea;

        // generalChooseButton is published again further down with the same control, so both
        // assignments store the same reference.
        CoraContext.generalChooseButton = this.generalChooseButton;
        CoraContext.generalChooseButton.setOnAction(new OutputButtonHandler());

        CoraContext.saveSentimentWords.setOnAction(new SaveSentimentWordsHandler());
        CoraContext.saveRecencyWords.setOnAction(new SaveRecencyWordsHandler());
        CoraContext.saveQuestionWords.setOnAction(new SaveQuestionWordsHandler());
        CoraContext.saveCommercialIntentWords.setOnAction(new SaveCommercialIntentWordsHandler());

        // The language override and the four word lists start from stored preferences; the text
        // areas were published just above, so these calls go through fields that are already set.
        CoraContext.languageOverride.setText(PrefsUtil.getLanguageOverride());

        CoraContext.sentimentWordsTextArea.setText(PrefsUtil.getSentimentWords());
        CoraContext.recencyWordsTextArea.setText(PrefsUtil.getRecencyWords());
        CoraContext.questionWordsTextArea.setText(PrefsUtil.getQuestionWords());
        CoraContext.commercialIntentWordsTextArea.setText(PrefsUtil.getCommercialIntentWords());

        CoraContext.nonGoogleUserAgent = this.nonGoogleUserAgent;

        CoraContext.profilesExport = this.profilesExport;
        CoraContext.profilesImport = this.profilesImport;




        // The controls in this block are published to CoraContext only; nothing in this method
        // sets their values.
        CoraContext.factorsDisableAll = this.factorsDisableAll;
        CoraContext.factorsEnableAll = this.factorsEnableAll;
        CoraContext.factorsFactorIds = this.factorsFactorIds;
        CoraContext.factorsDisableFactors = this.factorsDisableFactors;
        CoraContext.factorsEnableFactor = this.factorsEnableFactor;
        CoraContext.sharingSave = this.sharingSave;
        CoraContext.sharingEnable = this.sharingEnable;
        CoraContext.sharingKeywords = this.sharingKeywords;
        CoraContext.slowRenderSave = this.slowRenderSave;
        CoraContext.slowRenderTextArea = this.slowRenderTextArea;
        CoraContext.generalOutputDirectory = this.generalOutputDirectory;
        CoraContext.generalChooseButton = this.generalChooseButton;
        CoraContext.generalSerialKey = this.generalSerialKey;
        CoraContext.generalNumberOfThreads = this.generalNumberOfThreads;
        CoraContext.generalCalibration = this.generalCalibration;
        CoraContext.generalChromeDelay = this.generalChromeDelay;
        CoraContext.generalHyperlinks = this.generalHyperlinks;
        CoraContext.generalRegexLimit = this.generalRegexLimit;
        CoraContext.generalDeficitStrategy = this.generalDeficitStrategy;
        CoraContext.generalMobileStrategy = this.generalMobileStrategy;
        CoraContext.generalDesktopStrategy = this.generalDesktopStrategy;
        CoraContext.generalThreshold = this.generalThreshold;
        CoraContext.generalSave = this.generalSave;
        CoraContext.profilesName = this.profilesName;
        CoraContext.profilesSaveCurrent = this.profilesSaveCurrent;
        CoraContext.profilesAllChoiceBox = this.profilesAllChoiceBox;
        CoraContext.profilesDeleteSelected = this.profilesDeleteSelected;
        CoraContext.profilesSave = this.profilesSave;
        CoraContext.reportsLSI = this.reportsLSI;
        CoraContext.reportsNumberResults = this.reportsNumberResults;
        CoraContext.reportsNumberPages = this.reportsNumberPages;
        CoraContext.reportsTopWords = this.reportsTopWords;
        CoraContext.reportsKeywordDensity = this.reportsKeywordDensity;
        CoraContext.reportsBasicTunings = this.reportsBasicTunings;
        CoraContext.reportsIntermediateTunings = this.reportsIntermediateTunings;
        CoraContext.reportsCharts = this.reportsCharts;
        CoraContext.reportsDebug = this.reportsDebug;
        CoraContext.reportsOffPageTunings = this.reportsOffPageTunings;
        CoraContext.reportsEntities = this.reportsEntitiesReport;
        CoraContext.reportsEntityDensity = this.reportsEntityDensityReport;
        CoraContext.reportsFactorDump = this.reportsFactorDump;
        CoraContext.reportsContentReport = this.reportsContentReport;
        CoraContext.reportsSave = this.reportsSave;
        CoraContext.trackedDomainsTextArea = this.trackedDomainsTextArea;
        CoraContext.trackedDomainsSave = this.trackedDomainsSave;
        CoraContext.bannedDomainsTextArea = this.bannedDomainsTextArea;
        CoraContext.bannedDomainsSave = this.bannedDomainsSave;
        CoraContext.ahrefsSave = this.ahrefsSave;
        CoraContext.ahrefsPermit = this.ahrefsPermit;
        CoraContext.ahrefsRevoke = this.ahrefsRevoke;
        CoraContext.ahrefsToken = this.ahrefsToken;
        CoraContext.ahrefsExtendedMetrics = this.ahrefsExtendedMetrics;
        CoraContext.ahrefsRank = this.ahrefsRank;
        CoraContext.ahrefsPageInfo = this.ahrefsPageInfo;
        CoraContext.ahrefsDomainRating = this.ahrefsDomainRating;
        CoraContext.ahrefsEnable = this.ahrefsEnable;
        CoraContext.semrushSave = this.semrushSave;
        CoraContext.semrushApiKey = this.semrushApiKey;
        CoraContext.semrushDatabase = this.semrushDatabase;
        CoraContext.semrushDomainRanks = this.semrushDomainRanks;
        CoraContext.semrushBacklinksOverview = this.semrushBacklinksOverview;
        CoraContext.semrushAdvertiserRank = this.semrushAdvertiserRank;
        CoraContext.semrushPublisherRank = this.semrushPublisherRank;
        CoraContext.semrushGeoBacklinks = this.semrushGeoBacklinks;
        CoraContext.semrushEnable = this.semrushEnable;
        CoraContext.domdetailerSave = this.domdetailerSave;
        CoraContext.domdetailerEnable = this.domdetailerEnable;
        CoraContext.domdetailerApiKey = this.domdetailerApiKey;
        CoraContext.stopWordsTextArea = this.stopWordsTextArea;
        CoraContext.stopWordsSave = this.stopWordsSave;
        CoraContext.proxiesTextArea = this.proxiesTextArea;
        CoraContext.proxiesSave = this.proxiesSave;
        CoraContext.factorsDisabled = this.factorsDisabled;
        CoraContext.factorsDisable = this.factorsDisable;
        CoraContext.factorsChoiceBox = this.factorsChoiceBox;
        CoraContext.factorsSave = this.factorsSave;

        // The profile actions each get their own handler class.
        CoraContext.profilesDeleteSelected.setOnAction(new ProfilesDeleteSelectedHandler());
        CoraContext.profilesSaveCurrent.setOnAction(new ProfilesSaveCurrentHandler());
        CoraContext.profilesImport.setOnAction(new ProfilesImportHandler());
        CoraContext.profilesExport.setOnAction(new ProfilesExportHandler());

        // The factor actions each get their own handler class; they act on controls published
        // above, including factorsFactorIds, factorsChoiceBox and factorsDisabled.
        CoraContext.factorsDisableAll.setOnAction(new DisableAllFactorsHandler());
        CoraContext.factorsEnableAll.setOnAction(new EnableAllFactorsHandler());
        CoraContext.factorsDisable.setOnAction(new DisableFactorHandler());
        CoraContext.factorsEnableFactor.setOnAction(new EnableFactorHandler());
        CoraContext.factorsDisableFactors.setOnAction(new DisableFactorsHandler());

        // Fifteen save buttons each get a fresh NewSaveButtonHandler whose constructor takes no
        // argument naming the button, so the handler is not told which button it was attached to.
        CoraContext.saveColors.setOnAction(new NewSaveButtonHandler());
        CoraContext.sharingSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.slowRenderSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.factorsSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.saveCompetitors.setOnAction(new NewSaveButtonHandler());
        CoraContext.proxiesSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.stopWordsSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.domdetailerSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.semrushSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.ahrefsSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.bannedDomainsSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.reportsSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.profilesSave.setOnAction(new NewSaveButtonHandler());

        CoraContext.generalSave.setOnAction(new NewSaveButtonHandler());
        CoraContext.trackedDomainsSave.setOnAction(new NewSaveButtonHandler());

        // Both lists are local to this method and are copied into new observable lists below, so
        // later edits to those observable lists do not reach these.
        List<String> factors = new CopyOnWriteArrayList<>();
        List<String> disabled = new CopyOnWriteArrayList<>();

        // Each plugin adds one label to factors, and to disabled too when its stored flag is
        // false, so disabled is always a subset of factors in the same relative order. Example: a
        // plugin with code 7 and display name Word Count gives the label "7: Word Count", listed
        // in both lists if PrefsUtil.getEnableFactor(7) returns false and only in factors if it
        // returns true.
        for (CoraPlugin plugin : CoraContext.plugins) {
            String label = plugin.getCode() + ": " + plugin.getDisplayName();
            Boolean enabled = PrefsUtil.getEnableFactor(plugin.getCode());
            // The negation unboxes the Boolean, so a null from getEnableFactor throws
            // NullPointerException here and stops the rest of initialization.
            if (!enabled) {
                disabled.add(label);
            }
            // Two plugins with the same code and display name produce the same label twice;
            // nothing here removes duplicates.
            factors.add(label);
        }

        // FXCollections.observableArrayList copies the given collection, so the choice box and the
        // list view each get a list of their own, and setItems replaces whatever items they held
        // before.
        CoraContext.factorsChoiceBox.setItems(FXCollections.observableArrayList(factors));
        CoraContext.factorsDisabled.setItems(FXCollections.observableArrayList(disabled));

        LogUtil.debug("End of NewSettingsController Initialization");
    }

}
