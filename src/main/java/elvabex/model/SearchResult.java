/*
 * Holds one parsed search-result entry as mutable fields, with no behaviour beyond get and set.
 * The entry's kind is an int code from the constants below. It is set directly with setType or
 * through the no-argument shortcut setters, and starts as 0, the unknown code. Scalar fields are
 * boxed or String and start null, so null means not yet filled in. The data map and site-link list
 * start as concurrent collections, while the match-word set starts as a plain HashSet.
 */
package elvabex.model;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchResult
{

    /**
     * Each shortcut just passes one constant to setType, so a later call of any of them overwrites
     * the earlier kind rather than adding to it.
     */
    public void setOrganicWebsite()
    {
        setType(ORGANIC_WEBSITE);
    }
    public void setGoogleTopAd()
    {
        setType(GOOGLE_TOP_AD);
    }
    public void setGoogleNews()
    {
        setType(GOOGLE_NEWS);
    }
    public void setGoogleLocal()
    {
        setType(GOOGLE_LOCAL);
    }
    public void setGoogleImage()
    {
        setType(GOOGLE_IMAGE);
    }
    public void setVideoResult()
    {
        setType(VIDEO_RESULT);
    }

    /**
     * These are the kind codes stored in type; nothing here checks that a stored value is one of
     * them, so setType(9) is accepted as is.
     */
    public static final int UNKNOWN_RESULT_TYPE = 0;
    public static final int ORGANIC_WEBSITE = 1;
    public static final int GOOGLE_TOP_AD = 2;
    public static final int GOOGLE_NEWS = 3;
    public static final int GOOGLE_LOCAL = 4;
    public static final int GOOGLE_IMAGE = 5;
    public static final int VIDEO_RESULT = 6;
    /**
     * Open-ended extra values keyed by name; ConcurrentHashMap rejects null keys and null values,
     * so put(k, null) throws while this default map is in place.
     */
    private Map<String, Object> data = new ConcurrentHashMap<>();
    private String mime = null;
    private int type = 0;
    /**
     * Copy-on-write list: each add copies the backing array, and an iterator sees the list as it
     * was when the iteration started.
     */
    private List<Link> siteLinks = new CopyOnWriteArrayList<>();
    private String linkText = null;
    private String url = null;
    private String availability = null;
    private String summary = null;
    private Integer ordinal = null;
    private String displayUrl = null;
    private String cacheUrl = null;
    private String similarUrl = null;
    private String brandName = null;
    private Double avgRatingValue = null;
    private Integer avgRatingMax = null;
    private Integer reviews = null;
    private Double price = null;
    /**
     * Stored separately from siteLinks; no code here keeps the two in step, so this count and
     * siteLinks.size() can differ.
     */
    private Integer numberOfSiteLinks = null;
    private WebPage webPage = null;
    private String search = null;
    /**
     * Unlike data and siteLinks, this set is not a concurrent collection.
     */
    private Set<String> matchWords = new HashSet<>();
    private String searchUrl = null;
    private String raw = null;

    public String getRaw()
    {
        return raw;
    }

    public void setRaw(String raw)
    {
        this.raw = raw;
    }

    public String getSearchUrl()
    {
        return searchUrl;
    }

    /**
     * Returns the held map itself, so changes a caller makes to it show up in this result.
     */
    public Map<String, Object> getData()
    {
        return data;
    }

    public Set<String> getMatchWords()
    {
        return matchWords;
    }

    public String getSearch()
    {
        return search;
    }

    public WebPage getWebPage()
    {
        return webPage;
    }

    public int getType()
    {
        return type;
    }

    public String getLinkText()
    {
        return linkText;
    }

    public List<Link> getSiteLinks()
    {
        return siteLinks;
    }

    public String getMime()
    {
        return mime;
    }

    public String getUrl()
    {
        return url;
    }

    public String getAvailability()
    {
        return availability;
    }

    public String getSummary()
    {
        return summary;
    }

    public Integer getOrdinal()
    {
        return ordinal;
    }

    public String getDisplayUrl()
    {
        return displayUrl;
    }

    public String getCacheUrl()
    {
        return cacheUrl;
    }

    public String getSimilarUrl()
    {
        return similarUrl;
    }

    public String getBrandName()
    {
        return brandName;
    }

    public Double getAvgRatingValue()
    {
        return avgRatingValue;
    }

    public Integer getAvgRatingMax()
    {
        return avgRatingMax;
    }

    public Integer getReviews()
    {
        return reviews;
    }

    public Double getPrice()
    {
        return price;
    }

    public Integer getNumberOfSiteLinks()
    {
        return numberOfSiteLinks;
    }

    public void setSearchUrl(String searchUrl)
    {
        this.searchUrl = searchUrl;
    }

    /**
     * Stores the caller's map as is, replacing the concurrent default; setMatchWords and
     * setSiteLinks below do the same for their collections.
     */
    public void setData(Map<String, Object> data)
    {
        this.data = data;
    }

    public void setMatchWords(Set<String> matchWords)
    {
        this.matchWords = matchWords;
    }

    public void setSearch(String search)
    {
        this.search = search;
    }

    public void setWebPage(WebPage webPage)
    {
        this.webPage = webPage;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setLinkText(String linkText)
    {
        this.linkText = linkText;
    }

    public void setMime(String mime)
    {
        this.mime = mime;
    }

    public void setSiteLinks(List<Link> siteLinks)
    {
        this.siteLinks = siteLinks;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setAvailability(String availability)
    {
        this.availability = availability;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public void setOrdinal(Integer ordinal)
    {
        this.ordinal = ordinal;
    }

    public void setDisplayUrl(String displayUrl)
    {
        this.displayUrl = displayUrl;
    }

    public void setCacheUrl(String cacheUrl)
    {
        this.cacheUrl = cacheUrl;
    }

    public void setSimilarUrl(String similarUrl)
    {
        this.similarUrl = similarUrl;
    }

    public void setBrandName(String brandName)
    {
        this.brandName = brandName;
    }

    public void setAvgRatingValue(Double avgRatingValue)
    {
        this.avgRatingValue = avgRatingValue;
    }

    public void setAvgRatingMax(Integer avgRatingMax)
    {
        this.avgRatingMax = avgRatingMax;
    }

    public void setReviews(Integer reviews)
    {
        this.reviews = reviews;
    }

    public void setPrice(Double price)
    {
        this.price = price;
    }

    public void setNumberOfSiteLinks(Integer numberOfSiteLinks)
    {
        this.numberOfSiteLinks = numberOfSiteLinks;
    }

}
