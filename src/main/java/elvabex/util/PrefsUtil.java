/*
 * Keeps the application's settings between runs. Most accessor pairs read or write one key of a
 * single static Preferences node through the typed helpers near the top, while several word lists,
 * the competitor list and the parser choice are kept as text files named "<name>.pref" in the home
 * directory. Getters built on the helpers pass a default that comes back whenever the key has no
 * stored value, and the typed setters drop a null, so setLsiTopResults(null) keeps the earlier
 * value. Path defaults form a chain computed at each read: userHome feeds outputDirectory,
 * dateFolderDirectory and elvabexHome, and elvabexHome feeds the plugin directories and the
 * location of every file preference.
 */
package elvabex.util;

import elvabex.CoraContext;

import java.io.File;
import java.util.prefs.Preferences;

/**
 * PrefsUtil manages persisting user preferences to the file system.
 */
public class PrefsUtil {
    /**
     * Store a reference to the Preferences Node associated with ElvaBex.
     */
    public static Preferences prefs = Preferences.userNodeForPackage(CoraContext.class);

    /**
     * Store a preference value with a key.
     * 
     * @param key
     * @param value
     */
    public static void setStringPreference(final String key, final String value) {
        // Both checks are needed because Preferences.put throws NullPointerException for a null
        // key or value. Here a null in either one leaves the stored value untouched, so these
        // setters cannot be used to clear a key.
        if (key != null && value != null) {
            // Writes into the static prefs node, which was created from the package of
            // CoraContext; all the typed helpers in this class use that same node. Preferences
            // rejects a key longer than MAX_KEY_LENGTH or a value longer than MAX_VALUE_LENGTH
            // with IllegalArgumentException, and nothing here catches it. No flush is issued, so
            // the backing store decides when the change reaches disk.
            prefs.put(key, value);
        }
    }

    /**
     * Store a preference value with a key.
     * 
     * @param key
     * @param value
     */
    public static void setIntegerPreference(final String key, final Integer value) {
        // The Integer is unboxed only after the null check, so a null value is skipped instead of
        // throwing NullPointerException during unboxing.
        if (key != null && value != null) {
            prefs.putInt(key, value.intValue());
        }
    }

    /**
     * Store a preference value with a key.
     * 
     * @param key
     * @param value
     */
    public static void setLongPreference(final String key, final Long value) {
        if (key != null && value != null) {
            // Preferences keeps the long as its decimal text, and getLongPreference parses it back
            // into a long.
            prefs.putLong(key, value.longValue());
        }
    }

    /**
     * Store a preference value with a key.
     * 
     * @param key
     * @param value
     */
    public static void setDoublePreference(final String key, final Double value) {
        if (key != null && value != null) {
            // The double is stored as its text form, so 1500.0 is kept as "1500.0" and read back
            // by getDoublePreference.
            prefs.putDouble(key, value.doubleValue());
        }
    }

    /**
     * Store a preference value with a key.
     * 
     * @param key
     * @param value
     */
    public static void setBooleanPreference(final String key, final Boolean value) {
        if (key != null && value != null) {
            // Preferences stores the boolean as the text "true" or "false".
            prefs.putBoolean(key, value.booleanValue());
        }
    }

    /**
     * Retrieve a preference value with a key.
     * 
     * @param key
     * @return
     */
    public static String getStringPreference(final String key, final String defaultValue) {
        String result = null;
        // A null key returns the default without touching the node, because Preferences.get would
        // throw NullPointerException on a null key.
        if (key == null) {
            result = defaultValue;
        } else {
            // Preferences.get returns defaultValue when the key is absent or the backing store
            // cannot be reached. If the caller passes a null default, the result can be null.
            result = prefs.get(key, defaultValue);
        }
        return result;
    }

    /**
     * Retrieve a preference value with a key.
     * 
     * @param key
     * @return
     */
    public static Integer getIntegerPreference(final String key, final int defaultValue) {
        Integer result = null;
        // Assigning the primitive default autoboxes it, so the returned Integer is never null on
        // either branch.
        if (key == null) {
            result = defaultValue;
        } else {
            // getInt also falls back to defaultValue when the stored text cannot be parsed as an
            // int. For example, a stored "abc" under lsiTopResults reads as 100.
            result = prefs.getInt(key, defaultValue);
        }
        return result;
    }

    /**
     * Retrieve a preference value with a key.
     * 
     * @param key
     * @return
     */
    public static Long getLongPreference(final String key, final long defaultValue) {
        Long result = null;
        // Works the same way as getIntegerPreference: the primitive default keeps the Long
        // non-null, and missing or unparsable text gives defaultValue.
        if (key == null) {
            result = defaultValue;
        } else {
            result = prefs.getLong(key, defaultValue);
        }
        return result;
    }

    /**
     * Retrieve a preference value with a key.
     * 
     * @param key
     * @return
     */
    public static Double getDoublePreference(final String key, final double defaultValue) {
        Double result = null;
        if (key == null) {
            result = defaultValue;
        } else {
            // A stored "1500" parses to 1500.0. Text that does not parse as a double falls back to
            // defaultValue.
            result = prefs.getDouble(key, defaultValue);
        }
        return result;
    }

    /**
     * Retrieve a preference value with a key.
     * 
     * @param key
     * @return
     */
    public static Boolean getBooleanPreference(final String key, final boolean defaultValue) {
        Boolean result = null;
        if (key == null) {
            result = defaultValue;
        } else {
            // getBoolean accepts "true" or "false" in any letter case. Any other stored text, such
            // as "yes", yields defaultValue.
            result = prefs.getBoolean(key, defaultValue);
        }
        return result;
    }

    /**
     * Retrieve the user.home preference.
     * 
     * @return
     */
    public static String getUserHome() {
        // The default is read from the user.home system property on every call. Until setUserHome
        // stores something, the result follows that property: with user.home "/home/u" and nothing
        // stored, "/home/u" is returned.
        return getStringPreference("userHome", System.getProperty("user.home"));
    }

