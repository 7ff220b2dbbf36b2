/*
 * Holds one competitor's traffic statistics as a plain mutable bean: audience figures (visits,
 * average time on site, average page views, bounce rate), an overall traffic value and percent, a
 * US value and percent, and a value/percent pair for each traffic source and for four social
 * networks. Every field starts at zero rather than null, so an instance that was never filled
 * reads as all zeros. Nothing derives one field from another; each setter stores its argument as
 * given, and a null argument replaces the zero default.
 */
package elvabex.model;

public class DFSCompetitorData {
    /**
     * Boxed types let a setter store null; the getter then returns null, and unboxing it in caller
     * arithmetic throws NullPointerException, which the zero defaults otherwise avoid.
     */
    private Long audienceVisits = 0L;
    /**
     * Average time on site is the only Integer field, so a fractional average must be rounded or
     * truncated by the caller before it is set; page views and bounce rate keep fractions as
     * Double.
     */
    private Integer audienceTimeOnSiteAvg = 0;
    private Double audiencePageViewsAvg = 0.0;
    private Double audienceBounceRate = 0.0;
    /**
     * Overall value and percent; nothing here ties the per-source values below to this total, so
     * they need not add up to it.
     */
    private Long trafficValue = 0L;
    private Double trafficPercent = 0.0;
    private Long usTrafficValue = 0L;
    private Double usTrafficPercent = 0.0;
    /**
     * Each source keeps a Long value and a Double percent that are set separately and never
     * recomputed: with a total of 2000 and a direct value of 500, directTrafficPercent still reads
     * 0.0 until the caller sets it, to 25.0 or 0.25 depending on the scale the caller uses.
     */
    private Long directTrafficValue = 0L;
    private Double directTrafficPercent = 0.0;
    private Long searchOrganicTrafficValue = 0L;
    private Double searchOrganicTrafficPercent = 0.0;
    private Long searchAdTrafficValue = 0L;
    private Double searchAdTrafficPercent = 0.0;
    private Long referralTrafficValue = 0L;
    private Double referralTrafficPercent = 0.0;
    /**
     * The social pair is independent of the facebook, youtube, linkedin and twitter pairs below;
     * their values are not summed into it.
     */
    private Long socialTrafficValue = 0L;
    private Double socialTrafficPercent = 0.0;
    private Long mailTrafficValue = 0L;
    private Double mailTrafficPercent = 0.0;
    private Long facebookTrafficValue = 0L;
    private Double facebookTrafficPercent = 0.0;
    private Long youtubeTrafficValue = 0L;
    private Double youtubeTrafficPercent = 0.0;
    private Long linkedinTrafficValue = 0L;
    private Double linkedinTrafficPercent = 0.0;
    private Long twitterTrafficValue = 0L;
    private Double twitterTrafficPercent = 0.0;

