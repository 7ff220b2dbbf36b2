/*
 * Holds a public string-keyed map of objects, backed by a ConcurrentHashMap.
 */
package elvabex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * cache implies thread-safety
 */
public class CoraPluginCache {
    public Map<String, Object> map = new ConcurrentHashMap<String, Object>();
}
