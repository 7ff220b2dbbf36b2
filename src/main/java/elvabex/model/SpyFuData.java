/*
 * Plain holder for a fixed set of numeric figures: paid and organic value and clicks as Double,
 * and counts, positions, budgets, traffic and rankings as Integer. Unlike the other models, every
 * field starts at zero rather than null, so reading a field that was never set gives 0. The
 * getters and setters only pass values through, with no range or sign checks.
 */
package elvabex.model;

public class SpyFuData
{

    /**
     * Field names start with a capital letter and match the accessor suffixes exactly, for example
     * PPCValue behind getPPCValue and setPPCValue.
     */
    private Double PPCValue = 0D;
    private Double PPCClicks = 0D;
    /**
     * The Integer fields hold whole numbers; the four Double fields PPCValue, PPCClicks,
     * OrganicValue and OrganicClicks are the only ones that keep fractions.
     */
    private Integer PPCResults = 0;
    private Double OrganicValue = 0D;
    private Double OrganicClicks = 0D;
    private Integer OrganicResults = 0;
    private Integer AvgAdPosition = 0;
    private Integer NumAdvertisers = 0;
    private Integer NumPaidKeywords = 0;
    /**
     * PaidClicksPerMonth and OrganicClicksPerMonth are Integer fields separate from the Double
     * PPCClicks and OrganicClicks; no code here derives one from the other.
     */
    private Integer PaidClicksPerMonth = 0;
    private Integer NumOrganicKeywords = 0;
    private Integer OrganicClicksPerMonth = 0;
    private Integer DailyAdwordsBudget = 0;
    private Integer MonthlyAdwordsBudget = 0;
    private Integer DailyOrganicTraffic = 0;
    private Integer OrganicDomainRanking = 0;
    private Integer PaidDomainRanking = 0;

    /**
     * Getters return the boxed field; a field set to null through a setter comes back as null, and
     * unboxing it to int or double then throws a NullPointerException.
     */
    public Double getOrganicClicks()
    {
        return OrganicClicks;
    }

    public Double getOrganicValue()
    {
        return OrganicValue;
    }

    public Double getPPCClicks()
    {
        return PPCClicks;
    }

    public Double getPPCValue()
    {
        return PPCValue;
    }

    public Integer getAvgAdPosition()
    {
        return AvgAdPosition;
    }

    public Integer getDailyAdwordsBudget()
    {
        return DailyAdwordsBudget;
    }

    public Integer getDailyOrganicTraffic()
    {
        return DailyOrganicTraffic;
    }

    public Integer getMonthlyAdwordsBudget()
    {
        return MonthlyAdwordsBudget;
    }

    public Integer getNumAdvertisers()
    {
        return NumAdvertisers;
    }

    public Integer getNumOrganicKeywords()
    {
        return NumOrganicKeywords;
    }

    public Integer getNumPaidKeywords()
    {
        return NumPaidKeywords;
    }

    public Integer getOrganicClicksPerMonth()
    {
        return OrganicClicksPerMonth;
    }

    public Integer getOrganicDomainRanking()
    {
        return OrganicDomainRanking;
    }

    public Integer getOrganicResults()
    {
        return OrganicResults;
    }

    public Integer getPaidClicksPerMonth()
    {
        return PaidClicksPerMonth;
    }

    public Integer getPaidDomainRanking()
    {
        return PaidDomainRanking;
    }

    public Integer getPPCResults()
    {
        return PPCResults;
    }

    /**
     * Setters accept null and replace the zero default with it; nothing here restores 0
     * afterwards.
     */
    public void setAvgAdPosition(Integer AvgAdPosition)
    {
        this.AvgAdPosition = AvgAdPosition;
    }

    public void setDailyAdwordsBudget(Integer DailyAdwordsBudget)
    {
        this.DailyAdwordsBudget = DailyAdwordsBudget;
    }

    public void setDailyOrganicTraffic(Integer DailyOrganicTraffic)
    {
        this.DailyOrganicTraffic = DailyOrganicTraffic;
    }

    public void setMonthlyAdwordsBudget(Integer MonthlyAdwordsBudget)
    {
        this.MonthlyAdwordsBudget = MonthlyAdwordsBudget;
    }

    public void setNumAdvertisers(Integer NumAdvertisers)
    {
        this.NumAdvertisers = NumAdvertisers;
    }

    public void setNumOrganicKeywords(Integer NumOrganicKeywords)
    {
        this.NumOrganicKeywords = NumOrganicKeywords;
    }

    public void setNumPaidKeywords(Integer NumPaidKeywords)
    {
        this.NumPaidKeywords = NumPaidKeywords;
    }

    public void setOrganicClicks(Double OrganicClicks)
    {
        this.OrganicClicks = OrganicClicks;
    }

    public void setOrganicClicksPerMonth(Integer OrganicClicksPerMonth)
    {
        this.OrganicClicksPerMonth = OrganicClicksPerMonth;
    }

    public void setOrganicDomainRanking(Integer OrganicDomainRanking)
    {
        this.OrganicDomainRanking = OrganicDomainRanking;
    }

    public void setOrganicResults(Integer OrganicResults)
    {
        this.OrganicResults = OrganicResults;
    }

    public void setOrganicValue(Double OrganicValue)
    {
        this.OrganicValue = OrganicValue;
    }

    public void setPaidClicksPerMonth(Integer PaidClicksPerMonth)
    {
        this.PaidClicksPerMonth = PaidClicksPerMonth;
    }

    public void setPaidDomainRanking(Integer PaidDomainRanking)
    {
        this.PaidDomainRanking = PaidDomainRanking;
    }

    public void setPPCClicks(Double PPCClicks)
    {
        this.PPCClicks = PPCClicks;
    }

    public void setPPCResults(Integer PPCResults)
    {
        this.PPCResults = PPCResults;
    }

    public void setPPCValue(Double PPCValue)
    {
        this.PPCValue = PPCValue;
    }

}
