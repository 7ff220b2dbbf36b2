/*
 * Holds the program's shared state as static fields: JavaFX controls, browser instances, per-run
 * data, status codes, number formats and images. Class initialization loads the bundled completion
 * sound, sets up the number formats, installs a default TLS socket factory and registers a
 * process-wide cookie handler, in the order the static blocks appear. Per-URL factor values go in
 * through addUrlFactor and come out through getUrlFactor, and clearMem drops them along with the
 * run's bots, tasks and dump data. reset calls clearMem and then sets up a new search session. The
 * UI helpers post their changes to the JavaFX application thread with Platform.runLater, so any
 * thread may call them once the controls they touch have been assigned.
 */
package elvabex;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.view.javafx.BrowserView;

import elvabex.bots.CoraBot;
import elvabex.bots.CoraBotTask;
import elvabex.econobot.ChromeRetry;
import elvabex.listeners.ChromeLoadListener;
import elvabex.listeners.SearchBrowserLoadListener;
import elvabex.listeners.WebPageLoadedListener;
import elvabex.model.CannedReport;
import elvabex.model.DFSCompetitorData;
import elvabex.model.FactorDumpData;
import elvabex.model.GoogleSERP;
import elvabex.model.LsiKeyword;
import elvabex.model.SearchResult;
import elvabex.model.SharedFactor;
import elvabex.model.SpyFuData;
import elvabex.model.WindowDim;
import elvabex.model.content.ContentReport;
import elvabex.util.FileUtil;
import elvabex.util.GoogleUtil;
import elvabex.util.LogUtil;
import elvabex.util.NetworkUtil;
import elvabex.util.PrefsUtil;
import elvabex.util.ProxyUtil;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.concurrent.Worker;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Every member is static, so all code in the process shares one copy of this state. Nothing here
 * creates instances.
 */
public class CoraContext {

    /**
     * Copy-on-write list, so iterating threads work on a snapshot and don't get
     * ConcurrentModificationException while other threads add entries.
     */
    public static List<Integer> competitors = new CopyOnWriteArrayList<Integer>();
    
    public static GoogleSERP serp = null;

    /**
     * Keyed by plugin instance. ConcurrentHashMap rejects null keys and values, so every plugin
     * and its value list must be non-null when stored.
     */
    public static Map<CoraPlugin, List<Double>> factorData = new ConcurrentHashMap<CoraPlugin, List<Double>>();

    public static String html = "";

    /**
     * volatile covers only the field reference. The map itself is concurrent, so single put and
     * get calls need no outside locking.
     */
    public static volatile Map<String, Integer> urlAge = new ConcurrentHashMap<String, Integer>();
    
    public static CheckBox enableWayBackMachineAPI = null;
    
    public static List<ChromeRetry> disposables = new CopyOnWriteArrayList<ChromeRetry>();

    /**
     * The tracked maps are all keyed by string and all declared volatile over concurrent maps,
     * like urlAge. The shown code never links their keys together.
     */
    public static volatile Map<String, String> trackedName = new ConcurrentHashMap<String, String>();

    public static volatile Map<String, Double> trackedData = new ConcurrentHashMap<String, Double>();

    public static volatile Map<String, Double> trackedGoal = new ConcurrentHashMap<String, Double>();

    public static volatile Map<String, Double> trackedDeficit = new ConcurrentHashMap<String, Double>();

    public static Map<String, Integer> questions = new ConcurrentHashMap<String, Integer>();

    public static Map<String, String> tech = new ConcurrentHashMap<String, String>();

    public static TextField dateFolder = null;

    public static TextField stemUrl = null;

    public static Button chooseDateFolder = null;
    
    public static Button buildIndexButton = null;

    public static AnchorPane headBlockPane = null;

    public static ColorPicker trackedColor = null;

    public static ColorPicker variantColor = null;

    public static ColorPicker competitorColor = null;

    public static ColorPicker notIncludedColor = null;

    public static Button saveColors = null;

    public static TextField htmlByteSizeLimit = null;

    /**
     * Copy-on-write like the other shared lists, so it suits frequent reads and few writes.
     */
    public static List<TableRow> tableRows = new CopyOnWriteArrayList<TableRow>();

    /**
     * A plain ArrayList, not copy-on-write like most lists here. Code that reaches it from more
     * than one thread has to coordinate itself.
     */
    public static List<BooleanProperty> trackBooleans = new ArrayList<BooleanProperty>();

    /**
     * Created once when the class loads, not reset by clearMem or reset.
     */
    public static ContentReport contentReport = new ContentReport();

    public static String firstTrackedDomain = null;

    public static Integer firstTrackedOrdinal = null;

    public static Map<String, SharedFactor> sharedData = null;

    public static Boolean updateUI = Boolean.TRUE;

    public static SearchBrowserLoadListener searchBrowserLoadListener = null;

    public static List<LsiKeyword> lsiKeywords = null;

