/*
 * Appends a value to the list kept for each plugin in the shared CoraContext.factorData map,
 * creating a CopyOnWriteArrayList on that plugin's first value; null plugins are ignored.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.CoraPlugin;

import java.util.concurrent.CopyOnWriteArrayList;

public class FactorDataUtil {

    public static void put(CoraPlugin p, double value) {
        if (p != null) {
            if (CoraContext.factorData.containsKey(p)) {
                CoraContext.factorData.get(p).add(value);
            } else {
                CoraContext.factorData.put(p, new CopyOnWriteArrayList<Double>());
                CoraContext.factorData.get(p).add(value);
            }
        }
    }

}