    /**
     * Store the user.home preference.
     * 
     * @param input
     */
    public static void setUserHome(String input) {
        // Blank or null input does not remove the key; it stores the current user.home instead.
        // With user.home "/home/u", the input "   " stores "/home/u", and from then on the stored
        // value no longer follows the property.
        if (input == null || input.trim().isEmpty()) {
            input = System.getProperty("user.home");
        }
        setStringPreference("userHome", input);
    }

    /**
     * Retrieve the outputDirectory preference.
     * 
     * @return
     */
    public static String getOutputDirectory() {
        // An unset output directory falls back to getUserHome, so it moves whenever the user home
        // changes. Once a value is stored, it stays fixed.
        return getStringPreference("outputDirectory", getUserHome());
    }

    /**
     * Store the outputDirectory preference.
     * 
     * @param input
     */
    public static void setOutputDirectory(String input) {
        if (input == null || input.trim().isEmpty()) {
            // The fallback is resolved now and then stored, so the user home of this moment
            // becomes the fixed output directory.
            input = getUserHome();
        }
        setStringPreference("outputDirectory", input);
    }
    
    /**
     * Retrieve the dateFolderDirectory preference.
     * 
     * @return
     */
    public static String getDateFolderDirectory() {
        // Follows the same fallback as the output directory: the user home, until a value is
        // stored.
        return getStringPreference("dateFolderDirectory", getUserHome());
    }

    /**
     * Store the dateFolderDirectory preference.
     * 
     * @param input
     */
    public static void setDateFolderDirectory(String input) {
        if (input == null || input.trim().isEmpty()) {
            // A blank input stores a snapshot of the current user home, just as setOutputDirectory
            // does.
            input = getUserHome();
        }
        setStringPreference("dateFolderDirectory", input);
    }

    /**
     * Retrieve the randomizeUserAgent preference.
     * 
     * @return
     */
    public static Boolean getRandomizeUserAgent() {
        // Reads as true until something stores false.
        return getBooleanPreference("randomizeUserAgent", true);
    }

    /**
     * Store the randomizeUserAgent preference.
     * 
     * @param input
     */
    public static void setRandomizeUserAgent(boolean input) {
        setBooleanPreference("randomizeUserAgent", input);
    }

    public static String getComparableURL() {
        // The empty default means this returns "" rather than null when nothing is stored.
        return getStringPreference("comparableURL", "");
    }

    public static void setComparableURL(String input) {
        // A null input is dropped by setStringPreference, so the URL can only be cleared by
        // storing an empty or blank string.
        setStringPreference("comparableURL", input);
    }

    public static Boolean isComparableURLSet() {
        Boolean result = Boolean.FALSE;
        // The URL counts as set only if the stored text has a non-whitespace character: "" and "
        // " give FALSE, while "abc" gives TRUE. The preference is read from the node twice here.
        if (getComparableURL() != null && getComparableURL().trim().isEmpty() == false) {
            result = Boolean.TRUE;
        }
        return result;
    }

    /**
     * Allows for storing a serial key.
     * 
     * @return
     */
    public static String getSerialKey() {
        // Returns "" when no key has been stored.
        return getStringPreference("serialKey", "");
    }

    /**
     * Allows for storing a serial key.
     * 
     * @param input
     */
    public static void setSerialKey(String input) {
        setStringPreference("serialKey", input);
    }

    public static String getPluginDocsOutputDirectory() {
        // The default follows the current elvabexHome value until a value is stored.
        return getStringPreference("pluginDocsOutputDirectory", getCoraHome());
    }

    public static void setPluginDocsOutputDirectory(String input) {
        // A blank input stores the elvabexHome value of this moment. After that, moving
        // elvabexHome no longer moves this directory.
        if (input == null || input.trim().isEmpty()) {
            input = getCoraHome();
        }
        setStringPreference("pluginDocsOutputDirectory", input);
    }

    public static String getCoraPluginsResourcesDirectory() {
        // The parts are joined with a literal "/" rather than the platform separator. With
        // elvabexHome "/home/u/elvabex", the default is "/home/u/elvabex/resources/pluginDocs".
        return getStringPreference("coraPluginsResourcesDirectory", getCoraHome() + "/resources/pluginDocs");
    }