    public static TextField nonGoogleUserAgent = null;

    /**
     * A plain ArrayList, not copy-on-write, and neither clearMem nor reset clears it.
     */
    public static List<String> competitorDomains = new ArrayList<String>();

    public static Button supportButton = null;

    public static Button saveSentimentWords = null;

    public static Button saveRecencyWords = null;

    public static Button saveQuestionWords = null;

    public static Button saveCommercialIntentWords = null;

    public static TextArea sentimentWordsTextArea = null;

    public static TextArea recencyWordsTextArea = null;

    public static TextArea questionWordsTextArea = null;

    public static TextArea commercialIntentWordsTextArea = null;

    public static boolean autoReportSearched = false;

    public static TextArea competitorsTextArea = null;

    public static Button saveCompetitors = null;

    public static boolean showPasswords = false;

    public static Button showSerialButton = null;

    public static PasswordField generalSerialPassword = null;

    public static Button showAhrefsToken = null;

    public static PasswordField ahrefsTokenPassword = null;

    public static Button showSemrushKey = null;

    public static PasswordField semrushApiPassword = null;

    public static Button showDomDetailerKey = null;

    public static PasswordField domDetailerPassword = null;

    public static Button forceButton = null;

    public static ChoiceBox newDeficitStrategy = null;

    public static CheckBox includePage1Average = null;

    public static CheckBox includeSharedAverage = null;

    public static TableColumn competitorColumn = null;

    public static CheckBox filter0 = null;

    public static Boolean isDiagnosticRun = Boolean.FALSE;

    public static TextField diagnosticSearchTerm = null;

    public static TextField diagnosticVariants = null;

    public static TextField diagnosticUrl = null;

    public static ChoiceBox diagnosticFactor = null;

    public static Button diagnosticEvaluate = null;

    public static TextField diagnosticResult = null;

    public static TextArea diagnosticDetails = null;

    public static Button diagnosticPopulate = null;

    public static boolean diagnosticState = false;

    public static Tab diagnosticsTab = null;

    public static AnchorPane brandingPane = null;

    public static Tab headerTab = null;

    public static Tab headTab = null;

    public static Tab footerTab = null;

    public static Tab brandingTab = null;

    public static CheckBox enableSpyFuApi = null;

    public static PasswordField spyFuApiKeyPF = null;

    public static TextField spyFuApiKey = null;

    public static CheckBox enableWappalyzer = null;

    public static PasswordField wappalyzerPassword = null;

    public static TextField wappalyzerApiKey = null;

    public static Map<String, List<String>> wappalyzerData = new ConcurrentHashMap<String, List<String>>();

    public static Button profilesImport = null;

    public static Button profilesExport = null;

    public static Stage newSettingsDialog = null;

    public static TextField generalOutputDirectory = null;

    public static Button generalChooseButton = null;

    public static TextField generalSerialKey = null;

    public static ChoiceBox generalNumberOfThreads = null;

    public static CheckBox generalCalibration = null;

    public static TextField generalChromeDelay = null;

    public static CheckBox generalHyperlinks = null;

    public static TextField generalRegexLimit = null;

    public static ChoiceBox generalDeficitStrategy = null;

    public static ChoiceBox generalMobileStrategy = null;

    public static ChoiceBox generalDesktopStrategy = null;

    public static ChoiceBox generalThreshold = null;

    public static Button generalSave = null;

    public static TextField profilesName = null;

    public static Button profilesSaveCurrent = null;

    public static ChoiceBox profilesAllChoiceBox = null;

    public static Button profilesDeleteSelected = null;

    public static Button profilesSave = null;

    public static CheckBox reportsLSI = null;

    public static TextField reportsNumberResults = null;

    public static TextField reportsNumberPages = null;

    public static CheckBox reportsTopWords = null;

    public static CheckBox reportsKeywordDensity = null;

    public static CheckBox reportsEntityDensity = null;

    public static CheckBox reportsEntities = null;

    public static CheckBox reportsOffPageTunings = null;

    public static PasswordField dataForSEOPasswordPF = null;

    public static PasswordField dataForSEOLoginPF = null;

    public static PasswordField textRazorPassword = null;

    /**
     * The field is final, so the map object is never replaced. Its entries can still change, and
     * clearMem does not clear it.
     */
    public static final Map<String, DFSCompetitorData> dataForSEOsAPIData = new ConcurrentHashMap<String, DFSCompetitorData>();

    public static final Map<String, SpyFuData> spyFuAPIData = new ConcurrentHashMap<String, SpyFuData>();

    public static TextField dataForSEOsAPIPassword = null;

    public static TextField dataForSEOsAPILogin = null;

    public static Button saveDataForSEOs = null;

    public static CheckBox enableDataForSEOs = null;

    public static CheckBox reportsBasicTunings = null;

    public static CheckBox reportsIntermediateTunings = null;

    public static CheckBox reportsCharts = null;

    public static CheckBox reportsDebug = null;

