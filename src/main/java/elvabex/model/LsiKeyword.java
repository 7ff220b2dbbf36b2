/*
 * Serializable record of one keyword's statistics: values named spearmans and pearsons plus a
 * bestOfBoth figure, occurrence totals, maxima and averages, a page count, and three
 * tracked-domain fields. Every field starts null, so callers must null-check before unboxing any
 * number. Nothing here computes bestOfBoth or the average from the other fields; each is stored
 * exactly as set.
 */
package elvabex.model;

import java.io.Serializable;

public class LsiKeyword implements Serializable {
    private String keyword = null;
    private Double spearmans = null;
    private Double pearsons = null;
    private Double bestOfBoth = null;
    private Integer totalOccurences = null;
    private Integer maxOccurences = null;
    private Double avgOccurences = null;
    private Integer pages = null;
    private String trackedDomain = null;
    private Integer trackedOrdinal = null;
    private Integer trackedOccurances = null;

    public String getTrackedDomain() { return trackedDomain; }
    /**
     * The setter for trackedDomain is named setTrackDomain, so code writing this field, including
     * anything that pairs getters and setters by name, must use that spelling.
     */
    public void setTrackDomain(String input) { trackedDomain = input; }

    public Integer getTrackedOrdinal() {return trackedOrdinal; }
    public void setTrackedOrdinal(Integer input) { trackedOrdinal = input; }

    /**
     * These two use the spelling Occurances while the other counts use Occurences; method names
     * must be matched exactly.
     */
    public Integer getTrackedOccurances() { return trackedOccurances; }
    public void setTrackedOccurances(Integer input) { trackedOccurances = input; }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String input) {
        keyword = input;
    }

    public Double getSpearmans() {
        return spearmans;
    }

    public void setSpearmans(Double input) {
        spearmans = input;
    }

    public Double getPearsons() {
        return pearsons;
    }

    public void setPearsons(Double input) {
        pearsons = input;
    }

    public Double getBestOfBoth() {
        return bestOfBoth;
    }

    public void setBestOfBoth(Double input) {
        bestOfBoth = input;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer input) {
        pages = input;
    }

    public Double getAvgOccurences() {
        return avgOccurences;
    }

    /**
     * Stored independently of the totals: 12 total occurrences over 4 pages yields 3.0 here only
     * if the caller sets it.
     */
    public void setAvgOccurences(Double input) {
        avgOccurences = input;
    }

    public Integer getTotalOccurences() {
        return totalOccurences;
    }

    public void setTotalOccurences(Integer input) {
        totalOccurences = input;
    }

    public Integer getMaxOccurences() {
        return maxOccurences;
    }

    public void setMaxOccurences(Integer input) {
        maxOccurences = input;
    }

    /**
     * Sets trackedOrdinal to null, which its initializer already did, so a new keyword has every
     * field null.
     */
    public LsiKeyword() {
        trackedOrdinal = null;
    }
}
