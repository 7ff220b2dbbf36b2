/*
 * Declares an empty class with no fields or methods.
 */
package elvabex.util;

public class SummaryUtil {
}
