/*
 * Bean that stores one factor's correlation results and top-five statistics, and orders itself by
 * the stronger of its two correlations. compareTo reads the Pearson and Spearman values on both
 * objects, so they must be set before sorting. The other values come through the ten-argument
 * constructor or setters, and the plugin, sample size, averages and measure counts are set only
 * through setters.
 */
package elvabex.model;

import elvabex.CoraPlugin;

public class AggregateRecommendation implements Comparable<AggregateRecommendation> {

	/**
	 * For each side it picks the correlation with the larger absolute value, with Spearman winning
	 * ties, then compares the signed values so that lists sort ascending. Example: this object has
	 * Pearson -0.8 and Spearman 0.5, giving -0.8; the other has Pearson 0.3 and Spearman 0.6,
	 * giving 0.6. Since -0.8 is lower, the result is -1 and this object sorts first. A null
	 * correlation on either object throws NullPointerException at doubleValue.
	 */
	@Override
	public int compareTo(AggregateRecommendation e1) {
		double bestOfThis = 0.00;
		if (Math.abs(this.getPearsonsCorrelation().doubleValue()) > Math.abs(this.getSpearmansCorrelation().doubleValue())) {
			// Use Pearsons
			bestOfThis = this.getPearsonsCorrelation();			
		} else {
			// Use Spearmans
			bestOfThis = this.getSpearmansCorrelation();
		}
		double bestOfThat = 0.00;
		if (Math.abs(e1.getPearsonsCorrelation().doubleValue()) > Math.abs(e1.getSpearmansCorrelation().doubleValue())) {
			// Use Pearsons
			bestOfThat = e1.getPearsonsCorrelation();			
		} else {
			// Use Spearmans
			bestOfThat = e1.getSpearmansCorrelation();
		}
		
		if (bestOfThat < bestOfThis) {
			return 1;
		} else if (bestOfThat > bestOfThis) {
			return -1;
		} 
		// Equal values return 0.
		return 0;
	}

	private CoraPlugin plugin = null;
	private String text = null;
	private String factor = null;
	private Double correlation = null;
	private Double spearmansCorrelation = null;
	private Double pearsonsCorrelation = null;
	private Double topFiveMinimum = null;
	private Double topFiveAverageMinimum = null;
	private Double topFiveMaximum = null;
	private Double topFiveAverageMaximum = null;
	private Double topFiveAverageAverage = null;
	private Integer sampleSize = null;
	
	public CoraPlugin getPlugin() {
		return this.plugin;
	}

	public String getText() {
		return this.text;
	}

	public String getFactor() {
		return this.factor;
	}

	public Double getCorrelation() {
		return this.correlation;
	}

	public Double getSpearmansCorrelation() {
		return this.spearmansCorrelation;
	}

	public Double getTopFiveMinimum() {
		return this.topFiveMinimum;
	}

	public Double getTopFiveAverageMinimum() {
		return this.topFiveAverageMinimum;
	}

	public Double getTopFiveMaximum() {
		return this.topFiveMaximum;
	}

	public Double getTopFiveAverageMaximum() {
		return this.topFiveAverageMaximum;
	}
	
	public Double getTopFiveAverageAverage() {
		return this.topFiveAverageAverage;
	}

	public Integer getSampleSize() {
		return this.sampleSize;
	}
	
	/**
	 * Starts as an empty array, not null. setAverages stores the caller's array and getAverages
	 * returns that same reference, so any change to its elements is shared.
	 */
	private Double[] averages = new Double[0];

	/**
	 * Measure counts are held as Double and stay null until their setters run.
	 */
	private Double totalMeasures = null;
	private Double nonZeroMeasures = null;

	public Double[] getAverages() {
		return this.averages;
	}

	public void setAverages(Double[] input) {
		this.averages = input;
	}

	public Double getTotalMeasures() {
		return this.totalMeasures;
	}

	public Double getNonZeroMeasures() {
		return this.nonZeroMeasures;
	}

	public void setTotalMeasures(Double input) {
		this.totalMeasures = input;
	}

	public void setNonZeroMeasures(Double input) {
		this.nonZeroMeasures = input;
	}
	
	public void setPlugin(CoraPlugin input) {
		this.plugin = input;
	}
				
	public void setSampleSize(Integer input) {
		this.sampleSize = input;
	}

	public void setText(String input) {
		this.text = input;
	}

	public void setFactor(String input) {
		this.factor = input;
	}

	public void setCorrelation(Double input) {
		this.correlation = input;
	}

	public void setSpearmansCorrelation(Double input) {
		this.spearmansCorrelation = input;
	}
	
	public void setTopFiveMinimum(Double input) {
		this.topFiveMinimum = input;
	}
	
	public void setTopFiveAverageMinimum(Double input) {
		this.topFiveAverageMinimum = input;
	}
	
	public void setTopFiveMaximum(Double input) {
		this.topFiveMaximum = input;
	}
	
	public void setTopFiveAverageMaximum(Double input) {
		this.topFiveAverageMaximum = input;
	}	

	public void setTopFiveAverageAverage(Double input) {
		this.topFiveAverageAverage = input;
	}
	
	public Double getPearsonsCorrelation() {
		return this.pearsonsCorrelation;
	}

	public void setPearsonsCorrelation(Double input) {
		this.pearsonsCorrelation = input;
	}
	
	public AggregateRecommendation() {
		
	}
	
	/**
	 * The arguments run minimum, average minimum, average average, average maximum and maximum,
	 * then Spearman before Pearson, which is not the field order. The plugin, sample size,
	 * averages and measure counts keep their defaults.
	 */
	public AggregateRecommendation(String factor, String text, Double correlation, Double topFiveMinimum, Double topFiveAverageMinimum, Double topFiveAverageAverage, Double topFiveAverageMaximum, Double topFiveMaximum, Double spearmans, Double pearsons) {
		this.factor = factor;
		this.text = text;
		this.correlation = correlation;
		this.topFiveMinimum = topFiveMinimum;
		this.topFiveAverageMinimum = topFiveAverageMinimum;
		
		this.topFiveAverageAverage = topFiveAverageAverage;
		
		this.topFiveAverageMaximum = topFiveAverageMaximum;
		this.topFiveMaximum = topFiveMaximum;
		this.spearmansCorrelation = spearmans;
		this.pearsonsCorrelation = pearsons;
	}
	
}