    public static CheckBox enableTechReport = null;

    public static CheckBox enableQuestionsReport = null;

    public static CheckBox enableSentencesReport = null;

    public static CheckBox reportsFactorDump = null;

    public static CheckBox reportsContentReport = null;

    public static Button reportsSave = null;

    public static TextArea trackedDomainsTextArea = null;

    public static Button trackedDomainsSave = null;

    public static TextArea bannedDomainsTextArea = null;

    public static Button bannedDomainsSave = null;

    public static Button ahrefsSave = null;

    public static Button ahrefsPermit = null;

    public static Button ahrefsRevoke = null;

    public static TextField ahrefsToken = null;

    public static CheckBox ahrefsExtendedMetrics = null;

    public static CheckBox ahrefsRank = null;

    public static CheckBox ahrefsPageInfo = null;

    public static CheckBox ahrefsDomainRating = null;

    public static CheckBox ahrefsEnable = null;

    public static Button semrushSave = null;

    public static TextField semrushApiKey = null;

    public static TextField semrushDatabase = null;

    public static CheckBox semrushDomainRanks = null;

    public static CheckBox semrushBacklinksOverview = null;

    public static CheckBox semrushAdvertiserRank = null;

    public static CheckBox semrushPublisherRank = null;

    public static CheckBox semrushGeoBacklinks = null;

    public static CheckBox semrushEnable = null;

    public static Button domdetailerSave = null;

    public static CheckBox domdetailerEnable = null;

    public static TextField domdetailerApiKey = null;

    public static TextArea stopWordsTextArea = null;

    public static Button stopWordsSave = null;

    public static TextArea proxiesTextArea = null;

    public static Button proxiesSave = null;

    public static ListView factorsDisabled = null;

    public static Button factorsDisable = null;

    public static ChoiceBox factorsChoiceBox = null;

    public static Button factorsSave = null;

    public static Button sharingSave = null;

    public static CheckBox sharingKeywords = null;

    public static TextField chromeTimeout = null;

    public static CheckBox hideSharedData = null;

    public static CheckBox reportsSharedData = null;

    public static CheckBox sharingEnable = null;

    public static Button slowRenderSave = null;

    public static TextArea slowRenderTextArea = null;

    public static TextArea factorsFactorIds = null;

    public static Button factorsDisableFactors = null;

    public static Button factorsEnableFactor = null;

    public static Button factorsEnableAll = null;

    public static Button factorsDisableAll = null;

    public static CheckBox excludeTop10 = null;

    public static ChoiceBox googleParser = null;

    public static ChoiceBox outputMode = null;

    public static Tab reportTab = null;

    public static AnchorPane htmlHeader = null;

    public static AnchorPane reportAnchorPane = null;

    public static TextArea headTagTextArea = null;

    public static TextArea headerTextArea = null;

    public static TextArea footerTextArea = null;

    public static ChoiceBox fetchMode = null;

    public static ChoiceBox profileChoiceBox = null;

    public static ChoiceBox lsiMode = null;

    public static TextField nearTextField = null;

    public static TextField forceUrlTextField = null;

    public static CheckBox enableTextRazorAPI = null;

    /**
     * Starts as an empty string rather than null, so it can be concatenated or checked with
     * isEmpty before anything is assigned.
     */
    public static String zoneDetails = "";

    public static Button centerWindows = null;

    public static List<String> share = new CopyOnWriteArrayList<String>();

    public static final int flags = 298;

    /**
     * A plain non-volatile boolean. A write on one thread is not guaranteed to be seen on another
     * without other synchronization.
     */
    public static boolean running = false;

    public static CannedReport cannedReport = null;

    public static CannedReport autoReport = null;

    public static boolean autoReportInitialized = false;

    public static long chromeSleepSecs = 4000;

    public static List<ChromeLoadListener> chromeLoadListeners = new CopyOnWriteArrayList<ChromeLoadListener>();

    public static List<Browser> chromeBrowsers = new CopyOnWriteArrayList<Browser>();

    public static List<BrowserView> chromeBrowserViews = new CopyOnWriteArrayList<BrowserView>();

    public static Long sleepLoadAdapterInitialDelay = 16000l;

    public static Long sleepRetryHTML = 16000l;

    public static Long sleepRespawnDelay = 16000l;

    public static Stage settingsDialog = null;

    public static Stage wizardDialog = null;

    public static Stage factorsDialog = null;

    public static Stage domainsDialog = null;

    public static Stage stopWordsDialog = null;

    public static Stage proxiesDialog = null;

    public static Stage bannedDialog = null;

    public static Stage replaceResultsDialog = null;

    public static Stage shareDialog = null;

    public static Stage slowRenderDialog = null;

    public static List<String> slowRenderDomains = new CopyOnWriteArrayList<String>();

    public static Button shareButton = null;

    public static Stage pageDialog = null;

    public static Stage nearDialog = null;

