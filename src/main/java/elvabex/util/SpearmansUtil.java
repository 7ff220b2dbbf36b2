/*
 * Wraps Apache Commons Math rank (Spearman) and linear (Pearson) correlation behind the same
 * guard. Each method computes only when both arrays are non-null, hold at least three values and
 * have equal lengths. Otherwise it logs every failed condition and returns 0.0.
 */
package elvabex.util;

import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;
import org.apache.commons.math3.stat.correlation.SpearmansCorrelation;

public class SpearmansUtil {

	private static final SpearmansCorrelation sc = new SpearmansCorrelation();
	private static final PearsonsCorrelation pc = new PearsonsCorrelation();
	
	/**
	 * Ranks are compared rather than raw values. For a={1,2,3} and b={10,20,1000} this returns
	 * 1.0, while pearsons on the same arrays returns less than 1.
	 */
	public static double spearmans(double[] a, double[] b) {
		
		double result = 0.0d;
		
		if (a != null && b != null && a.length > 2 && b.length > 2 && a.length == b.length) {
			
			result = sc.correlation(a, b);
			
		} else {
			// 0.0 is also a genuine correlation value, so the result alone does not tell a
			// rejected input from uncorrelated data.
			if (a == null) {
				LogUtil.error("SpearmansUtil.spearmans() Error: a vector is null.");
			}
			if (b == null) {
				LogUtil.error("SpearmansUtil.spearmans() Error: b vector is null.");
			}
			if (a != null && a.length < 3) {
				LogUtil.error("SpearmansUtil.spearmans() Error: a vector < 3");
			}
			if (b != null && b.length < 3) {
				LogUtil.error("SpearmansUtil.spearmans() Error: b vector < 3");
			}
			if (a != null && b != null && a.length != b.length) {
				LogUtil.error("SpearmansUtil.spearmans() Error: a & b vectors have different lengths.");
			}
		}
		LogUtil.debug("spearmans: " + result);
		
		return result;
	}
	
	public static double pearsons(double[] a, double[] b) {
		
		double result = 0.0d;
		
		if (a != null && b != null && a.length > 2 && b.length > 2 && a.length == b.length) {
			
			result = pc.correlation(a, b);
			
		} else {
			if (a == null) {
				LogUtil.error("SpearmansUtil.pearsons() Error: a vector is null.");
			}
			if (b == null) {
				LogUtil.error("SpearmansUtil.pearsons() Error: b vector is null.");
			}
			if (a != null && a.length < 3) {
				LogUtil.error("SpearmansUtil.pearsons() Error: a vector < 3");
			}
			if (b != null && b.length < 3) {
				LogUtil.error("SpearmansUtil.pearsons() Error: b vector < 3");
			}
			if (a != null && b != null && a.length != b.length) {
				LogUtil.error("SpearmansUtil.pearsons() Error: a & b vectors have different lengths.");
			}
		}
		
		LogUtil.debug("pearsons: " + result);
		
		return result;
	}
}
