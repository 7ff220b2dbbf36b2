package elvabex.util;

import elvabex.CoraContext;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows on the connection LED whether the search page's host answers.
 */
public class NetworkUtil {

	private static final int TIMEOUT = 5000;

	/**
	 * Set while a check runs, so the checks asked for on every page load do not pile up.
	 */
	private static final AtomicBoolean checking = new AtomicBoolean(false);

	/**
	 * Returns at once; the request runs on its own thread, because callers include the FX thread.
	 * Any HTTP answer from the default Google page turns the LED green, no answer turns it red.
	 */
	public static void doNetworkCheck() {
		// A call made while a check runs returns without starting another one.
		if (!checking.compareAndSet(false, true)) {
			return;
		}
		Thread t = new Thread(() -> {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(PrefsUtil.getDefaultGoogle()).openConnection();
				con.setConnectTimeout(TIMEOUT);
				con.setReadTimeout(TIMEOUT);
				con.setRequestMethod("HEAD");
				con.setRequestProperty("User-Agent", UserAgentUtil.getNaturalDesktopAgent().getValue());
				int code = con.getResponseCode();
				con.disconnect();
				// Any status, 404 and 500 included, counts as an answer; getResponseCode gives -1
				// only when the reply is not valid HTTP.
				if (code > 0) {
					CoraContext.setLEDGreen();
				} else {
					CoraContext.setLEDRed();
				}
			} catch (Exception e) {
				LogUtil.warn("Network check failed: " + e);
				CoraContext.setLEDRed();
			} finally {
				// Cleared in every case, so a failed check does not block later ones.
				checking.set(false);
			}
		}, "NetworkCheck");
		// A daemon thread, so a slow check never keeps the program from exiting.
		t.setDaemon(true);
		t.start();
	}
}
