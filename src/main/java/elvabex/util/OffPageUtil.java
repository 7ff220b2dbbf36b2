package elvabex.util;

/**
 * Off-page counts for a page. They came from outside services (social share counters, search
 * engine page and backlink counts) whose addresses and replies are not part of this program, so
 * they cannot be asked. Each count is 0, the value a WebPage holds when nothing was found.
 */
public class OffPageUtil {

	/**
	 * Every method accepts any argument, null included, and answers 0 without a request.
	 */
	public static Integer getTweetCount(String url) {
		return 0;
	}

	public static Integer getGooglePlusCount(String url) {
		return 0;
	}

	public static Integer getBingNumberOfPages(String host) {
		return 0;
	}

	public static Integer getGoogleBacklinkCount(String hostOrDomainOrUrl) {
		return 0;
	}
}