    /**
     * Starts at one. The four chrome queues below are separate lists, one per possible Chrome
     * slot.
     */
    public static Integer numberOfChromes = 1;

    public static Integer numberOfFactorThreads = 1;

    public static List<SearchResult> chrome1Queue = new CopyOnWriteArrayList<SearchResult>();

    public static List<SearchResult> chrome2Queue = new CopyOnWriteArrayList<SearchResult>();

    public static List<SearchResult> chrome3Queue = new CopyOnWriteArrayList<SearchResult>();

    public static List<SearchResult> chrome4Queue = new CopyOnWriteArrayList<SearchResult>();

    /**
     * Emptied by clearMem, so dump rows from one run don't carry into the next.
     */
    public static List<FactorDumpData> factorDumpData = new CopyOnWriteArrayList<FactorDumpData>();

    /**
     * These path fields read preferences once, when the class initializes. Preferences changed
     * later don't show up here unless the fields are assigned again.
     */
    public static String outputDir = PrefsUtil.getOutputDirectory();

    public static String pluginDocsOutputDir = PrefsUtil.getPluginDocsOutputDirectory();

    public static List<CoraPlugin> plugins = new CopyOnWriteArrayList<CoraPlugin>();

    public static String fileSystemPathSeparator = "/";

    public static String coraPluginsResourcesDirectory = PrefsUtil.getCoraPluginsResourcesDirectory();

    public static String coraPluginsSourceDirectory = PrefsUtil.getCoraPluginsSourceDirectory();

    public static String coraPluginsDirectory = PrefsUtil.getCoraPluginsDirectory();

    public static String coraPluginPackagePrefix = PrefsUtil.getCoraPluginsPackagePrefix();

    /**
     * Pattern gives a four-digit year, month and day, then 24-hour hour and minutes, in the
     * default locale. SimpleDateFormat keeps mutable state while it formats, so threads that share
     * this instance need to coordinate.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The long pattern letters give full weekday and month names, in the default locale's
     * language.
     */
    public static final SimpleDateFormat nice = new SimpleDateFormat("EEEEE MMMMM dd, yyyy");

    /**
     * Status codes turned into text by getState. FINISHED and ERROR are declared further down but
     * belong to the same set.
     */
    public static final int PENDING = 0;

    public static final int PAUSED = 1;

    public static final int RUNNING = 2;

    public static List<String> myStopWords = new CopyOnWriteArrayList<String>();

    public static List<String> myDomains = new CopyOnWriteArrayList<String>();

    public static List<String> myBannedDomains = new CopyOnWriteArrayList<String>();

    public static List<String> myProxies = new CopyOnWriteArrayList<String>();

    public static final int FINISHED = 3;

    public static final int ERROR = -1;

    /**
     * Set back to false by both clearMem and reset.
     */
    public static Boolean aborted = false;

    public static SecureRandom sr = new SecureRandom();

    /**
     * bots and botTasks are cleared by clearMem at the start of each reset.
     */
    public static List<CoraBot> bots = new CopyOnWriteArrayList<CoraBot>();

    public static List<CoraBotTask> botTasks = new CopyOnWriteArrayList<CoraBotTask>();

    /**
     * successes and counter are boxed Integers. Incrementing one creates a new object and is not
     * atomic.
     */
    public static Integer successes = 0;

    public static Browser searchBrowser = null;

    public static BrowserView searchBrowserView = null;

    public static Browser desktopBrowser = null;

    public static BrowserView desktopBrowserView = null;

    public static Browser brandingBrowser = null;

    public static BrowserView brandingBrowserView = null;

    public static Browser reportBrowser = null;

    public static BrowserView reportBrowserView = null;

    public static Button helpButton = null;

    public static Integer counter = 0;

    public static AnchorPane footerPane = null;

    /**
     * Starts false and is not touched by clearMem or reset.
     */
    public static Boolean crawlMonitorHasSpawned = false;

    /**
     * Cleared by clearMem, and cleared again by reset after it calls clearMem.
     */
    public static Boolean fetchingComplete = false;

    public static Boolean wizardHasErrors1 = false;

    public static Boolean wizardHasErrors2 = false;

    public static Boolean wizardHasErrors3 = false;

    public static CheckBox alertOnComplete = null;

    public static TextField textRazorAPIKey = null;

    public static Button textRazorSaveButton = null;

    public static String entityText = "";

    /**
     * Stays null when the sound resource can't be found, because the initializer below swallows
     * the failure.
     */
    public static File audioFile = null;

    static 
    {
        try
        {
            ClassLoader classLoader = CoraContext.class.getClassLoader();
            // getResource returns null when the resource is absent, and the getFile call then
            // throws NullPointerException, which the catch absorbs.
            audioFile = new File(classLoader.getResource("complete.wav").getFile());
        }
        catch(Exception e)
        {
            
        }
    }
    
    public static Tab searchTab = null;

    public static Button resetBrandingDefaults = null;

