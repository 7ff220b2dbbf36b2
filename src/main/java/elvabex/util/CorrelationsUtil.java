/*
 * Declares an empty utility class with no fields or methods.
 */
package elvabex.util;

public class CorrelationsUtil {
}
