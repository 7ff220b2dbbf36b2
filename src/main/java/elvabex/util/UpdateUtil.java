package elvabex.util;

import elvabex.CoraContext;

public class UpdateUtil {

	// is there an update available?
	public static Boolean updateAvailable() {

		Boolean result = false;

		// grab local version
		String localVersion = CoraContext.MAJOR_VERSION + "." + CoraContext.MINOR_VERSION;

		// grab online version
		String serverVersion = getServerVersion();

		if (serverVersion != null && !serverVersion.isEmpty() && !serverVersion.equals(localVersion)) {

			result = true;

		}

		return result;

	}

	// fetches the latest version string from the update server
	public static String getServerVersion() {

		String result = null;
		
		result = HttpUtil.simpleGet("http://vendor.example/cora-lite-version.txt").trim();

		return result;

	}

	// check for updates
	public static void checkForUpdates() {

		LogUtil.info("Checking for updates.");

		if (updateAvailable()) {
			LogUtil.highlight("A new version of Cora is available.");
			showUpdateButton();
		} else {
			LogUtil.info("No updates available.");
			hideUpdateButton();
		}

	}
	
	// make the check for updates button visible
	public static void showUpdateButton() {
		CoraContext.updateButton.setVisible(true);
	}
	
	// make the check for updates button invisible
	public static void hideUpdateButton() {
		CoraContext.updateButton.setVisible(false);
	}

}