    public static Button disableAhrefsFactorsButton = null;

    public static Button disableDomDetailerFactorsButton = null;

    public static Button disableSEMRushFactorsButton = null;

    public static Button disableJSONLDFactorsButton = null;

    public static Button disableSchemaFactorsButton = null;

    public static Button disableAffiliateFactorsButton = null;
    
    public static TextField languageOverride = null;
    
    /**
     * Copy-on-write list of search results, neither cleared by clearMem nor by reset.
     */
    public static List<SearchResult> overrideResults = new CopyOnWriteArrayList<SearchResult>();
    
    public static Button disableTechFactorsButton = null;

    
    /**
     * Each Image is built during class initialization through the constructor without a
     * background-loading flag, so it loads its URL then. If a load fails, the Image sets its error
     * property instead of throwing.
     */
    public final static Image centerImage = new Image("https://tools.example/buttons/center.png");
    
    public final static Image offImage = new Image("https://assets.example/cora-lite-gray-64.png");

    public final static Image redImage = new Image("https://assets.example/cora-lite-red-64.png");

    public final static Image greenImage = new Image("https://assets.example/cora-lite-green-64.png");

    public final static Image yellowImage = new Image("https://assets.example/cora-lite-yellow-64.png");

    public final static Image helpImage = new Image("https://tools.example/buttons/help.png");
    
    public final static Image updateImage = new Image("https://tools.example/buttons/new.png");

    public final static Image bannedImage = new Image("https://tools.example/buttons/banned.png");
    
    public final static Image toolsImage = new Image("https://tools.example/buttons/tools.png");

    public final static Image wizardImage = new Image("https://tools.example/buttons/wizard.png");
    
    public final static Image stopWordsImage = new Image("https://tools.example/buttons/stopWords.png");

    public final static Image domainsImage = new Image("https://tools.example/buttons/domains.png");

    public final static Image proxiesImage = new Image("https://tools.example/buttons/proxies.png");
    
    public final static Image nearImage = new Image("https://tools.example/buttons/geo.png");
    
    public final static Image searchImage = new Image("https://tools.example/buttons/search.png");
    
    public final static Image stopImage = new Image("https://tools.example/buttons/stop.png");
    
    public final static Image supportImage = new Image("https://tools.example/buttons/support.png");
    
    public final static Image googleImage = new Image("https://tools.example/buttons/google.png");
    
    public final static Image resetImage = new Image("https://tools.example/buttons/reset.png");
    
    public final static Image backImage = new Image("https://tools.example/buttons/back.png");
    
    public final static Image getDataImage = new Image("https://tools.example/buttons/get_data.png");
    
    public final static Image pageImage = new Image("https://tools.example/buttons/page.png");
    
    public final static Image settingsImage = new Image("https://tools.example/buttons/settings.png");
    
    public final static Image checkImage = new Image("https://tools.example/buttons/check.png");
    
    /**
     * A fixed string chosen when the code is built. Nothing here checks it against the running
     * operating system.
     */
    public static String build = "MAC";

    public static ChoiceBox proxyCountry = null;

    /**
     * Adds seconds, an AM/PM marker and the full time-zone name to the sdf pattern, so log times
     * can be read without knowing the machine's zone.
     */
    public final static SimpleDateFormat logsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a zzzz");

    public static SearchResult comp = null;

    public static WebPageLoadedListener<Worker.State> changeListener = null;

    public static String checkinStatus = "Unchecked";

    /**
     * MAJOR_VERSION and MINOR_VERSION are combined into VERSION below.
     */
    public final static Integer MAJOR_VERSION = 6;

    public final static Integer MINOR_VERSION = 1;

    
    // release suffix such as rc1, empty for a release
    public final static String RELEASE = "";
    
    /**
     * Evaluated once from the two numbers, giving "Cora Lite 6.1". RELEASE is not part of it.
     */
    public final static String VERSION = "Cora Lite " + MAJOR_VERSION + "." + MINOR_VERSION;

    /**
     * Two levels: URL to (factor name to value). addUrlFactor fills it, getUrlFactor reads it,
     * checkUrlFactorMap logs it, and clearMem empties it.
     */
    public static Map<String, Map<String, Double>> urlFactorMap = new ConcurrentHashMap<String, Map<String, Double>>();

    public static Button nearButton = null;
    
    public static Button updateButton = null;
    
    public static Button stopWordsButton = null;
    
    public static CheckBox logScrolling = null;
    
    public static Button wizardButton = null;
    
    public static Button domainsButton = null;
    
    public static Button proxiesButton = null;
    
    public static Button stopButton = null;
    
    public static AnchorPane logAnchorPane = null;
    
    public static WebView logWebView = null;
    
    public static ToolBar toolbar = null;
    
    public static Button updateProfileButton = null;
    
    public static CheckBox enableBannedDomains = null;
    
    public static Button replaceResultsButton = null;
    
