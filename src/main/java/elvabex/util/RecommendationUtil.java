/*
 * Declares an empty utility class with no members.
 */
package elvabex.util;


public class RecommendationUtil {


}