    /**
     * Getters are grouped by return type rather than by metric: the Double ones first, then the
     * single Integer one, then the Long ones.
     */
    public Double getAudienceBounceRate() {
        return audienceBounceRate;
    }
    public Double getAudiencePageViewsAvg() {
        return audiencePageViewsAvg;
    }
    public Double getDirectTrafficPercent() {
        return directTrafficPercent;
    }
    public Double getFacebookTrafficPercent() {
        return facebookTrafficPercent;
    }
    public Double getLinkedinTrafficPercent() {
        return linkedinTrafficPercent;
    }
    public Double getMailTrafficPercent() {
        return mailTrafficPercent;
    }
    public Double getReferralTrafficPercent() {
        return referralTrafficPercent;
    }
    public Double getSearchAdTrafficPercent() {
        return searchAdTrafficPercent;
    }
    public Double getSearchOrganicTrafficPercent() {
        return searchOrganicTrafficPercent;
    }
    public Double getSocialTrafficPercent() {
        return socialTrafficPercent;
    }
    public Double getTrafficPercent() {
        return trafficPercent;
    }
    public Double getUsTrafficPercent() {
        return usTrafficPercent;
    }
    public Double getTwitterTrafficPercent() {
        return twitterTrafficPercent;
    }
    public Double getYoutubeTrafficPercent() {
        return youtubeTrafficPercent;
    }
    public Integer getAudienceTimeOnSiteAvg() {
        return audienceTimeOnSiteAvg;
    }
    public Long getAudienceVisits() {
        return audienceVisits;
    }
    public Long getDirectTrafficValue() {
        return directTrafficValue;
    }
    public Long getFacebookTrafficValue() {
        return facebookTrafficValue;
    }
    public Long getMailTrafficValue() {
        return mailTrafficValue;
    }
    public Long getLinkedinTrafficValue() {
        return linkedinTrafficValue;
    }
    public Long getReferralTrafficValue() {
        return referralTrafficValue;
    }
    public Long getSearchAdTrafficValue() {
        return searchAdTrafficValue;
    }
    public Long getSearchOrganicTrafficValue() {
        return searchOrganicTrafficValue;
    }
    public Long getSocialTrafficValue() {
        return socialTrafficValue;
    }
    public Long getTrafficValue() {
        return trafficValue;
    }
    public Long getTwitterTrafficValue() {
        return twitterTrafficValue;
    }
    public Long getUsTrafficValue() {
        return usTrafficValue;
    }
    public Long getYoutubeTrafficValue() {
        return youtubeTrafficValue;
    }
    /**
     * Setters run in alphabetical order and perform no range check, so a negative count or a
     * percent above 100 is stored unchanged.
     */
    public void setAudienceBounceRate(Double audienceBounceRate) {
        this.audienceBounceRate = audienceBounceRate;
    }
    public void setAudiencePageViewsAvg(Double audiencePageViewsAvg) {
        this.audiencePageViewsAvg = audiencePageViewsAvg;
    }
    /**
     * Takes an Integer, unlike the Long counts, so a value above Integer.MAX_VALUE cannot be held
     * here.
     */
    public void setAudienceTimeOnSiteAvg(Integer audienceTimeOnSiteAvg) {
        this.audienceTimeOnSiteAvg = audienceTimeOnSiteAvg;
    }
    public void setAudienceVisits(Long audienceVisits) {
        this.audienceVisits = audienceVisits;
    }
    public void setDirectTrafficPercent(Double directTrafficPercent) {
        this.directTrafficPercent = directTrafficPercent;
    }
    public void setDirectTrafficValue(Long directTrafficValue) {
        this.directTrafficValue = directTrafficValue;
    }
    public void setFacebookTrafficPercent(Double facebookTrafficPercent) {
        this.facebookTrafficPercent = facebookTrafficPercent;
    }
    public void setFacebookTrafficValue(Long facebookTrafficValue) {
        this.facebookTrafficValue = facebookTrafficValue;
    }
    public void setLinkedinTrafficPercent(Double linkedinTrafficPercent) {
        this.linkedinTrafficPercent = linkedinTrafficPercent;
    }
    public void setLinkedinTrafficValue(Long linkedinTrafficValue) {
        this.linkedinTrafficValue = linkedinTrafficValue;
    }
    public void setMailTrafficPercent(Double mailTrafficPercent) {
        this.mailTrafficPercent = mailTrafficPercent;
    }
    public void setMailTrafficValue(Long mailTrafficValue) {
        this.mailTrafficValue = mailTrafficValue;
    }
    public void setReferralTrafficPercent(Double referralTrafficPercent) {
        this.referralTrafficPercent = referralTrafficPercent;
    }
    public void setReferralTrafficValue(Long referralTrafficValue) {
        this.referralTrafficValue = referralTrafficValue;
    }
    public void setSearchAdTrafficPercent(Double searchAdTrafficPercent) {
        this.searchAdTrafficPercent = searchAdTrafficPercent;
    }
    public void setSearchAdTrafficValue(Long searchAdTrafficValue) {
        this.searchAdTrafficValue = searchAdTrafficValue;
    }
    public void setSearchOrganicTrafficPercent(Double searchOrganicTrafficPercent) {
        this.searchOrganicTrafficPercent = searchOrganicTrafficPercent;
    }
    public void setSearchOrganicTrafficValue(Long searchOrganicTrafficValue) {
        this.searchOrganicTrafficValue = searchOrganicTrafficValue;
    }
    public void setSocialTrafficPercent(Double socialTrafficPercent) {
        this.socialTrafficPercent = socialTrafficPercent;
    }
    public void setSocialTrafficValue(Long socialTrafficValue) {
        this.socialTrafficValue = socialTrafficValue;
    }
    /**
     * Sets only the overall percent; the per-source percents are not rescaled to match it.
     */
    public void setTrafficPercent(Double trafficPercent) {
        this.trafficPercent = trafficPercent;
    }
    public void setTrafficValue(Long trafficValue) {
        this.trafficValue = trafficValue;
    }
    public void setTwitterTrafficPercent(Double twitterTrafficPercent) {
        this.twitterTrafficPercent = twitterTrafficPercent;
    }
    public void setTwitterTrafficValue(Long twitterTrafficValue) {
        this.twitterTrafficValue = twitterTrafficValue;
    }
    public void setUsTrafficPercent(Double usTrafficPercent) {
        this.usTrafficPercent = usTrafficPercent;
    }
    public void setUsTrafficValue(Long usTrafficValue) {
        this.usTrafficValue = usTrafficValue;
    }
    public void setYoutubeTrafficPercent(Double youtubeTrafficPercent) {
        this.youtubeTrafficPercent = youtubeTrafficPercent;
    }
    /**
     * Last per-network setter; adding a network means adding a field pair with two getters and two
     * setters by hand, since nothing iterates over the fields.
     */
    public void setYoutubeTrafficValue(Long youtubeTrafficValue) {
        this.youtubeTrafficValue = youtubeTrafficValue;
    }
}