    public static TableView<elvabex.model.SerpCell> searchResultTable = null;
    
    public static TableColumn includeColumn = null;
    
    public static TableColumn trackColumn = null;
    
    public static TableColumn rankColumn = null;
    
    public static TableColumn urlColumn = null;
    
    public static TextArea matchWordTextArea = null;
    
    public static AnchorPane chromePane1 = null;
    
    public static Button bannedButton = null;
    
    public static Button slowRenderButton = null;
    
    public static Button urlButton = null;
    
    public static ChoiceBox modeSelect = null;
    
    public static Button searchButton = null;
    
    public static TextField searchInput = null;
    
    public static Button googleButton = null;
    
    public static Button platformButton = null;
    
    public static Button backButton = null;
    
    public static Button resetButton = null;
    
    public static Button factorsButton = null;
    
    public static Button correlateFactorsButton = null;
    
    public static Button aggregateFactorsButton = null;
    
    public static ImageView networkConnection = null;
    
    public static ChoiceBox countryChoiceBox = null;
    
    public static ChoiceBox languageChoiceBox = null;
    
    public static Tab chrome1Tab = null;
    
    public static ToolBar findBar = null;
    
    /**
     * Plain boolean, not volatile. Reads and writes are expected to happen on the JavaFX thread
     * that runs the find bar.
     */
    public static boolean findState = false;

    public static WindowDim settingsDim = null;
    
    public static WindowDim mainWindowDim = null;
    
    public static TextField findTextField = null;
    
    public static Label findLabel = null;
    
    public static Button findButton = null;
            
    /**
     * Cleared to an empty string by reset.
     */
    public static String near = "";
    
    public static Label actionLabel = null;
    
    public static ProgressBar progressBar = null;
    
    /**
     * Always one decimal place, no grouping and US symbols. 3 becomes "3.0", 1234.56 becomes
     * "1234.6", and 0.04 becomes "0.0".
     */
    public final static DecimalFormat rankf  = new DecimalFormat();
    
    static 
    {
        // The US symbols fix the decimal separator as a dot whatever the machine's locale. The
        // formats below keep the default locale's symbols.
        rankf.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        rankf.setGroupingUsed(false);
        rankf.setMaximumFractionDigits(1);
        rankf.setMinimumFractionDigits(1);
        rankf.setMinimumIntegerDigits(1);
    }
    
    /**
     * Two fixed decimals with the default locale's symbols. 0.5 becomes "0.50" under a US locale
     * and "0,50" where the comma is the decimal separator.
     */
    public final static DecimalFormat df  = new DecimalFormat();
    
    static 
    {
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        df.setMinimumIntegerDigits(1);
    }

    /**
     * No fraction digits, using DecimalFormat's default HALF_EVEN rounding. 2.5 becomes "2", 3.5
     * becomes "4", and 0.4 becomes "0".
     */
    public final static DecimalFormat intf  = new DecimalFormat();
    
    static 
    {
        intf.setGroupingUsed(false);
        intf.setMaximumFractionDigits(0);
        intf.setMinimumFractionDigits(0);
        intf.setMinimumIntegerDigits(1);
    }

    /**
     * Five fixed decimals. 0.1 becomes "0.10000", and 1.234567 rounds to "1.23457".
     */
    public final static DecimalFormat regf  = new DecimalFormat();
    
    static 
    {
        regf.setGroupingUsed(false);
        regf.setMaximumFractionDigits(5);
        regf.setMinimumFractionDigits(5);
        regf.setMinimumIntegerDigits(1);
    }

    public static MainController mainController = null;
    
    /**
     * Fixed pixel sizes, final and not read from preferences.
     */
    public final static int applicationWidth = 1500;

    public final static int applicationHeight = 650;
    
    public final static int browserWidth = 900;

    public final static int browserHeight = 500;
    
    public static final String applicationName = "";

    /**
     * Created here and made the JVM-wide default cookie handler in the static block below. With no
     * store or policy given, it keeps cookies in memory and accepts only those from the original
     * server.
     */
    public static CookieManager cookieManager = new CookieManager();

    public static Stage primaryStage = null;
    public static Parent root = null;

