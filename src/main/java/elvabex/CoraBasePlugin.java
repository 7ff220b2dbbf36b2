package elvabex;

import elvabex.model.Search;
import elvabex.util.LogUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of every factor plugin. A plugin sets its metadata in its constructor, ends with init(),
 * and implements only process. CompletionTask hands it the search and cache, then runs it on its
 * own thread and polls getStatus() until it is no longer RUNNING.
 */
public abstract class CoraBasePlugin implements CoraPlugin {

    /**
     * Plain strings rather than an enum, because getStatus and setStatus trade in String.
     */
    private static final String STATUS_IDLE = "IDLE";
    private static final String STATUS_RUNNING = "RUNNING";

    /**
     * Read by the polling thread while the plugin thread writes it.
     */
    private volatile String status = STATUS_IDLE;

    /**
     * The boxed flags start as FALSE rather than null, so a caller can unbox them before any
     * setter has run.
     */
    private Boolean supportsFactorDump = Boolean.FALSE;
    private Boolean basic = Boolean.FALSE;
    private Boolean useInZones = Boolean.FALSE;
    private boolean showGoogleResultZones = false;
    private boolean showMatchTypes = false;
    private boolean inverselyProportional = false;
    /**
     * Until setGoogleSerpFactor, setOnPageFactor or setType is called, the type names are "Unknown
     * Factor" and "Unknown".
     */
    private int type = UNKNOWN_FACTOR;
    /**
     * Boxed, so setUnitType(null) is accepted; getUnitTypeName reads null as UNIT_TYPE_UNKNOWN.
     */
    private Integer unitType = UNIT_TYPE_UNKNOWN;

    private String story = null;
    private String displayName = null;
    private String matchType = null;
    private String code = null;
    private String zoneUrl = null;
    private String zoneImage = null;
    private String zoneLabel = null;
    private String documentation = null;
    private String key = null;
    private String name = null;
    private String description = null;
    private String betterDescription = null;
    private String zone = null;
    private String units = null;
    private File sourceFile = null;
    /**
     * Both start as CopyOnWriteArrayList, but the setters store whatever list they are given.
     */
    private List<Double> pageTracked = new CopyOnWriteArrayList<Double>();
    private List<String> imports = new CopyOnWriteArrayList<String>();

    /**
     * Both stay null until CompletionTask sets them, and run passes them on unchanged.
     */
    private Search search = null;
    private CoraPluginCache cache = null;

    /**
     * Runs process with the search and cache set by CompletionTask. The status is RUNNING from
     * when PluginTask queues the plugin until process ends, and goes back to IDLE afterwards,
     * also when process throws, so the batch wait in CompletionTask always ends.
     */
    @Override
    public void run() {
        // Set here too, so a plugin started without first being marked RUNNING still reports
        // RUNNING while process works.
        status = STATUS_RUNNING;
        try {
            process(search, cache);
        } catch (Exception e) {
            // Only Exception is caught: an Error still passes through finally, so the status
            // returns to IDLE, and then the Error propagates.
            LogUtil.error(this.getClass().getName() + ".run() Error", e);
        } finally {
            status = STATUS_IDLE;
        }
    }

    /**
     * Derives the key and name from the class unless the plugin set them itself: the key, under
     * which each result's value is stored, is the fully qualified class name, so it is unique;
     * the name is the simple class name.
     */
    @Override
    public void init() {
        // Whitespace counts as unset: a key of "  " becomes, for example,
        // "elvabex.plugins.OnPageHasSchemaMarkup".
        if (key == null || key.trim().isEmpty()) {
            key = this.getClass().getName();
        }
        // For the same class, the name becomes "OnPageHasSchemaMarkup".
        if (name == null || name.trim().isEmpty()) {
            name = this.getClass().getSimpleName();
        }
    }

    /**
     * CoraWorkBook keeps nothing, so there is nothing for a plugin to write into it; the results
     * stay in each SearchResult's data under getKey().
     */
    @Override
    public void processOutput(CoraWorkBook workBook, Search search) {
    }

    public void setSearch(Search search) {
        this.search = search;
    }

    public void setCache(CoraPluginCache cache) {
        this.cache = cache;
    }

    public void setZoneLabel(String zoneLabel) {
        this.zoneLabel = zoneLabel;
    }

    @Override
    public void setSupportsFactorDump() {
        supportsFactorDump = Boolean.TRUE;
    }

    @Override
    public Boolean getSupportsFactorDump() {
        return supportsFactorDump;
    }

    @Override
    public void setStory(String factorStory) {
        story = factorStory;
    }

    @Override
    public String getStory() {
        return story;
    }

    @Override
    public String getStatus() {
        return status;
    }

    /**
     * Lets the queuing code mark the plugin RUNNING before its thread starts.
     */
    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public Boolean isBasic() {
        return basic;
    }

    @Override
    public void setBasic() {
        basic = Boolean.TRUE;
    }

    @Override
    public List<Double> getPageTracked() {
        return pageTracked;
    }

    @Override
    public void setPageTracked(List<Double> pageTracked) {
        this.pageTracked = pageTracked;
    }

