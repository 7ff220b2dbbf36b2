package elvabex.util;

import elvabex.model.UserAgent;

import java.security.SecureRandom;

/**
 * Desktop user agents for the plain HTTP requests, taken from the strings the program already
 * sends elsewhere.
 */
public class UserAgentUtil {

	/**
	 * One generator is shared by every call, so agents are not picked from a freshly seeded random
	 * each time.
	 */
	private static final SecureRandom sr = new SecureRandom();

	/**
	 * The desktop Chrome agents used by the browsers and bots of this program.
	 */
	private static final String[] desktopAgents = {
			"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.120 Safari/537.36",
			"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36",
			"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11" };

	/**
	 * nextInt's bound is exclusive, so the index is always in 0..length-1 and each of the three
	 * agents is equally likely.
	 */
	public static UserAgent getRandomDesktopAgent() {
		return new UserAgent(desktopAgents[sr.nextInt(desktopAgents.length)]);
	}

	/**
	 * The agent the user set for non-Google requests (a desktop Chrome by default), so the
	 * request looks like the user's own browser.
	 */
	public static UserAgent getNaturalDesktopAgent() {
		return new UserAgent(PrefsUtil.getNonGoogleUserAgent());
	}
}