    static final TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() 
    {
        public java.security.cert.X509Certificate[] getAcceptedIssuers() 
        {
            return null;
        }
        
        public void checkClientTrusted(X509Certificate[] certs, String authType) 
        {
            
        }
        
        public void checkServerTrusted(X509Certificate[] certs, String authType) 
        {
            
        }
    }};
    
    /**
     * Static initializers run in text order. This block sits after the cookieManager field, so the
     * field is already built when it is registered. If the block moved above that field,
     * setDefault would receive null.
     */
    static
    {
        try
        {
            // default trust managers, so server certificates are still verified
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            // Null key managers means the installed providers supply the defaults. A fresh
            // SecureRandom seeds the context.
            sc.init(null, null, new java.security.SecureRandom());
            // Changes the default only for HttpsURLConnection instances created after this point
            // that don't set their own socket factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (Exception e)
        {
            // If the TLSv1.2 context can't be built, the failure is logged and the previous
            // default factory stays in place. Class loading carries on.
            LogUtil.error("CoraContext",e);
        }
    
        // Outside the try, so the cookie handler is installed even when TLS setup fails. It
        // applies to java.net URL connections that consult the default handler.
        CookieHandler.setDefault(cookieManager);
    }
    
    /**
     * Clears per-run data only: bots, tasks, factor values, dump rows and the canned report, plus
     * the aborted and fetching flags. Settings, tracked maps and competitor lists are left as they
     * are. reset calls this first.
     */
    public static void clearMem()
    {
        aborted = false;
        bots.clear();
        botTasks.clear();
        urlFactorMap.clear();
        factorDumpData.clear();
        cannedReport = null;
        fetchingComplete = false;
    }
    
    /**
     * Silently skips the call if any argument is null. ConcurrentHashMap throws
     * NullPointerException on null keys or values, and this check avoids that.
     */
    public static void addUrlFactor(String url, String factor, Double value)
    {
        if (null != url && null != factor && null != value)
        {
            Map<String, Double> map = null;
            // The first factor for a URL creates its inner map and registers it. Later calls reuse
            // the map that is already there.
            if (urlFactorMap.containsKey(url))
            {
                map = urlFactorMap.get(url);
            }
            else
            {
                map = new ConcurrentHashMap<String, Double>();
                urlFactorMap.put(url, map);
            }

            // A second call with the same URL and factor overwrites the value. For example, adding
            // "u","f",1.0 and then "u","f",2.0 leaves 2.0.
            map.put(factor, value);
        }
    }

    /**
     * Returns 0.0 rather than null when the URL, the factor or either argument is missing, so
     * callers can do arithmetic without null checks. It also means an absent factor can't be told
     * apart from a stored zero.
     */
    public static Double getUrlFactor(String url, String factor)
    {
        Double value = 0.0;

        if (null != url && null != factor)
        {
            Map<String, Double> map = urlFactorMap.get(url);

            if (null != map)
            {
                // Map.get returns null for an unknown factor, and the next check turns that into
                // 0.0. For example, after addUrlFactor("u","f",2.5), getUrlFactor("u","f") gives
                // 2.5 and getUrlFactor("u","g") gives 0.0.
                value = map.get(factor);
                if (null == value)
                {
                    value = 0.0;
                }
            }
        }

        return value;
    }

    /**
     * Writes every URL and its factor values to the debug log. Concurrent-map key iteration is
     * weakly consistent, so entries added while the loop runs may or may not appear.
     */
    public static void checkUrlFactorMap()
    {
        for (String key : urlFactorMap.keySet())
        {
            LogUtil.debug("Factors for " + key);

            Map<String, Double> map = urlFactorMap.get(key);

            for (String factor : map.keySet())
            {
                LogUtil.debug(factor + ": " + map.get(factor));
            }
        }
    }
    
    /**
     * JavaFX controls must be changed on the application thread, so the change is queued with
     * runLater and the caller returns at once. urlButton must already be assigned, or the queued
     * task throws on the FX thread.
     */
    public static void setUrlButtonHidden()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                urlButton.setVisible(false);
            }
        });
    }
    
    public static void setUrlButtonDisabled()
    {
    }
    
    /**
     * Only the enable side changes the button. Like the other button helpers, it runs later on the
     * FX thread and needs its button field to be assigned.
     */
    public static void setUrlButtonEnabled()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                urlButton.setDisable(false);
            }
        });
    }

    public static void setGoogleButtonDisabled()
    {
    }
    
    public static void setGoogleButtonEnabled()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                googleButton.setDisable(false);
            }
        });
    }

    public static void setSettingsButtonDisabled()
    {
    }
    
    public static void setSettingsButtonEnabled()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                platformButton.setDisable(false);
            }
        });
    }
    
    public static void setBackButtonDisabled()
    {
    }

    public static void setBackButtonEnabled()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                backButton.setDisable(false);
            }
        });
    }
    
    public static void setResetButtonDisabled()
    {
    }

    public static void setResetButtonEnabled()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                resetButton.setDisable(false);
            }
        });
    }
    
    public static void setGetDataButtonDisabled()
    {
    }
    
    /**
     * The control enabled here is correlateFactorsButton, the one the rest of the code reaches
     * through this "get data" helper.
     */
    public static void setGetDataButtonEnabled()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                correlateFactorsButton.setDisable(false);
            }
        });
    }
    
    public static void setFindTrendsButtonDisabled()
    {
    }
    
    public static void setFindTrendsButtonEnabled()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
            }
        });
    }

    public static void setFindTrendsButtonHidden()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
            }
        });
    }
    
    /**
     * Sets the bar to progress divided by max, as doubles. For example, 3 of 10 gives 0.3. The
     * message and numbers are captured when the call is queued and applied later on the FX thread.
     */
    public static void updateProgressAndMessage(String message, int progress, int max)
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                // A separate try around each control means a missing progressBar still lets the
                // label update, and the other way round. Failures are dropped without logging.
                try
                {
                    // Floating-point division never throws. If max is 0, the fraction is Infinity,
                    // or NaN when progress is also 0, and it goes to the bar unchanged.
                    progressBar.setProgress(progress * 1.0/(max*1.0));
                }
                catch (Exception e)
                {
                }
                
                try
                {
                    actionLabel.setText(message);
                }
                catch (Exception e)
                {    
                }
            } 
        });
    }
    
    public static void setWebView1Disabled()
    {
    }
    
    public static void setWebView1Enabled()
    {
    }

    /**
     * Turns a status code into a word. For example, 2 gives "running" and -1 gives "error", while
     * PAUSED (1) gives "waiting", not "paused". Any code outside the five constants, such as 7,
     * gives "unknown".
     */
    public static String getState(int status)
    {
        String result = "unknown";

        if (ERROR == status)
        {
            result = "error";
        }
        else if (PENDING == status)
        {
            result = "pending";
        }
        else if (PAUSED == status)
        {
            result = "waiting";
        }
        else if (RUNNING == status)
        {
            result = "running";
        }
        else if (FINISHED == status)
        {
            result = "finished";
        }

        return result;
    }

    /**
     * Empties only the in-memory java.net cookie store installed during class initialization.
     */
    public static void clearCookies()
    {
        cookieManager.getCookieStore().removeAll();
    }
    
    /**
     * Blocks the calling thread. If it is interrupted, the method returns early without
     * rethrowing, and because Thread.sleep clears the interrupted status before throwing, that
     * status is not set afterward.
     */
    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The four LED helpers queue an image swap on the FX thread. Each does nothing if
     * networkConnection has not been assigned yet, unlike the button helpers, which dereference
     * their controls without a check.
     */
    public static void setLEDRed()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                if (null != networkConnection)
                {
                    networkConnection.setImage(redImage);
                }    
            }
        });
    }

    public static void setLEDGreen()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                if (null != networkConnection)
                {
                    networkConnection.setImage(greenImage);
                }
            }
        });
    }

    public static void setLEDYellow()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                if (null != networkConnection)
                {
                    networkConnection.setImage(yellowImage);
                }
            }
        });
    }
    
    public static void setLEDOff()
    {
        Platform.runLater(new Runnable ()
        {
            public void run()
            {
                if (null != networkConnection)
                {
                    networkConnection.setImage(offImage);
                }
            }
        });
    }
    
    /**
     * Runs the network check on the calling thread first, then reads the search browser's current
     * URL, so searchBrowser must be assigned. If that URL matches the Google search pattern, the
     * correlate button is re-enabled. The LED then turns green, the status line shows the failure
     * with an empty bar, and the error is logged.
     */
    public static void handleExceptionState()
    {
        NetworkUtil.doNetworkCheck();

        String url = searchBrowser.url();

        if (GoogleUtil.googleSearchPattern.matcher(url).find())
        {
            setGetDataButtonEnabled();

            if (PrefsUtil.isComparableURLSet())
            {

            }
        }

        // if we have more serps to process
        if (FileUtil.outputFileCount() > 1)
        {
        }

        setLEDGreen();
        
        // 0 out of 10 puts the bar at 0.0 while the message tells the user where to find details.
        updateProgressAndMessage("A fatal exception occurred. Details can be found in cora.log.", 0, 10) ;
        
        LogUtil.error("Error: CoraContext.handleExceptionState() called.");
    }
    
    public static void setStopButtonDisabled()
    {
    }
    
    public static void setStopButtonEnabled()
    {
    }
    
    /**
     * Starts a new session: per-run data is cleared through clearMem, the last URL-mode values are
     * dropped, the in-memory log is emptied, and a new proxy is chosen before the network check
     * runs. Cookies are cleared before the search browser goes to the default Google page.
     * searchBrowser must be assigned, because its navigation is used without a null check.
     */
    public static void reset()
    {
        clearMem();

        near = "";

        comp = null;

        fetchingComplete = false;

        // Deleting the whole range empties the log buffer in place, so any code that holds the
        // same buffer object sees it cleared. The row counter is reset to match.
        LogUtil.log.delete(0, LogUtil.log.length());
        LogUtil.rows = 0;

        // The proxy is picked before the network check, so the check runs against the new proxy
        // setting.
        ProxyUtil.setRandomChromeProxy();
        NetworkUtil.doNetworkCheck();

        clearCookies();

        cannedReport = null;

        // loadUrl starts the navigation and returns without waiting for the page to finish
        // loading, so the steps after it run while the page may still be loading.
        searchBrowser.navigation().loadUrl(PrefsUtil.getDefaultGoogle());
        
        aborted = false;

        setWebView1Enabled();
    }
}
