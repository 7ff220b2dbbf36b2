/*
 * Defines the contract each plugin class meets: it is Runnable, carries descriptive state such as
 * name, key, code, zone, units, documentation and display flags through paired getters and
 * setters, and does its work in process, which takes a Search and a key-value cache, and
 * processOutput, which takes a CoraWorkBook. InlineCompiler compiles each plugin source, creates
 * it through a no-argument constructor and then hands it its source file. The int constants give
 * codes for the kind of factor and the unit type.
 */
package elvabex;

import elvabex.model.Search;

import java.io.File;
import java.util.List;

/**
 * Interface used by all Cora plugins; implement the pertinent methods to define sway
 */
public interface CoraPlugin extends Runnable {

    // factors
    int UNKNOWN_FACTOR = 0;
    /**
     * Factor codes are distinct small ints from 0 to 3, where 0 is the unknown kind.
     */
    int GOOGLE_SERP_FACTOR = 1;
    int ON_PAGE_FACTOR = 2;
    int OFF_PAGE_FACTOR = 3;

    // unit types
    int UNIT_TYPE_UNKNOWN = 0;
    /**
     * Unit type codes run from 1 to 7 above the unknown code 0; setUnitType takes an Integer, so
     * it can also receive null.
     */
    int UNIT_TYPE_NUMBER_OF = 1;
    int UNIT_TYPE_HAS = 2;
    int UNIT_TYPE_SIZE_IN = 3;
    int UNIT_TYPE_LENGTH_IN = 4;
    int UNIT_TYPE_DOES_NOT_HAVE = 5;
    int UNIT_TYPE_TIME_IN = 6;
    int UNIT_TYPE_PERCENTAGE_OF = 7;

    void setSupportsFactorDump();

    Boolean getSupportsFactorDump();

    void setStory(String factorStory);

    String getStory();

    String getStatus();

    Boolean isBasic();

    void setBasic();

    List<Double> getPageTracked();

    void setPageTracked(List<Double> pageTracked);

    void setStatus(String status);

    Boolean useInZones();

    void useInZones(Boolean useInZones);

    String getDisplayName();

    void setDisplayName(String displayName);

    String getMatchType();

    void setMatchType(String matchType);

    String getCode();

    void setCode(String code);

    void displayGoogleZones();

    boolean getShowGoogleResultZones();

    void setShowGoogleResultZones(boolean showGoogleResultZones);

    void displayMatchTypes();

    boolean getShowMatchTypes();

    void setShowMatchTypes(boolean showMatchTypes);

    String getZoneUrl();

    void setZoneUrl(String zoneUrl);

    String getPluginTypeName();

    String getZoneImage();

    void setZoneImage(String zoneImage);

    String getUnitTypeName();

    Integer getUnitType();

    void setUnitType(Integer unitType);

    String getDocumentation();

    void setDocumentation(String documentation);

    void init();

    String getPluginDocUrl();

    String getPluginTypeShortName();

    String getPluginFileName();

    File getSourceFile();

    /**
     * InlineCompiler calls this right after a plugin has been compiled and instantiated, passing
     * the .java file it came from.
     */
    void setSourceFile(File sourceFile);

    boolean getInverselyProportional();

    void setInverselyProportional(boolean inverselyProportional);

    List<String> getImports();

    void setImports(List<String> imports);

    String getKey();

    void setKey(String key);

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    String getBetterDescription();

    void setBetterDescription(String betterDescription);

    void setType(int i);

    int getType();

    void setGoogleSerpFactor();

    void setOnPageFactor();

    String getZone();

    void setZone(String s);

    String getUnits();

    void setUnits(String s);

    /**
     * The cache wraps a ConcurrentHashMap, so a plugin can put and read entries from several
     * threads without extra locking.
     */
    void process(Search search, CoraPluginCache cache);

    void processOutput(CoraWorkBook workBook, Search search);
}
