/*
 * Holds one method, enforceTerms, whose body is empty, so calling it does nothing.
 */
package elvabex.util;

public class TermsUtil {
	
	public static void enforceTerms() {
	}
}
