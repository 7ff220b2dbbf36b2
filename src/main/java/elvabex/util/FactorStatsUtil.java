/*
 * getFactorStats appends nothing to its builder, so it returns an empty string.
 */
package elvabex.util;

public class FactorStatsUtil {

    public static String getFactorStats() {
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }
}