    @Override
    public Boolean useInZones() {
        return useInZones;
    }

    @Override
    public void useInZones(Boolean useInZones) {
        this.useInZones = useInZones;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getMatchType() {
        return matchType;
    }

    @Override
    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void displayGoogleZones() {
        showGoogleResultZones = true;
    }

    @Override
    public boolean getShowGoogleResultZones() {
        return showGoogleResultZones;
    }

    @Override
    public void setShowGoogleResultZones(boolean showGoogleResultZones) {
        this.showGoogleResultZones = showGoogleResultZones;
    }

    @Override
    public void displayMatchTypes() {
        showMatchTypes = true;
    }

    @Override
    public boolean getShowMatchTypes() {
        return showMatchTypes;
    }

    @Override
    public void setShowMatchTypes(boolean showMatchTypes) {
        this.showMatchTypes = showMatchTypes;
    }

    @Override
    public String getZoneUrl() {
        return zoneUrl;
    }

    @Override
    public void setZoneUrl(String zoneUrl) {
        this.zoneUrl = zoneUrl;
    }

    @Override
    public String getPluginTypeName() {
        // Only three types have names. Any other int from setType, including UNKNOWN_FACTOR, falls
        // through to the default.
        switch (type) {
            case GOOGLE_SERP_FACTOR:
                return "Google SERP Factor";
            case ON_PAGE_FACTOR:
                return "On Page Factor";
            case OFF_PAGE_FACTOR:
                return "Off Page Factor";
            default:
                return "Unknown Factor";
        }
    }

    @Override
    public String getPluginTypeShortName() {
        switch (type) {
            case GOOGLE_SERP_FACTOR:
                return "SERP";
            case ON_PAGE_FACTOR:
                return "On Page";
            case OFF_PAGE_FACTOR:
                return "Off Page";
            default:
                return "Unknown";
        }
    }

    @Override
    public String getZoneImage() {
        return zoneImage;
    }

    @Override
    public void setZoneImage(String zoneImage) {
        this.zoneImage = zoneImage;
    }

    @Override
    public String getUnitTypeName() {
        // The null check is needed because switching on a null Integer throws NullPointerException
        // when it is unboxed.
        switch (unitType == null ? UNIT_TYPE_UNKNOWN : unitType) {
            case UNIT_TYPE_NUMBER_OF:
                return "Number Of";
            case UNIT_TYPE_HAS:
                return "Has";
            case UNIT_TYPE_SIZE_IN:
                return "Size In";
            case UNIT_TYPE_LENGTH_IN:
                return "Length In";
            case UNIT_TYPE_DOES_NOT_HAVE:
                return "Does Not Have";
            case UNIT_TYPE_TIME_IN:
                return "Time In";
            case UNIT_TYPE_PERCENTAGE_OF:
                return "Percentage Of";
            default:
                return "Unknown";
        }
    }

    @Override
    public Integer getUnitType() {
        return unitType;
    }

    @Override
    public void setUnitType(Integer unitType) {
        this.unitType = unitType;
    }

    @Override
    public String getDocumentation() {
        return documentation;
    }

    @Override
    public void setDocumentation(String documentation) {
        this.documentation = documentation;
    }

    /**
     * The page PluginDocsTask writes for this plugin, relative to the docs output directory.
     */
    @Override
    public String getPluginDocUrl() {
        // For example, "cora_plugins/elvabex.plugins.OnPageHasSchemaMarkup.html".
        return "cora_plugins/" + this.getClass().getName() + ".html";
    }

    /**
     * The source file's name for a plugin compiled at run time, otherwise the class's own file
     * name. Either way it holds the class name.
     */
    @Override
    public String getPluginFileName() {
        // For example, "OnPageHasSchemaMarkup.java" when no source file is set.
        return (sourceFile != null) ? sourceFile.getName() : this.getClass().getSimpleName() + ".java";
    }

    @Override
    public File getSourceFile() {
        return sourceFile;
    }

    @Override
    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }

    @Override
    public boolean getInverselyProportional() {
        return inverselyProportional;
    }

    @Override
    public void setInverselyProportional(boolean inverselyProportional) {
        this.inverselyProportional = inverselyProportional;
    }

    @Override
    public List<String> getImports() {
        return imports;
    }

    @Override
    public void setImports(List<String> imports) {
        this.imports = imports;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * The class-name default is applied only in init(), so a blank or null key set later stays as
     * it is.
     */
    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * As with setKey, a blank name set after init() is not replaced.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getBetterDescription() {
        return betterDescription;
    }

    @Override
    public void setBetterDescription(String betterDescription) {
        this.betterDescription = betterDescription;
    }

    @Override
    public void setType(int i) {
        type = i;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setGoogleSerpFactor() {
        type = GOOGLE_SERP_FACTOR;
    }

    @Override
    public void setOnPageFactor() {
        type = ON_PAGE_FACTOR;
    }

    @Override
    public String getZone() {
        return zone;
    }

    @Override
    public void setZone(String s) {
        zone = s;
    }

    @Override
    public String getUnits() {
        return units;
    }

    @Override
    public void setUnits(String s) {
        units = s;
    }
}
