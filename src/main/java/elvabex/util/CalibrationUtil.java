package elvabex.util;

import elvabex.CoraContext;

/**
 * Adjusts the stored render delay; both methods do nothing when autocalibration is off.
 */
public class CalibrationUtil {

	/**
	 * Raises the delay by 200 ms, capped at 5000; for example 4900 becomes 5000 and not 5100.
	 */
	public static void slowdown() {

		// check for auto calibration
		if (PrefsUtil.getAutocalibration()) {

		} else {

			LogUtil.info("Automatic calibration is disabled.");
			return;

		}

		// start from the stored preference value
		Long millis = PrefsUtil.getChromeSleepSeconds();

		// The value is milliseconds, despite the accessor names.
		millis = millis + 200;

		// make sure the threshold doesn't grow without bound
		// cap at 5 seconds
		if (millis > 5000) {
			millis = 5000L;
		}

		// The preference and the live CoraContext value are both written so they stay equal.
		PrefsUtil.setChromeSleepSeconds(millis);
		CoraContext.chromeSleepSecs = millis;

		LogUtil.info("------------> Slowing down chrome rendering to increase success rate. New Delay: " + PrefsUtil.getChromeSleepSeconds() + " ms");


	}

	/**
	 * Lowers the delay by 400 ms, floored at 1000; for example 1200 becomes 1000.
	 */
	public static void speedup() {

		// check for auto calibration
		if (PrefsUtil.getAutocalibration()) {

		} else {

			LogUtil.info("Automatic calibration is disabled.");
			return;

		}

		// start from the stored preference value
		Long millis = PrefsUtil.getChromeSleepSeconds();

		// Lowering goes twice as fast as raising, so delays fall back quickly after successes.
		millis = millis - 400;

		// don't go below 1 second
		if (millis < 1000) {
			millis = 1000L;
		}

		PrefsUtil.setChromeSleepSeconds(millis);
		CoraContext.chromeSleepSecs = millis;

		LogUtil.info("------------> Speeding up chrome rendering to improve performance. New Delay: " + PrefsUtil.getChromeSleepSeconds() + " ms");


	}

}
