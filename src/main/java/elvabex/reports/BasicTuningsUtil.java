/*
 * Logs the start of Basic Tunings generation and resolves the first tracked domain to its host
 * name, keeping the raw string when it cannot be parsed as a URL.
 */
package elvabex.reports;

import elvabex.CoraContext;
import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.util.LogUtil;

import java.net.URL;
import java.text.DecimalFormat;

public class BasicTuningsUtil {


	/**
	 * Formats numbers with exactly one digit after the decimal separator.
	 */
	private static DecimalFormat df = new DecimalFormat();

	static {
		df.setMaximumFractionDigits(1);
		df.setMinimumFractionDigits(1);
	}


	public static void generate( CoraWorkBook cwb, Search search) {

		LogUtil.info("Generating Basic Tunings.");

		String trackedDomain = CoraContext.firstTrackedDomain;
		try {
			URL u = new URL(CoraContext.firstTrackedDomain);
			if (u != null) {
				trackedDomain = u.getHost();
			}
		} catch (Exception e) {
		}

	}

}
