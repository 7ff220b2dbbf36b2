/*
 * Computes mean, variance and standard deviation of boxed doubles, each built on the one before.
 */
package elvabex.util;

public class StatisticsUtil {
  
	public static double getMean(Double[] data) {
		double sum = 0.0;
		int size = data.length;
		for (double a : data) {
			sum += a;
		}
		return sum / size;
	}
  
	//sample variance
	public static double getVariance(Double[] data) {
		double mean = getMean(data);
		double temp = 0;
		int size = data.length;
		for (double a : data) {
			temp += (a - mean) * (a - mean);
		}
		// For {2,4,6} the mean is 4 and the squares sum to 8, so 8/2 gives 4 and the deviation is
		// 2. A single value gives 0/0, which is NaN.
		return temp / (size - 1);
	}

	public static double getStdDev(Double[] data) {
		return Math.sqrt(getVariance(data));
	}
	
}
