/*
 * Logs the start of the Entity Density sheet, then logs in seconds how long generation took, using
 * two millisecond clock readings.
 */
package elvabex.reports;

import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.util.LogUtil;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class EntityDensityReport {


	/**
	 * Matches a letter followed by 2 to 64 letters, apostrophes or hyphens, so tokens run from 3
	 * to 65 characters.
	 */
	private static final Pattern words = Pattern.compile(
			"(\\p{L}[\\p{L}'\\-]{2,64})",
			Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Formats numbers with exactly one digit after the decimal separator.
	 */
	private static DecimalFormat df = new DecimalFormat();

	static {
		df.setMaximumFractionDigits(1);
		df.setMinimumFractionDigits(1);
	}


	public static void generate( CoraWorkBook cwb, Search search) {

		long bench1 = System.currentTimeMillis();

		LogUtil.info("Generating Entity Density Sheet.");

		int tracked = -1;
		String trackedDomain = null;

		long bench2 = System.currentTimeMillis();
		LogUtil.debug("BENCHMARK: EntityDensityReport: " + ((bench2 - bench1) / 1000d));
	}

}