    public static void setCoraPluginsResourcesDirectory(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Stores the same string the getter would have defaulted to, which fixes it against
            // later home changes.
            input = getCoraHome() + "/resources/pluginDocs";
        }
        setStringPreference("coraPluginsResourcesDirectory", input);
    }

    public static String getCoraPluginsSourceDirectory() {
        // With elvabexHome "/home/u/elvabex", the default is "/home/u/elvabex/plugins".
        // getCoraPluginsDirectory builds its own default on top of this value.
        return getStringPreference("coraPluginsSourceDirectory", getCoraHome() + "/plugins");
    }

    public static void setCoraPluginsSourceDirectory(String input) {
        if (input == null || input.trim().isEmpty()) {
            // A blank input stores the default derived from the home directory of this moment.
            input = getCoraHome() + "/plugins";
        }
        setStringPreference("coraPluginsSourceDirectory", input);
    }

    public static String getCoraPluginsPackageDirectory() {
        // The constant default uses a forward slash. getCoraPluginsDirectory appends it after the
        // platform separator.
        return getStringPreference("coraPluginsPackageDirectory", "elvabex/plugins");
    }

    public static void setCoraPluginsPackageDirectory(String input) {
        if (input == null || input.trim().isEmpty()) {
            // A blank input falls back to the same constant the getter uses.
            input = "elvabex/plugins";
        }
        setStringPreference("coraPluginsPackageDirectory", input);
    }

    public static String getCoraPluginsPackagePrefix() {
        // The stored key starts with "elvabex" while the accessor names say Cora. The key text is
        // what the node persists, so changing it would lose values already stored. The default
        // ends with a dot.
        return getStringPreference("elvabexPluginsPackagePrefix", "elvabex.plugins.");
    }

    public static void setCoraPluginsPackagePrefix(String input) {
        if (input == null || input.trim().isEmpty()) {
            // A blank input falls back to the same dotted constant as the getter.
            input = "elvabex.plugins.";
        }
        setStringPreference("elvabexPluginsPackagePrefix", input);
    }

    public static String getCoraHome() {
        // The default is "<userHome>/elvabex". For example, "/home/u" gives "/home/u/elvabex".
        // All file preferences and the plugin directory defaults are resolved under this value.
        return getStringPreference("elvabexHome", getUserHome() + "/elvabex");
    }

    public static void setCoraHome(String input) {
        // A blank input stores "<userHome>/elvabex" using the user home of this moment. Changing
        // this key also changes where every .pref file is read and written.
        if (input == null || input.trim().isEmpty()) {
            input = getUserHome() + "/elvabex";
        }
        setStringPreference("elvabexHome", input);
    }

    public static String getCoraPluginsDirectory() {
        // The stored key is "elvabexPluginsSourceDirectory", which is not the same as
        // "coraPluginsSourceDirectory" used by the source-directory accessors. The default joins
        // the source directory and the package directory with the platform separator. For example,
        // "<home>/elvabex/plugins" + separator + "elvabex/plugins".
        return getStringPreference("elvabexPluginsSourceDirectory", getCoraPluginsSourceDirectory()
                + CoraContext.fileSystemPathSeparator + getCoraPluginsPackageDirectory());
    }

    public static void setCoraPluginsDirectory(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Rebuilds the getter's default from the source and package directories current now
            // and stores it. Later changes to those two values no longer affect this key.
            input = getCoraPluginsSourceDirectory() + CoraContext.fileSystemPathSeparator + getCoraPluginsPackageDirectory();
        }
        setStringPreference("elvabexPluginsSourceDirectory", input);
    }

    /**
     * Should usage data be shared.
     * 
     * @return
     */
    public static Boolean getShareData() {
        // Reads as true until something stores false.
        return getBooleanPreference("shareData", true);
    }

    /**
     * Should usage data be shared.
     * 
     * @param input
     */
    public static void setShareData(boolean input) {
        setBooleanPreference("shareData", input);
    }

    public static String getLastVersionUsed() {
        // Until a value is stored, this reports CoraContext.VERSION.
        return getStringPreference("lastVersionUsed", CoraContext.VERSION);
    }

    public static void setLastVersionUsed(String input) {
        // A null input is skipped, so the last stored version stays in place.
        setStringPreference("lastVersionUsed", input);
    }

    public static Boolean getGroupLikeSearches() {
        return false;
    }

    public static void setGroupLikeSearches(boolean input) {
        setBooleanPreference("groupLikeSearches", input);
    }

    /**
     * Allows the user to indicate that one or more data sources is taking an unacceptably long time to
     * return results.
     * 
     * @return
     */
    public static Boolean getPoorPerformingDatasources() {
        // Reads as false until something stores true.
        return getBooleanPreference("poorPerformingDatasources", false);
    }

    /**
     * Allows the user to indicate that one or more data sources is taking an unacceptably long time to
     * return results.
     * 
     * @param input
     */
    public static void setPoorPerformingDatasources(boolean input) {
        setBooleanPreference("poorPerformingDatasources", input);
    }

    /**
     * Allows for storing terms accepted to be stored.
     * 
     * @return
     */
    public static String getAcceptedTerms() {
        // Returns "" until a value is stored.
        return getStringPreference("acceptedTerms", "");
    }

    /**
     * Allows for storing terms accepted to be stored.
     * 
     * @param input
     */
    public static void setAcceptedTerms(String input) {
        setStringPreference("acceptedTerms", input);
    }

    /**
     * Allows for retrieving the proxy country drop down value.
     * 
     * @return
     */
    public static String getProxyCountry() {
        // The key starts with a capital letter. Preferences keys are case-sensitive, so
        // "proxyCountry" would be a different entry. The default is "US".
        return getStringPreference("ProxyCountry", "US");
    }

    /**
     * Allows for storing a proxy country drop down value.
     * 
     * @param input
     */
    public static void setProxyCountry(String input) {
        setStringPreference("ProxyCountry", input);
    }

    /**
     * Allows for default search results per page.
     * 
     * @return
     */
    public static Boolean getDefaultPerPage() {
        // Reads as true until set.
        return getBooleanPreference("defaultPerPage", true);
    }

    /**
     * Allows for default search results per page.
     * 
     * @param input
     */
    public static void setDefaultPerPage(boolean input) {
        setBooleanPreference("defaultPerPage", input);
    }

    /**
     * Allow use of the Ahrefs API.
     * 
     * @return
     */
    public static String getAhrefsToken() {
        // The empty default means an unset token reads as "", not null.
        return getStringPreference("ahrefsToken", "");
    }

    /**
     * Allow use of the Ahrefs API.
     * 
     * @param input
     */
    public static void setAhrefsToken(String input) {
        setStringPreference("ahrefsToken", input);
    }

    public static Boolean getSharing() {
        // Reads as true until set.
        return getBooleanPreference("sharing", true);
    }

    public static void setSharing(boolean input) {
        setBooleanPreference("sharing", input);
    }

    public static Boolean getShareSearchTerms() {
        // Reads as false until set.
        return getBooleanPreference("shareSearchTerms", false);
    }

    public static void setShareSearchTerms(boolean input) {
        setBooleanPreference("shareSearchTerms", input);
    }

    /**
     * Allow use of ahrefs extended metrics.
     * 
     * @return
     */
    public static Boolean getAhrefsExtendedMetrics() {
        return getBooleanPreference("ahrefsExtendedMetrics", false);
    }

    /**
     * Allow use of ahrefs extended metrics.
     * 
     * @param input
     */
    public static void setAhrefsExtendedMetrics(boolean input) {
        setBooleanPreference("ahrefsExtendedMetrics", input);
    }

    /**
     * Allow use of ahrefs rank.
     * 
     * @return
     */
    public static Boolean getAhrefsRank() {
        return getBooleanPreference("ahrefsRank", false);
    }

    /**
     * Allow use of ahrefs rank.
     * 
     * @param input
     */
    public static void setAhrefsRank(boolean input) {
        setBooleanPreference("ahrefsRank", input);
    }

    /**
     * Allow use of ahrefs page info.
     * 
     * @return
     */
    public static Boolean getAhrefsPageInfo() {
        return getBooleanPreference("ahrefsPageInfo", false);
    }

    /**
     * Allow use of ahrefs page info.
     * 
     * @param input
     */
    public static void setAhrefsPageInfo(boolean input) {
        setBooleanPreference("ahrefsPageInfo", input);
    }

    /**
     * Allow use of ahrefs domain rating.
     * 
     * @return
     */
    public static Boolean getAhrefsDomainRating() {
        return getBooleanPreference("ahrefsDomainRating", false);
    }

    /**
     * Allow use of ahrefs domain rating.
     * 
     * @param input
     */
    public static void setAhrefsDomainRating(boolean input) {
        setBooleanPreference("ahrefsDomainRating", input);
    }

    /**
     * Retrieve the LSI Top Results preference.
     * 
     * @return
     */
    public static Integer getLsiTopResults() {
        // Defaults to 100 when the value is unset or cannot be parsed. setLsiTopResults(null)
        // keeps the old value.
        return getIntegerPreference("lsiTopResults", 100);
    }

    /**
     * Store the LSI Top Results preference.
     * 
     * @param input
     */
    public static void setLsiTopResults(Integer input) {
        setIntegerPreference("lsiTopResults", input);
    }

    /**
     * Retrieve the LSI Pages Per Word preference.
     * 
     * @return
     */
    public static Integer getLsiPagesPerWord() {
        // Defaults to 3 under the same rules.
        return getIntegerPreference("lsiPagesPerWord", 3);
    }

    /**
     * Store the LSI Pages Per Word preference.
     * 
     * @param input
     */
    public static void setLsiPagesPerWord(Integer input) {
        setIntegerPreference("lsiPagesPerWord", input);
    }

    public static Integer getRegexWildcardLimit() {
        // The key is "regexLimit", which does not follow the method names. The getter and
        // setRegexWildCardLimit differ in capitalization but share this key.
        return getIntegerPreference("regexLimit", 600);
    }

    public static void setRegexWildCardLimit(Integer input) {
        setIntegerPreference("regexLimit", input);
    }

    public static String getDefaultGoogle() {
        return getStringPreference("defaultGoogle", "https://www.google.com/ncr");
    }

    public static void setDefaultGoogle(String input) {
        setStringPreference("defaultGoogle", input);
    }

    public static String getOutputMode() {
        // Returns "Tracked Domain" until another mode is stored. The text is returned unchecked,
        // so callers comparing it must match exactly.
        return getStringPreference("outputMode", "Tracked Domain");
    }

    public static void setOutputMode(String input) {
        setStringPreference("outputMode", input);
    }

    public static String getGoogleCountryCode() {
        return "";
    }

    public static void setGoogleCountryCode(String input) {
        setStringPreference("googleCountryCode", input);
    }

    public static String getSpyFuAPIKey() {
        // An unset key reads as "".
        return getStringPreference("SpyFuAPIKey", "");
    }

    public static void setSpyFuAPIKey(String input) {
        setStringPreference("SpyFuAPIKey", input);
    }

    public static Boolean getEnableSpyFu() {
        // Reads as false until set.
        return getBooleanPreference("EnableSpyFu", false);
    }

    public static void setEnableSpyFu(boolean input) {
        setBooleanPreference("EnableSpyFu", input);
    }

    public static String getSEMRushAPIKey() {
        return getStringPreference("SEMRushAPIKey", "");
    }

    public static void setSEMRushAPIKey(String input) {
        setStringPreference("SEMRushAPIKey", input);
    }

    public static String getTextRazorAPIKey() {
        return getStringPreference("TextRazorAPIKey", "");
    }

    public static void setTextRazorAPIKey(String input) {
        setStringPreference("TextRazorAPIKey", input);
    }

    public static String getSEMRushDatabase() {
        // The default database code is lowercase "us".
        return getStringPreference("SEMRushDatabase", "us");
    }

    public static void setSEMRushDatabase(String input) {
        setStringPreference("SEMRushDatabase", input);
    }

    public static Boolean getSEMRushDomainRanks() {
        return getBooleanPreference("SEMRushDomainRanks", false);
    }

    public static void setSEMRushDomainRanks(boolean input) {
        setBooleanPreference("SEMRushDomainRanks", input);
    }

    public static Boolean getSEMRushBacklinksOverview() {
        return getBooleanPreference("SEMRushBacklinksOverview", false);
    }

    public static void setSEMRushBacklinksOverview(boolean input) {
        setBooleanPreference("SEMRushBacklinksOverview", input);
    }

    /**
     * Allow scrolling during logging.
     * 
     * @return
     */
    public static Boolean getLogScrolling() {
        // Reads as true until set.
        return getBooleanPreference("logScrolling", true);
    }

    /**
     * Allow scrolling during logging.
     * 
     * @param input
     */
    public static void setLogScrolling(boolean input) {
        setBooleanPreference("logScrolling", input);
    }

    public static Boolean getSEMRushAdvertiserRank() {
        return getBooleanPreference("SEMRushAdvertiserRank", false);
    }

    public static void setSEMRushAdvertiserRank(boolean input) {
        setBooleanPreference("SEMRushAdvertiserRank", input);
    }

    public static Boolean getSEMRushPublisherRank() {
        return getBooleanPreference("SEMRushPublisherRank", false);
    }

    public static void setSEMRushPublisherRank(boolean input) {
        setBooleanPreference("SEMRushPublisherRank", input);
    }

    public static Boolean getSEMRushGeoBacklinks() {
        return getBooleanPreference("SEMRushGeoBacklinks", false);
    }

    public static void setSEMRushGeoBacklinks(boolean input) {
        setBooleanPreference("SEMRushGeoBacklinks", input);
    }

    public static Boolean getEnableLSI() {
        // Reads as true until set.
        return getBooleanPreference("EnableLSI", true);
    }

    public static void setEnableLSI(boolean input) {
        setBooleanPreference("EnableLSI", input);
    }

    public static Boolean getEnableTextRazorAPI() {
        return getBooleanPreference("EnableTextRazorAPI", false);
    }

    public static void setEnableTextRazorAPI(boolean input) {
        setBooleanPreference("EnableTextRazorAPI", input);
    }

    public static String getMyDomains() {
        // Returns "" when unset. The format of the stored text is left to callers.
        return getStringPreference("MyDomains", "");
    }

    public static void setMyDomains(String input) {
        setStringPreference("MyDomains", input);
    }

    public static String getMyStopWords() {
        // This is a file preference, not a node key. The first read with no MyStopWords.pref file
        // writes the semicolon-separated default list there; afterwards the file content is
        // returned, so changing this default does not affect a home that already has the file.
        return loadFilePreference("MyStopWords",
                "the;and;but;with;your;you;for;com;a;or;an;in;are;all;has;have;our;who;of;if;he;been;any;can;from;get;will;than;their;inc;was;out;need;her;she;him");
    }

    public static void setMyStopWords(String input) {
        // Writes "<coraHome>/MyStopWords.pref" through saveFilePreference rather than using the
        // node.
        saveFilePreference("MyStopWords", input);
    }

    public static String getMyProxies() {
        return getStringPreference("MyProxies", "");
    }

    public static void setMyProxies(String input) {
        setStringPreference("MyProxies", input);
    }

    public static String getMyBannedDomains() {
        // The key carries a "2" suffix. Only values stored under exactly "MyBannedDomains2" are
        // read here.
        return getStringPreference("MyBannedDomains2", "");
    }

    public static void setMyBannedDomains(String input) {
        setStringPreference("MyBannedDomains2", input);
    }

    public static String getSlowRenderDomains() {
        // The default is a semicolon-separated list of three host names, returned until a value is
        // stored.
        return getStringPreference("slowRenderDomains", "www.bbb.org;www.agoda.com;www.instagram.com");
    }

    public static void setSlowRenderDomains(String input) {
        setStringPreference("slowRenderDomains", input);
    }

    public static Boolean getEnableHyperlinks() {
        return getBooleanPreference("EnableHyperlinks", true);
    }

    public static void setEnableHyperlinks(boolean input) {
        setBooleanPreference("EnableHyperlinks", input);
    }

    public static Boolean getEnableCharts() {
        return getBooleanPreference("EnableCharts", true);
    }

    public static void setEnableCharts(boolean input) {
        setBooleanPreference("EnableCharts", input);
    }

    public static Boolean getEnableTechReport() {
        // The key is "TechReport", without the Enable prefix used by the method names.
        return getBooleanPreference("TechReport", false);
    }

    public static void setEnableTechReport(boolean input) {
        setBooleanPreference("TechReport", input);
    }

    public static Boolean getEnableQuestionsReport() {
        return getBooleanPreference("QuestionsReport", false);
    }

    public static void setEnableQuestionsReport(boolean input) {
        setBooleanPreference("QuestionsReport", input);
    }

    public static Boolean getEnableSentencesReport() {
        // Reads as true until set, unlike most report toggles here.
        return getBooleanPreference("SentencesReport", true);
    }

    public static void setEnableSentencesReport(boolean input) {
        setBooleanPreference("SentencesReport", input);
    }

    public static String getDeficitStrategy() {
        // Returns "Practical Maximum" until a value is stored.
        return getStringPreference("DeficitStrategy", "Practical Maximum");
    }

    public static void setDeficitStrategy(String input) {
        setStringPreference("DeficitStrategy", input);
    }

    public static String getStemUrl() {
        return getStringPreference("stemURL", "");
    }

    public static void setStemUrl(String input) {
        setStringPreference("stemURL", input);
    }

    /**
     * Mobile Match Word Strategy
     * 
     * @return
     */
    public static String getMobileMatchWordStrategy() {
        // The key carries a "2" suffix. The default names the desktop strategy text.
        return getStringPreference("MobileMatchWordStrategy2", "Desktop Google Match Words");
    }

    /**
     * Mobile Match Word Strategy
     * 
     * @param input
     */
    public static void setMobileMatchWordStrategy(String input) {
        setStringPreference("MobileMatchWordStrategy2", input);
    }

    /**
     * Desktop Match Word Strategy
     * 
     * @return
     */
    public static String getDesktopMatchWordStrategy() {
        // Returns "Google Match Words" until a value is stored.
        return getStringPreference("DesktopMatchWordStrategy", "Google Match Words");
    }

    /**
     * Desktop Match Word Strategy
     * 
     * @param input
     */
    public static void setDesktopMatchWordStrategy(String input) {
        setStringPreference("DesktopMatchWordStrategy", input);
    }

    /**
     * Allow for factor dumping
     * 
     * @return
     */
    public static Boolean getEnableFactorDump() {
        return false;
    }

    /**
     * Allow for factor dumping
     * 
     * @param input
     */
    public static void setEnableFactorDump(boolean input) {
        setBooleanPreference("EnableFactorDump", input);
    }

    /**
     * Allow for factor dumping
     * 
     * @return
     */
    public static String getFactorDumpFactor() {
        return getStringPreference("FactorDumpFactor", "");
    }

    /**
     * Allow for factor dumping
     * 
     * @param input
     */
    public static void setFactorDumpFactor(String input) {
        setStringPreference("FactorDumpFactor", input);
    }

    /**
     * Allow for factor dumping
     * 
     * @return
     */
    public static String getFactorDumpUrl() {
        return getStringPreference("FactorDumpURL", "");
    }

    /**
     * Allow for factor dumping
     * 
     * @param input
     */
    public static void setFactorDumpUrl(String input) {
        setStringPreference("FactorDumpURL", input);
    }

    public static Boolean getEnableWappalyzer() {
        // The key text starts with "get" like the method name. It is the persistent identity, so
        // renaming it would lose stored values.
        return getBooleanPreference("getEnableWappalyzer", false);
    }

    public static void setEnableWappalyzer(boolean input) {
        setBooleanPreference("getEnableWappalyzer", input);
    }

    public static String getWappalyzerAPIKey() {
        // The key follows the same "get"-prefixed pattern, and an unset key reads as "".
        return getStringPreference("getWappalyzerAPIKey", "");
    }

    public static void setWappalyzerAPIKey(String input) {
        setStringPreference("getWappalyzerAPIKey", input);
    }

    public static Boolean getEnableDomDetailer() {
        // Reads as false until set, under a "get"-prefixed key.
        return getBooleanPreference("getEnableDomDetailer", false);
    }

    public static void setEnableDomDetailer(boolean input) {
        setBooleanPreference("getEnableDomDetailer", input);
    }

    public static String getDomDetailerAPIKey() {
        return getStringPreference("getDomDetailerAPIKey", "");
    }

    public static void setDomDetailerAPIKey(String input) {
        setStringPreference("getDomDetailerAPIKey", input);
    }

    public static String getDefaultCountry() {
        // The default begins with a space (" No Country"), so equality checks against it must
        // include that space.
        return getStringPreference("getDefaultCountry", " No Country");
    }

    public static void setDefaultCountry(String input) {
        setStringPreference("getDefaultCountry", input);
    }

    /**
     * This language shall be the selected language.
     * 
     * @return
     */
    public static String getDefaultLanguage() {
        // The default also begins with a space (" No Language").
        return getStringPreference("getDefaultLanguage", " No Language");
    }

    public static void setDefaultLanguage(String input) {
        setStringPreference("getDefaultLanguage", input);
    }

    /**
     * These many chromed should load at once.
     * 
     * @return
     */
    public static Integer getNumberOfChromes() {
        // Defaults to 5 under the key "getNumberOfChromes". A null passed to the setter is
        // ignored.
        return getIntegerPreference("getNumberOfChromes", 5);
    }

    /**
     * These many chromed should load at once.
     * 
     * @param input
     */
    public static void setNumberOfChromes(Integer input) {
        setIntegerPreference("getNumberOfChromes", input);
    }

    /**
     * These many Factor should load at once.
     * 
     * @return
     */
    public static Integer getNumberOfFactorThreads() {
        // Defaults to 3 when the value is unset or cannot be parsed.
        return getIntegerPreference("getNumberOfFactorThreads", 3);
    }

    /**
     * These many Factor should load at once.
     * 
     * @param input
     */
    public static void setNumberOfFactorThreads(Integer input) {
        setIntegerPreference("getNumberOfFactorThreads", input);
    }

    public static Integer getMatchWordThreshold() {
        // Defaults to 13 under the key "getMatchWordThreshold".
        return getIntegerPreference("getMatchWordThreshold", 13);
    }

    public static void setMatchWordThreshold(Integer input) {
        setIntegerPreference("getMatchWordThreshold", input);
    }

    public static Long getChromeSleepSeconds() {
        // Defaults to 3000 and is returned exactly as stored; no unit conversion happens in this
        // class.
        return getLongPreference("getChromeSleepSeconds", 3000L);
    }

    public static void setChromeSleepSeconds(Long input) {
        setLongPreference("getChromeSleepSeconds", input);
    }

    public static Long getHtmlByteSizeLimit() {
        // Defaults to 250000. Stored text that is not a long falls back to this default.
        return getLongPreference("htmlByteSizeLimit", 250000L);
    }

    public static void setHtmlByteSizeLimit(Long input) {
        setLongPreference("htmlByteSizeLimit", input);
    }

    public static Boolean getAutocalibration() {
        // Reads as true until set.
        return getBooleanPreference("Autocalibration", true);
    }

    public static void setAutocalibration(boolean input) {
        setBooleanPreference("Autocalibration", input);
    }

    public static Boolean getEnableTopWordsReport() {
        // Reads as true until set.
        return getBooleanPreference("TopWordsReport", true);
    }

    public static void setEnableTopWordsReport(boolean input) {
        setBooleanPreference("TopWordsReport", input);
    }

    public static Boolean getEnableDataForSEOs() {
        return false;
    }

    public static void setEnableDataForSEOs(boolean input) {
        setBooleanPreference("DataForSEOsAPI", false);
    }

    public static String getDataForSEOsAPILogin() {
        return getStringPreference("getDataForSEOsAPILogin", "");
    }

    public static void setDataForSEOsAPILogin(String input) {
        setStringPreference("getDataForSEOsAPILogin", "");
    }

    public static String getDataForSEOsAPIPassword() {
        return getStringPreference("getDataForSEOsAPIPassword", "");
    }

    public static void setDataForSEOsAPIPassword(String input) {
        setStringPreference("getDataForSEOsAPIPassword", "");
    }

    public static Boolean getEnableWayBackMachineAPI() {
        return false;
    }

    public static void setEnableWayBackMachineAPI(boolean input) {
        setBooleanPreference("enableWayBackMachineAPI", false);
    }

    public static Boolean getEnableEntitiesReport() {
        // Reads as false until set.
        return getBooleanPreference("EntitiesReport", false);
    }

    public static void setEnableEntitiesReport(boolean input) {
        setBooleanPreference("EntitiesReport", input);
    }

    public static Boolean getEnableEntityDensityReport() {
        return getBooleanPreference("EntityDensityReport", false);
    }

    public static void setEnableEntityDensityReport(boolean input) {
        setBooleanPreference("EntityDensityReport", input);
    }

    public static Boolean getOffPageTuningsReport() {
        // The getter lacks "Enable" in its name while the setter has it. Both use the
        // "OffPageTuningsReport" key.
        return getBooleanPreference("OffPageTuningsReport", false);
    }

    public static void setEnableOffPageTuningsReport(boolean input) {
        setBooleanPreference("OffPageTuningsReport", input);
    }

    public static Boolean getEnableDebugReport() {
        return getBooleanPreference("DebugReport", false);
    }

    public static void setEnableDebugReport(boolean input) {
        setBooleanPreference("DebugReport", input);
    }

    public static Boolean getEnableFactorDumpReport() {
        return getBooleanPreference("FactorDumpReport", false);
    }

    public static void setEnableFactorDumpReport(boolean input) {
        setBooleanPreference("FactorDumpReport", input);
    }

    public static Boolean getHideSharedData() {
        // Reads as true until set.
        return getBooleanPreference("hideSharedData", true);
    }

    public static void setHideSharedData(boolean input) {
        setBooleanPreference("hideSharedData", input);
    }

    public static Boolean getEnableSharedDataReport() {
        // Reads as true until set.
        return getBooleanPreference("enableSharedDataReport", true);
    }

    public static void setEnableSharedDataReport(boolean input) {
        setBooleanPreference("enableSharedDataReport", input);
    }

    public static Boolean getEnableContentReport() {
        return getBooleanPreference("ContentReport", false);
    }

    public static void setEnableContentReport(boolean input) {
        setBooleanPreference("ContentReport", input);
    }

    public static Boolean getEnableDensityReport() {
        return getBooleanPreference("DensityReport", false);
    }

    public static void setEnableDensityReport(boolean input) {
        setBooleanPreference("DensityReport", input);
    }

    public static Boolean getEnableBasicTuningsReport() {
        // Reads as true until set.
        return getBooleanPreference("BasicTuningsReport", true);
    }

    public static void setEnableBasicTuningsReport(boolean input) {
        setBooleanPreference("BasicTuningsReport", input);
    }

    public static Boolean getEnableIntermediateTuningsReport() {
        // Reads as true until set.
        return getBooleanPreference("IntermediateTuningsReport", true);
    }

    public static void setEnableIntermediateTuningsReport(boolean input) {
        setBooleanPreference("IntermediateTuningsReport", input);
    }

    public static Boolean getEnableAhrefs() {
        // Reads as false until set.
        return getBooleanPreference("EnableAhrefs", false);
    }

    public static void setEnableAhrefs(boolean input) {
        setBooleanPreference("EnableAhrefs", input);
    }

    public static Boolean getEnableSemrush() {
        return getBooleanPreference("EnableSemrush", false);
    }

    public static void setEnableSemrush(boolean input) {
        setBooleanPreference("EnableSemrush", input);
    }

    /**
     * Check whether a factor code is enabled.
     * 
     * @param code
     * @return
     */
    public static Boolean getEnableFactor(final String code) {
        // Builds the key by prefixing the code: code "X1" reads "Enable:X1", and a null code
        // becomes "Enable:null" through string concatenation. Because the default is true, a code
        // never stored counts as enabled, and disabling it needs an explicit setEnableFactor(code,
        // false).
        return getBooleanPreference("Enable:" + code, true);
    }

    /**
     * Store whether a factor code is enabled.
     * 
     * @param code
     * @param input
     */
    public static void setEnableFactor(final String code, final boolean input) {
        // Uses the same "Enable:" prefix as getEnableFactor, so the two must change together or
        // stored flags stop being found.
        setBooleanPreference("Enable:" + code, input);
    }

    public static String getDefaultProfile() {
        // An unset profile reads as "".
        return getStringPreference("getDefaultProfile", "");
    }

    public static void setDefaultProfile(String input) {
        setStringPreference("getDefaultProfile", input);
    }

    public static String getNonGoogleUserAgent() {
        // The key ends in "2". The default is a fixed browser user-agent string, returned until
        // another one is stored.
        return getStringPreference("getNonGoogleUserAgent2",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.120 Safari/537.36");
    }

    public static void setNonGoogleUserAgent(String input) {
        setStringPreference("getNonGoogleUserAgent2", input);
    }

    public static Double getMainWindowX() {
        // Main window geometry is kept as doubles: X and Y default to 100.0, width to 1500.0 and
        // height to 650.0.
        return getDoublePreference("mainWindowX", 100.0);
    }

    public static void setMainWindowX(Double input) {
        // setMainWindowX(null) leaves the stored position unchanged, because setDoublePreference
        // skips null.
        setDoublePreference("mainWindowX", input);
    }

    public static Double getMainWindowY() {
        return getDoublePreference("mainWindowY", 100.0);
    }

    public static void setMainWindowY(Double input) {
        setDoublePreference("mainWindowY", input);
    }

    public static Double getMainWindowW() {
        // The default width is 1500.0 until a width is stored.
        return getDoublePreference("mainWindowW", 1500.0);
    }

    public static void setMainWindowW(Double input) {
        setDoublePreference("mainWindowW", input);
    }

    public static Double getMainWindowH() {
        // The default height is 650.0 until a height is stored.
        return getDoublePreference("mainWindowH", 650.0);
    }

    public static void setMainWindowH(Double input) {
        setDoublePreference("mainWindowH", input);
    }

    // settings

    public static Double getSettingsX() {
        // The settings window keeps its own geometry keys, separate from the main window. X and Y
        // default to 100.0.
        return getDoublePreference("settingsX", 100.0);
    }

    public static void setSettingsX(Double input) {
        setDoublePreference("settingsX", input);
    }

    public static Double getSettingsY() {
        return getDoublePreference("settingsY", 100.0);
    }

    public static void setSettingsY(Double input) {
        setDoublePreference("settingsY", input);
    }

    public static Double getSettingsW() {
        // The default width is 1024.0.
        return getDoublePreference("settingsW", 1024.0);
    }

    public static void setSettingsW(Double input) {
        setDoublePreference("settingsW", input);
    }

    public static Double getSettingsH() {
        // The default height is 604.0.
        return getDoublePreference("settingsH", 604.0);
    }

    public static void setSettingsH(Double input) {
        setDoublePreference("settingsH", input);
    }

    public static String getSentimentWords() {
        // This is a file preference whose default comes from DefaultsUtil. Java evaluates the
        // argument before the call, so DefaultsUtil.getSentimentWords runs even when the file
        // already exists.
        return loadFilePreference("sentimentWords", DefaultsUtil.getSentimentWords());
    }

    public static void setSentimentWords(String input) {
        saveFilePreference("sentimentWords", input);
    }

    public static String getRecencyWords() {
        // Works like getSentimentWords: the default is fetched on each call and written to
        // recencyWords.pref only if that file is missing.
        return loadFilePreference("recencyWords", DefaultsUtil.getRecencyWords());
    }

    public static void setRecencyWords(String input) {
        saveFilePreference("recencyWords", input);
    }

    public static String getQuestionWords() {
        // Same file-backed pattern, stored in questionWords.pref.
        return loadFilePreference("questionWords", DefaultsUtil.getQuestionWords());
    }

    public static void setQuestionWords(String input) {
        saveFilePreference("questionWords", input);
    }

    public static String getCommercialIntentWords() {
        // Same file-backed pattern, stored in commercialIntentWords.pref.
        return loadFilePreference("commercialIntentWords", DefaultsUtil.getCommercialIntentWords());
    }

    public static void setCommercialIntentWords(String input) {
        saveFilePreference("commercialIntentWords", input);
    }

    public static Boolean getExcludeTop10() {
        // Reads as true until set.
        return getBooleanPreference("ExcludeTop10", true);
    }

    public static void setExcludeTop10(boolean input) {
        setBooleanPreference("ExcludeTop10", input);
    }

    public static String getGoogleParser() {
        // Kept in the GoogleParser.pref file. The default "Parser 1" is written there on the first
        // read.
        return loadFilePreference("GoogleParser", "Parser 1");
    }

    public static void setGoogleParser(String input) {
        saveFilePreference("GoogleParser", input);
    }

    public static Boolean getIncludeSharedAverage() {
        // The key text differs from the method name, and changing it would orphan values already
        // stored. Reads as false until set.
        return getBooleanPreference("InludeSharedAverage", false);
    }

    public static void setIncludeSharedAverage(boolean input) {
        setBooleanPreference("InludeSharedAverage", input);
    }

    public static Boolean getIncludePage1Average() {
        // Uses the same key spelling pattern as the shared-average key. Reads as true until set.
        return getBooleanPreference("InludePage1Average", true);
    }

    public static void setIncludePage1Average(boolean input) {
        setBooleanPreference("InludePage1Average", input);
    }

    public static String getNewDeficitStrategy() {
        // Returns "Maximum" until a value is stored. This key is separate from "DeficitStrategy".
        return getStringPreference("NewDeficitStrategy", "Maximum");
    }

    public static void setNewDeficitStrategy(String input) {
        setStringPreference("NewDeficitStrategy", input);
    }

    public static String getCompetitors() {
        // On the first read with no competitors.pref, an empty file is created and "" is returned.
        return loadFilePreference("competitors", "");
    }

    public static void setCompetitors(String input) {
        saveFilePreference("competitors", input);
    }

    public static String getVariantColor() {
        // The color text is returned as stored, with no format check.
        return getStringPreference("variantColor", "#AAFFAA");
    }

    public static void setVariantColor(String input) {
        setStringPreference("variantColor", input);
    }

    public static String getTrackedColor() {
        return getStringPreference("trackedColor", "#FFFF00");
    }

    public static void setTrackedColor(String input) {
        setStringPreference("trackedColor", input);
    }

    public static String getCompetitorColor() {
        return getStringPreference("competitorColor", "#EEFFEE");
    }

    public static void setCompetitorColor(String input) {
        setStringPreference("competitorColor", input);
    }

    public static String getNotIncludedColor() {
        return getStringPreference("notIncludedColor", "#FFEECC");
    }

    public static void setNotIncludedColor(String input) {
        setStringPreference("notIncludedColor", input);
    }

    public static String getFetchMode() {
        return "HTTP Requests w/ Chrome Retries";
    }

    public static void setFetchMode(String input) {
        setStringPreference("fetchMode", "HTTP Requests w/ Chrome Retries");
    }

    public static String getLsiMode() {
        // Returns "Competitors Only" until a value is stored.
        return getStringPreference("lsiMode", "Competitors Only");
    }

    public static void setLsiMode(String input) {
        setStringPreference("lsiMode", input);
    }

    public static String getLanguageOverride() {
        // An empty string means no override is stored.
        return getStringPreference("languageOverride", "");
    }

    public static void setLanguageOverride(String input) {
        setStringPreference("languageOverride", input);
    }

    public static Integer getChromeTimeout() {
        // Defaults to 10000 when the value is unset or cannot be parsed.
        return getIntegerPreference("chromeTimeout", 10000);
    }

    public static void setChromeTimeout(Integer input) {
        setIntegerPreference("chromeTimeout", input);
    }

    public static Boolean getFilter0() {
        // The method name says Filter0, but the key is "nofilter". Reads as false until set.
        return getBooleanPreference("nofilter", false);
    }

    public static void setFilter0(boolean input) {
        setBooleanPreference("nofilter", input);
    }

    public static Boolean getBeepOnComplete() {
        // Reads as false until set.
        return getBooleanPreference("beepOnComplete", false);
    }

    public static void setBeepOnComplete(boolean input) {
        setBooleanPreference("beepOnComplete", input);
    }

    public static Boolean getEnableBannedDomains() {
        // Reads as false until set.
        return getBooleanPreference("EnableBannedDomains", false);
    }

    public static void setEnableBannedDomains(boolean input) {
        setBooleanPreference("EnableBannedDomains", input);
    }

    /**
     * Allow for local disk file text storage.
     * 
     * @return
     */
    public static String loadFilePreference(String preferenceName, String defaultValue) {
        String result = defaultValue;
        // With a null name, the default is returned without creating the directory or any file.
        if (preferenceName != null) {
            // getCoraHome is read here, and read again inside saveFilePreference when the default
            // is written.
            File dir = new File(getCoraHome());
            if (dir.exists() == false) {
                // The directory is created before looking for the file, so a default can be
                // written on the first read.
                dir.mkdirs();
            }
            // Each file preference lives at "<coraHome>/<name>.pref". If the elvabexHome
            // preference changes, later reads look in the new directory, and files in the old one
            // are no longer seen.
            File file = new File(dir, preferenceName + ".pref");
            if (file.exists()) {
                // The file text returned by FileUtil replaces the default, so stored content wins
                // over whatever default the caller passed.
                result = FileUtil.readTextFile(file);
            } else {
                // A first read persists the default. For example, getMyStopWords on a fresh home
                // writes MyStopWords.pref with the built-in list and returns that list, and later
                // reads come from the file.
                saveFilePreference(preferenceName, defaultValue);
            }
        }
        return result;
    }

    /**
     * Allow for local disk file text storage.
     * 
     * @param preferenceName
     * @param content
     */
    public static void saveFilePreference(String preferenceName, String content) {
        // A null name writes nothing.
        if (preferenceName != null) {
            // The home directory is resolved again on every call rather than cached, so it always
            // follows the current elvabexHome value.
            File dir = new File(getCoraHome());
            if (dir.exists() == false) {
                // Creates any missing parent directories, so the write below has somewhere to go.
                dir.mkdirs();
            }
            File file = new File(dir, preferenceName + ".pref");
            // The file name is the preference name plus ".pref", the same name loadFilePreference
            // looks for. The actual write is done by FileUtil.saveTextFile.
            FileUtil.saveTextFile(file, content);
        }
    }
}
