/*
 * Builds plain-text diagnostics from two sources. The first is a tab-separated dump of
 * SystemUtil's property and root-device maps plus the file names of CoraContext's plugins. The
 * second is a short description of a Search.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.CoraWorkBook;
import elvabex.model.Search;

public class DebugUtil {

    public static void populateDebugSheet(Search search, CoraWorkBook cwb) {
    }
    
    
    /**
     * Any exception stops the dump part-way; it is logged, CoraContext.handleExceptionState() is
     * called, and the text built so far is still returned.
     */
    public static String getDebugString() {
        StringBuilder sb = new StringBuilder();

        try {

            sb.append("\nProperty\tValue\tDescription\n");
            for (String key : SystemUtil.systemPropertyKeys.keySet()) {
                String desc = SystemUtil.systemPropertyKeys.get(key);
                // A key with no entry in systemProperties yields null, which StringBuilder appends
                // as the text "null".
                String value = SystemUtil.systemProperties.get(key);
                sb.append(key).append("\t").append(value).append("\t").append(desc).append("\n");
            }

            sb.append("\nProperty\tValue\n");
            for (String key : SystemUtil.otherProperties.keySet()) {
                String value = SystemUtil.otherProperties.get(key);
                sb.append(key).append("\t").append(value).append("\n");
            }

           sb.append("\nRoot\tValue\n");
           for (String key : SystemUtil.rootDevices.keySet()) {
               String value = SystemUtil.rootDevices.get(key);
               sb.append(key).append("\t").append(value).append("\n");
            }
            
           sb.append("\nClass\tKey\tName\tDescription\n");
           for (CoraPlugin plugin : CoraContext.plugins) {
               sb.append(plugin.getPluginFileName()).append("\n");
            }
            
        } catch (Exception e) {
            LogUtil.error("DebugUtil Exception: ", e);
            CoraContext.handleExceptionState();
        }
 
        return sb.toString();
 
    }

    
    public static String getSearchDebugString(Search search) {
        StringBuilder sb = new StringBuilder();
        
        // A null search is reported as text instead of being dereferenced, so callers may pass
        // null.
        if (search==null) {
            sb.append("Search Object is NULL.\n");
        } else {
            sb.append("Search Object: getUrl(): ").append(search.getUrl()).append("\n");
            sb.append("Search Object: getSearch(): ").append(search.getSearch()).append("\n");
        }
 
        return sb.toString();
 
    }
    
    
}
