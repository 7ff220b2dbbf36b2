/*
 * Holds the figures for one factor: first-five and second-five averages and extremes, raw values,
 * page averages, and Spearman and Pearson correlations over results and over pages. Instances are
 * ranked by whichever correlation is lower. The full constructor copies the numbers in and derives
 * firstFiveAverageGreater once from the plugin's inverse-proportional setting; the setters change
 * single fields afterwards and never recompute that flag. compareTo depends on getBestOfBoth, so
 * both correlations must be set before an instance is sorted or placed in a sorted collection.
 */
package elvabex.model;

import elvabex.CoraPlugin;

public class Recommendation implements Comparable<Recommendation> {

    /**
     * Returns 0 when both best correlation values are equal, so TreeSet or TreeMap keyed on
     * Recommendation treats such entries as the same key.
     */
    @Override
    public int compareTo(Recommendation that) {
        // Orders ascending, so sorting a list of recommendations puts the most negative best
        // correlation first; each call recomputes getBestOfBoth on both sides, and a NaN best
        // value fails both tests and compares as equal.
        if (this.getBestOfBoth() < that.getBestOfBoth()) {
            return -1;
        } else if (this.getBestOfBoth() > that.getBestOfBoth()) {
            return 1;
        }
        // ties compare as equal
        return 0;
    }

    /**
     * Returns whichever correlation is lower. Example: Pearson -0.4 and Spearman -0.2 negate to
     * 0.4 > 0.2, so -0.4 is returned; Pearson 0.3 and Spearman -0.1 negate to -0.3 < 0.1, so
     * Spearman -0.1 wins. Equal values, or a NaN on either side, return Spearman. Both fields must
     * be non-null, because negating them unboxes and throws NullPointerException on null.
     */
    public Double getBestOfBoth() {

        // return the more negative of the two correlations
        if (-getPearsonsCorrelation() > -getSpearmansCorrelation()) {
            return getPearsonsCorrelation();
        } else if (-getPearsonsCorrelation() < -getSpearmansCorrelation()) {
            return getSpearmansCorrelation();
        }

        return getSpearmansCorrelation();

    }

    /**
     * Same selection as getBestOfBoth, but over the by-page correlations, which are stored
     * separately and stay null after the default constructor until their setters run.
     */
    public Double getBestOfBothByPage() {

        // return the more negative of the two correlations
        if (-getPearsonsCorrelationByPage() > -getSpearmansCorrelationByPage()) {
            return getPearsonsCorrelationByPage();
        } else if (-getPearsonsCorrelationByPage() < -getSpearmansCorrelationByPage()) {
            return getSpearmansCorrelationByPage();
        }

        return getSpearmansCorrelationByPage();

    }

    private Double weight = null;

    /**
     * Derived only in the full constructor; after the default constructor it stays null until
     * setFirstFiveAverageGreater is called.
     */
    private Boolean firstFiveAverageGreater = null;
    private String factor = null;

    public String getFactor() {
        return factor;
    }

    public void setFactor(String input) {
        this.factor = input;
    }

    public Boolean getFirstFiveAverageGreater() {
        return firstFiveAverageGreater;
    }

    public void setFirstFiveAverageGreater(Boolean input) {
        this.firstFiveAverageGreater = input;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer input) {
        this.pageCount = input;
    }

    public Double getResultCount() {
        return resultCount;
    }

    public void setResultCount(Double input) {
        this.resultCount = input;
    }

    public Double[] getValues() {
        return values;
    }

    public void setValues(Double[] input) {
        this.values = input;
    }

    public Double getFirstFiveAverage() {
        return firstFiveAverage;
    }

    public void setFirstFiveAverage(Double input) {
        this.firstFiveAverage = input;
    }

    public Double getSecondFiveAverage() {
        return secondFiveAverage;
    }

    public void setSecondFiveAverage(Double input) {
        this.secondFiveAverage = input;
    }

    public Double getFirstFiveMinimum() {
        return firstFiveMinimum;
    }

    public void setFirstFiveMinimum(Double input) {
        this.firstFiveMinimum = input;
    }

    public Double getFirstFiveMaximum() {
        return firstFiveMaximum;
    }

    public void setFirstFiveMaximum(Double input) {
        this.firstFiveMaximum = input;
    }

    public double[] getPageAverages() {
        return pageAverages;
    }

