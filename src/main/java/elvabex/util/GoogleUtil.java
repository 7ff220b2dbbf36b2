/*
 * Scrapes fields out of the HTML of a search results page with fixed regular expressions, and
 * summarizes the page layout as flags. getSearchTypeMask runs the has* detectors and packs their
 * results into an int of bit flags, which callers then test with the hasBitFor* methods. Each
 * parse* method takes one result's markup and returns the first match of one pattern, or an empty
 * string when there is no match. Other helpers pull query parameters out of a URL, collect
 * highlighted words from result text, and turn a publish-time phrase into a yyyyMMddHH number. All
 * state is static and final: the compiled patterns and two shared date formats.
 */
package elvabex.util;

import elvabex.model.Link;
import elvabex.model.Search;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleUtil {

    /**
     * Removes one "&gs_l=heirloom..." query parameter, up to but not including the next '&';
     * deHeirloom applies it.
     */
    private final static Pattern heirloom = Pattern.compile("\\&gs_l=heirloom[^\\&]+");
    public final static Pattern googleSearchPattern = Pattern.compile("^https:\\/\\/www\\.google\\.[\\.a-z]{1,7}?\\/search\\?", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the text of the first redirect anchor. The lazy groups with DOTALL end the match
     * at the nearest closing tag, even across line breaks.
     */
    private final static Pattern patternLinkText     = Pattern.compile("<A href=\"\\/url\\?q=.*?\">(.*?)<\\/A>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 stops at the first "&amp;", so only the target of the "/url?q=" redirect is
     * captured. The tracking parameters after it are dropped.
     */
    private final static Pattern patternLinkURL      = Pattern.compile("<A href=\"\\/url\\?q=(.*?)[\\&]amp;.*?\">", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the snippet inside the first span of class st, kept with its inner markup such as
     * EM tags.
     */
    private final static Pattern patternSummaryText  = Pattern.compile("<SPAN class=\"st\">(.*?)<\\/SPAN>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternCiteText     = Pattern.compile("<CITE>(.*?)<\\/CITE>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Captures the cache URL inside a "/url?q=" redirect on an anchor whose text is "Cached".
     * Group 1 ends before the first "&amp;".
     */
    private final static Pattern patternCachedURL    = Pattern.compile("<A class=\"_Zkb\" href=\"\\/url\\?q=(http://webcache.googleusercontent\\.[\\.a-z]{1,7}/search.*?)\\&amp;.*?\">Cached<\\/A>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Unlike the cached link, the whole href is captured and not cut at the first "&amp;".
     */
    private final static Pattern patternSimilarURL   = Pattern.compile("<A class=\"_Zkb\" href=\"([^\"]*?)\">Similar<\\/A>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the block of site links; the lazy match ends it at the first closing DIV tag.
     */
    private final static Pattern patternSiteLinksDiv = Pattern.compile("<DIV class=\"osl\">(.*?)<\\/DIV>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternSiteLink     = Pattern.compile("<A href=\"\\/url\\?q=(.*?)[\\&]amp;.*?\">(.*?)<\\/A>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the file-type label between the square brackets.
     */
    private final static Pattern patternMime   = Pattern.compile("<SPAN class=\"mime\">\\[(.*?)\\]<\\/SPAN>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Captures the digits and dots after "Rating:", so "Rating: 4.5" gives "4.5".
     */
    private final static Pattern patternRating  = Pattern.compile("Rating:\\s+([\\d\\.]+)", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternReviews = Pattern.compile("(\\d+)\\s+reviews", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternVotes   = Pattern.compile("(\\d+)\\s+votes", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Price and availability share one shape: a dollar amount, a hyphen between two no-break
     * spaces, then letters before a closing DIV. For example, "$12.99 - In stock</DIV>" with
     * no-break spaces gives "$12.99" here and "In stock" in the next pattern.
     */
    private final static Pattern patternPrice   = Pattern.compile("(\\$[\\d\\.]+)\u00a0-\u00a0[a-zA-Z\\s]+<\\/DIV>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternAvailability   = Pattern.compile("\\$[\\d\\.]+\u00a0-\u00a0([a-zA-Z\\s]+)<\\/DIV>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * Highlighted words: EM is read from summaries, and B from link and cite text.
     */
    private final static Pattern patternEm = Pattern.compile("<EM>(.*?)<\\/EM>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternB  = Pattern.compile("<B>(.*?)<\\/B>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * Markers of page features; each one only has to occur somewhere in the page for its has*
     * method to return true.
     */
    private final static Pattern patternSearchesRelatedTo       = Pattern.compile(">Searches related to <B>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternTopAds                  = Pattern.compile("<DIV class=\"_Ak\" id=\"_Ltg\">", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternRightAds                = Pattern.compile("<DIV class=\"_Ak\" id=\"_Stg\">", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternLocalBusinessResults    = Pattern.compile(">Local business results for <B>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * Allows one to 200 characters of bold query between the tags; because the pattern is
     * case-insensitive, </b> also matches </B>.
     */
    private final static Pattern patternShopForBlank            = Pattern.compile(">Shop for <B>.{1,200}<\\/b> on Google", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternImagesFor               = Pattern.compile(">Images for <B>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternNewsFor                 = Pattern.compile(">News for <B>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternKnowledgeGraph          = Pattern.compile("<DIV id=\"_vBb\">", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternCalculator              = Pattern.compile(">More about calculator.", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private final static Pattern patternDefinition              = Pattern.compile("<DIV data-hveid=\"20\">", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * Each flag is a distinct power of two, so every combination of features gives a different
     * mask and each bit can be tested on its own.
     */
    private final static int bitValueSearchesRelatedTo          = 1;
    private final static int bitValueTopAds                     = 2;
    private final static int bitValueRightAds                   = 4;
    private final static int bitValueLocalBusinessResults       = 8;
    private final static int bitValueShopForBlank               = 16;
    private final static int bitValueImagesFor                  = 32;
    private final static int bitValueNewsFor                    = 64;
    private final static int bitValueKnowledgeGraph             = 128;
    private final static int bitValueCalculator                 = 256;
    private final static int bitValueDefinition                 = 512;
    private final static int bitValueLessThan10                 = 1024;

    /**
     * Each hasBitFor* method tests one flag in a mask built by getSearchTypeMask; it ignores all
     * other bits.
     */
    public static boolean hasBitForSearchesRelatedTo(int mask) {
        return ( (mask & bitValueSearchesRelatedTo) != 0);
    }

    public static boolean hasBitForTopAds(int mask) {
        return ( (mask & bitValueTopAds) != 0);
    }

    public static boolean hasBitForRightAds(int mask) {
        return ( (mask & bitValueRightAds) != 0);
    }

    public static boolean hasBitForLocalBusinessResults(int mask) {
        return ( (mask & bitValueLocalBusinessResults) != 0);
    }

    public static boolean hasBitForShopForBlank(int mask) {
        return ( (mask & bitValueShopForBlank) != 0);
    }

    public static boolean hasBitForImagesFor(int mask) {
        return ( (mask & bitValueImagesFor) != 0);
    }

    public static boolean hasBitForNewsFor(int mask) {
        return ( (mask & bitValueNewsFor) != 0);
    }

    public static boolean hasBitForKnowledgeGraph(int mask) {
        return ( (mask & bitValueKnowledgeGraph) != 0);
    }

    public static boolean hasBitForCalculator(int mask) {
        return ( (mask & bitValueCalculator) != 0);
    }

    public static boolean hasBitForDefinition(int mask) {
        return ( (mask & bitValueDefinition) != 0);
    }

    public static boolean hasBitForLessThanTen(int mask) {
        return ( (mask & bitValueLessThan10) != 0);
    }


    /**
     * Builds the mask by adding each flag whose detector fires; since each flag is added at most
     * once, adding gives the same result as OR-ing. A page with top ads and a knowledge graph
     * gives 2 + 128 = 130. A null page returns 0, and then even the fewer-than-ten flag is left
     * off, because that check sits inside the null test.
     */
    public static int getSearchTypeMask(Search search, String html)
    {
        int mask = 0;

        if(html!=null) {
            if(hasSearchesRelatedTo(html))
                mask = mask + bitValueSearchesRelatedTo;
            if(hasTopAds(html))
                mask = mask + bitValueTopAds;
            if(hasRightAds(html))
                mask = mask + bitValueRightAds;
            if(hasLocalBusinessResults(html))
                mask = mask + bitValueLocalBusinessResults;
            if(hasShopForBlank(html))
                mask = mask + bitValueShopForBlank;
            if(hasImagesFor(html))
                mask = mask + bitValueImagesFor;
            if(hasNewsFor(html))
                mask = mask + bitValueNewsFor;
            if(hasKnowledgeGraph(html))
                mask = mask + bitValueKnowledgeGraph;
            if(hasCalculator(html))
                mask = mask + bitValueCalculator;
            if(hasDefinition(html))
                mask = mask + bitValueDefinition;
            if(hasLessThanTen(search))
                mask = mask + bitValueLessThan10;
        }
        return mask;
    }


    /**
     * True when the search has fewer than ten results; a null search gives false.
     */
    public static boolean hasLessThanTen(Search search) {
        boolean result = false;

        if(search!=null && search.getSearchResults().size() < 10) {
            result = true;
        }

        return result;
    }


    /**
     * Each detector returns false for null html, and true when its marker is found anywhere in the
     * page.
     */
    public static boolean hasSearchesRelatedTo(String html) {
        boolean result = false;

        if(html!=null && patternSearchesRelatedTo.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    public static boolean hasTopAds(String html) {
        boolean result = false;

        if(html!=null && patternTopAds.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    public static boolean hasRightAds(String html) {
        boolean result = false;

        if(html!=null && patternRightAds.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    public static boolean hasLocalBusinessResults(String html) {
        boolean result = false;

        if(html!=null && patternLocalBusinessResults.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    public static boolean hasShopForBlank(String html) {
        boolean result = false;

        if(html!=null && patternShopForBlank.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    public static boolean hasImagesFor(String html) {
        boolean result = false;

        if(html!=null && patternImagesFor.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    public static boolean hasNewsFor(String html) {
        boolean result = false;

        if(html!=null && patternNewsFor.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    public static boolean hasKnowledgeGraph(String html) {
        boolean result = false;

        if(html!=null && patternKnowledgeGraph.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    public static boolean hasCalculator(String html) {
        boolean result = false;

        if(html!=null && patternCalculator.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    public static boolean hasDefinition(String html) {
        boolean result = false;

        if(html!=null && patternDefinition.matcher(html).find()) {
            result = true;
        }

        return result;
    }


    /**
     * Drops the heirloom parameter, so "a?x=1&gs_l=heirloom-x&y=2" becomes "a?x=1&y=2"; the other
     * parameters and their order are kept.
     */
    public static String deHeirloom(String link) {
        return heirloom.matcher(link).replaceAll("");
    }


    /**
     * Collects the lowercased bold fragments of a result title, skipping "..." and single
     * characters, so "<b>Cheap</b> <b>pizza</b> <b>a</b>" gives {"cheap", "pizza"}. Null text
     * gives an empty set, and the set drops repeats.
     */
    public static Set<String> parseMatchWordsFromLinkText(String text)
    {
        Set<String> words = new HashSet<String>();

        if(text!=null) {
            Matcher m = patternB.matcher(text);
            while (m.find()) {
                String w = m.group(1).toLowerCase();
                if(!"...".equals(w) && w.length()>1) {
                    words.add(m.group(1).toLowerCase());
                }
            }
        }
        return words;
    }


    /**
     * Works like the link-text variant, but keeps short fragments and turns slashes into spaces
     * before trimming, so "<b>pizza/menu</b>" gives "pizza menu".
     */
    public static Set<String> parseMatchWordsFromCiteText(String text)
    {
        Set<String> words = new HashSet<String>();

        if(text!=null) {
            Matcher m = patternB.matcher(text);
            while (m.find()) {
                words.add(m.group(1).toLowerCase().replaceAll("\\/", " ").trim());
            }
        }
        return words;
    }


    /**
     * Follows the same rules as the cite variant, but reads EM tags instead of B.
     */
    public static Set<String> parseMatchWordsFromSummaryText(String text)
    {
        Set<String> words = new HashSet<String>();

        if(text!=null) {
            Matcher m = patternEm.matcher(text);
            while (m.find()) {
                words.add(m.group(1).toLowerCase().replaceAll("\\/", " ").trim());
            }
        }
        return words;
    }


    /**
     * Splits the raw query on '&' and each pair at its first '=', URL-decoding both sides as
     * UTF-8, so "q=best+pizza&hl=en" gives {q=best pizza, hl=en}. Insertion order is kept, and a
     * repeated key keeps its last value. A URL without a query gives an empty map; a pair with no
     * '=' makes substring throw.
     */
    public static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = url.getQuery();
        if(query!=null) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                                URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        }
        return query_pairs;
    }


    /**
     * Returns the decoded q parameter, or an empty string when q is absent, the URL is malformed
     * or splitting throws; failures are logged, not rethrown.
     */
    public static String parseSearchFromUrl(String url) {
        String result = "";

        try {
            URL u = new URL(url);
            Map<String, String> params = splitQuery(u);
            if(params.containsKey("q")) {
                result = params.get("q");
            }
        }
        catch(Exception e) {
            LogUtil.error("parseSearchFromUrl : "+url, e);
        }

        return result;
    }


    /**
     * Reads only the first site-links block and turns each redirect anchor in it into a Link of
     * its raw, undecoded target and its text. When there is no such block, the list comes back
     * empty.
     */
    public static List<Link> parseSiteLinks(String xml)
    {
        List<Link> links = new CopyOnWriteArrayList<Link>();

        Matcher m = patternSiteLinksDiv.matcher(xml);

        if(m.find()) {
            String div = m.group(1);

            Matcher m2 = patternSiteLink.matcher(div);
            while(m2.find()) {
                String url  = m2.group(1);
                String text = m2.group(2);
                Link s = new Link(url, text);
                links.add(s);
            }
        }

        return links;
    }


    /**
     * Availability and price apply their patterns to the same markup; each returns the first match
     * or an empty string.
     */
    public static String parseAvailability(String xml)
    {
        String result = "";

        Matcher m = patternAvailability.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }

        return result;
    }


    public static String parsePrice(String xml)
    {
        String result = "";

        Matcher m = patternPrice.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }

        return result;
    }


    public static String parseRating(String xml)
    {
        String result = "";

        Matcher m = patternRating.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }

        return result;
    }


    /**
     * Prefers the review count and falls back to the vote count only when no review count is
     * found, so "120 votes" alone gives "120".
     */
    public static String parseReviews(String xml)
    {
        String result = "";

        Matcher m = patternReviews.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }
        if(result.trim().isEmpty()) {
            Matcher m2 = patternVotes.matcher(xml);
            if(m2.find()) {
                result = m2.group(1);
            }
        }

        return result;
    }


    public static String parseMime(String xml)
    {
        String result = "";

        Matcher m = patternMime.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }

        return result;
    }


    /**
     * Returns the Similar href exactly as it appears in the markup, without URL-decoding.
     */
    public static String parseSimilarURL(String xml)
    {
        String result = "";

        Matcher m = patternSimilarURL.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }

        return result;
    }


    /**
     * Returns the cache URL still percent-encoded, unlike parseLinkUrl.
     */
    public static String parseCachedURL(String xml)
    {
        String result = "";

        Matcher m = patternCachedURL.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }

        return result;
    }


    public static String parseLinkText(String xml)
    {
        String result = "";

        Matcher m = patternLinkText.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }

        return result;
    }


    /**
     * Decodes the captured redirect target, so "a%2Fb%3Fc" becomes "a/b?c".
     */
    public static String parseLinkUrl(String xml)
    {
        String result = "";

        Matcher m = patternLinkURL.matcher(xml);

        if(m.find()) {
            result = decode(m.group(1));
        }

        return result;
    }


    public static String parseSummaryText(String xml)
    {
        String result = "";

        Matcher m = patternSummaryText.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }

        return result;
    }


    public static String parseCiteText(String xml)
    {
        String result = "";

        Matcher m = patternCiteText.matcher(xml);

        if(m.find()) {
            result = m.group(1);
        }

        return result;
    }


    /**
     * URL-decodes as UTF-8, so '+' becomes a space. Null comes back as null, and input that fails
     * to decode, such as a malformed percent escape, is returned unchanged.
     */
    public static String decode(String input)
    {
        if(input!=null) {
            try {
                input = URLDecoder.decode(input, "UTF-8");
            }
            catch(Exception e) {
                ;
            }
        }
        return input;
    }


    /**
     * Relative ages accept singular or plural units, such as "1 hour ago", "3 days ago" or "5 mins
     * ago"; group 1 is the number.
     */
    public final static Pattern pubDaysAgo = Pattern.compile("(\\d+) days? ago", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    public final static Pattern pubHoursAgo = Pattern.compile("(\\d+) hours? ago", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    public final static Pattern pubMinutesAgo = Pattern.compile("(\\d+) (?:minutes?|mins?) ago", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Matches absolute dates written as a three-letter month, a day, a comma and a four-digit
     * year; sdf parses this text.
     */
    public final static Pattern pubDate = Pattern.compile("((?:Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec) \\d+, \\d\\d\\d\\d)", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	public final static SimpleDateFormat sdf    = new SimpleDateFormat("MMM d, yyyy");
    /**
     * Output format whose ten digits, from year through hour, are read back as an Integer.
     */
    public final static SimpleDateFormat sdfout = new SimpleDateFormat("yyyyMMddHH");

    /**
     * Finds when a result was published and returns it as a yyyyMMddHH number in the default time
     * zone. An absolute date wins; otherwise days, hours and minutes ago are tried in that order,
     * each only while epoch is still 0. When nothing matches, epoch stays 0 and the result is the
     * Unix epoch in that format.
     */
    public static Integer parsePublishDateEpoch(String input)
    {
        Long epoch = 0L;
        Long now = System.currentTimeMillis();
        Integer pub = 0;
        
        Matcher m = pubDate.matcher(input);
        if(m.find()) {
            String date = m.group(1);
            try {
                Date d = sdf.parse(date);
                epoch = d.getTime();
            }
            catch(Exception e) {
            }
        }
        
        if(epoch == 0L) {
            m = pubDaysAgo.matcher(input);
            if(m.find()) {
                String days = m.group(1);
                try {
                    Integer d = Integer.valueOf(days);
                    // Subtracts the age in milliseconds from now: "2 days ago" gives 2 * 24 * 3600
                    // * 1000 = 172,800,000 ms.
                    epoch = now - (d * 24 * 3600L * 1000L);
                }
                catch(Exception e) {
                }
            }
        }
        if(epoch == 0L) {
            m = pubHoursAgo.matcher(input);
            if(m.find()) {
                String hours = m.group(1);
                try {
                    Integer d = Integer.valueOf(hours);
                    // "3 hours ago" gives 3 * 3,600,000 = 10,800,000 ms before now.
                    epoch = now - (d * 3600L * 1000L);
                }
                catch(Exception e) {
                }
            }
        }
        if(epoch == 0L) {
            m = pubMinutesAgo.matcher(input);
            if(m.find()) {
                String mins = m.group(1);
                try {
                    Integer d = Integer.valueOf(mins);
                    epoch = now - (d * 60L * 1000L);
                }
                catch(Exception e) {
                }
            }
        }

        // The format keeps only whole hours, so minutes and seconds are dropped.
        String out = sdfout.format(new Date(epoch));
        
        try {
            // If parsing fails, the error is logged and 0 is returned.
            pub = Integer.valueOf(out);
        }
        catch(Exception e) {
            LogUtil.error("GoogleUtil.parsePublishDateEpoch():", e);
        }

        return pub;
    }
}
