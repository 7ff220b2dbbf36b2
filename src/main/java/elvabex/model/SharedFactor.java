/*
 * Serializable holder for one factor's figures: an order number, an id and a name, five Double
 * measures and two significance flags. Every field is boxed and starts null, so an unset figure
 * stays distinguishable from 0 or false. The accessors only read and write the fields.
 */
package elvabex.model;

import java.io.Serializable;

public class SharedFactor implements Serializable
{

    private Integer ord = null;
    private String factorId = null;
    private String name = null;

    /**
     * Each Double getter returns null until its setter has run, and using that result in double
     * arithmetic unboxes it and throws in that case.
     */
    private Double numberOneMax = null;

    private Double pageOneAverage = null;
    private Double bestOfBoth = null;
    private Double bestOfBothByPage = null;

    private Double pcent = null;
    /**
     * These are Boolean objects, so a caller that tests one in an if unboxes it and gets a
     * NullPointerException while it is still null.
     */
    private Boolean significant = null;
    private Boolean significantByPage = null;

    /**
     * The public no-argument constructor leaves every field null; values arrive only through the
     * setters.
     */
    public SharedFactor()
    {
    }

    public Integer getOrd()
    {
        return ord;
    }

    public String getFactorId()
    {
        return factorId;
    }

    public String getName()
    {
        return name;
    }

    public Double getNumberOneMax()
    {
        return numberOneMax;
    }

    public Double getPageOneAverage()
    {
        return pageOneAverage;
    }

    public Double getBestOfBoth()
    {
        return bestOfBoth;
    }

    public Double getBestOfBothByPage()
    {
        return bestOfBothByPage;
    }

    public Double getPcent()
    {
        return pcent;
    }

    public Boolean getSignificant()
    {
        return significant;
    }

    public Boolean getSignificantByPage()
    {
        return significantByPage;
    }

    public void setOrd(Integer ord)
    {
        this.ord = ord;
    }

    public void setFactorId(String factorId)
    {
        this.factorId = factorId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNumberOneMax(Double numberOneMax)
    {
        this.numberOneMax = numberOneMax;
    }

    public void setPageOneAverage(Double pageOneAverage)
    {
        this.pageOneAverage = pageOneAverage;
    }

    public void setBestOfBoth(Double bestOfBoth)
    {
        this.bestOfBoth = bestOfBoth;
    }

    public void setBestOfBothByPage(Double bestOfBothByPage)
    {
        this.bestOfBothByPage = bestOfBothByPage;
    }

    public void setPcent(Double pcent)
    {
        this.pcent = pcent;
    }

    public void setSignificant(Boolean significant)
    {
        this.significant = significant;
    }

    public void setSignificantByPage(Boolean significantByPage)
    {
        this.significantByPage = significantByPage;
    }

}