    public void setPageAverages(double[] input) {
        this.pageAverages = input;
    }

    public Recommendation() {

    }

    private Double resultCount = null;
    private Integer pageCount = null;
    /**
     * Starts as an empty array rather than null, so an instance built with the default constructor
     * can report getValues().length without a null check.
     */
    private Double[] values = new Double[0];
    private Double firstFiveAverage = null;
    private Double secondFiveAverage = null;
    private Double firstFiveMinimum = null;
    private Double firstFiveMaximum = null;

    /**
     * The plugin and both first-five and second-five averages must be non-null: the plugin is
     * queried and the averages are unboxed for comparison, so a null throws NullPointerException.
     */
    public Recommendation(
            CoraPlugin plugin, Double weight,
            String text,
            Double firstFiveAverage,
            Double secondFiveAverage,
            Double firstFiveMinimum,
            Double firstFiveMaximum,
            Double[] values,
            Double spearmans,
            Double pearsons,
            int pageCount,
            Double spearmansByPage,
            Double pearsonsByPage,
            double[] pageAverages) {
        this.text = text;
        this.weight = weight;
        this.plugin = plugin;

        this.firstFiveAverage = firstFiveAverage;
        this.secondFiveAverage = secondFiveAverage;
        this.firstFiveMinimum = firstFiveMinimum;
        this.firstFiveMaximum = firstFiveMaximum;
        // values and, below, pageAverages keep the caller's arrays, so later writes to those
        // arrays change this recommendation.
        this.values = values;

        // The comparison direction flips with the plugin setting: a first-five average of 3 and a
        // second-five average of 5 give true for an inversely proportional plugin and false
        // otherwise. Equal averages give false in both modes.
        if (plugin.getInverselyProportional()) {
            this.firstFiveAverageGreater = (secondFiveAverage > firstFiveAverage);
        } else {
            this.firstFiveAverageGreater = (firstFiveAverage > secondFiveAverage);
        }

        spearmansCorrelation = spearmans;
        pearsonsCorrelation = pearsons;

        spearmansCorrelationByPage = spearmansByPage;
        pearsonsCorrelationByPage = pearsonsByPage;

        this.pageCount = pageCount;
        this.pageAverages = pageAverages;

    }

    private Double spearmansCorrelation = null;
    private Double pearsonsCorrelation = null;

    private Double spearmansCorrelationByPage = null;
    private Double pearsonsCorrelationByPage = null;

    /**
     * inverseCorrelation, outliers and confidence are set by neither constructor and stay null
     * until their setters run.
     */
    private Double inverseCorrelation = null;
    private Double outliers = null;
    private CoraPlugin plugin = null;
    private Double confidence = null;
    private double[] pageAverages;
    private String text = null;

    public String getText() {
        return text;
    }

    public Double getWeight() {
        return weight;
    }

    public void setText(String input) {
        this.text = input;
    }

    public void setWeight(Double input) {
        this.weight = input;
    }

    public CoraPlugin getPlugin() {
        return plugin;
    }

    public void setPlugin(CoraPlugin input) {
        this.plugin = input;
    }

    public Double getSpearmansCorrelation() {
        return spearmansCorrelation;
    }

    public void setSpearmansCorrelation(Double input) {
        this.spearmansCorrelation = input;
    }

    public Double getPearsonsCorrelation() {
        return pearsonsCorrelation;
    }

    public void setPearsonsCorrelation(Double input) {
        this.pearsonsCorrelation = input;
    }

    public Double getSpearmansCorrelationByPage() {
        return spearmansCorrelationByPage;
    }

    public void setSpearmansCorrelationByPage(Double input) {
        this.spearmansCorrelationByPage = input;
    }

    public Double getPearsonsCorrelationByPage() {
        return pearsonsCorrelationByPage;
    }

    public void setPearsonsCorrelationByPage(Double input) {
        this.pearsonsCorrelationByPage = input;
    }

    public Double getOutliers() {
        return outliers;
    }

    public void setOutliers(Double input) {
        this.outliers = input;
    }

    public Double getInverseCorrelation() {
        return inverseCorrelation;
    }

    public void setInverseCorrelation(Double input) {
        this.inverseCorrelation = input;
    }

    public Double getConfidence() {
        return confidence;
    }

    public void setConfidence(Double input) {
        this.confidence = input;
    }

}
