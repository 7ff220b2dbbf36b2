package elvabex.util;

import elvabex.CoraContext;
import elvabex.CoraWorkBook;
import elvabex.model.Search;
import elvabex.model.SearchResult;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Implements keyword density calculations for DOM page content.
 * 1. Raw Density = Count of "Keyword" within "Raw Word Count"
 * 2. Unabridged Density = Count of "Keyword" within "Unabridged Word Count"
 * 3. Clean Density = Count of "Keyword" within "Clean Word Count"
 * 4. Aggro Density = Raw count of "Keyword" / "Clean Word Count"
 */
public class KeywordsUtil {
    // Word patterns.
    private static final Pattern words = Pattern.compile("(\\p{L}[\\p{L}'\\-]{2,64})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    /**
     * Matches words of one letter or more, where words requires at least three (a letter then two
     * to 64 letters, apostrophes or hyphens); longer runs split into several matches.
     */
    private static final Pattern unabridged = Pattern.compile("(\\p{L}[\\p{L}'\\-]{0,64})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    /**
     * Shared and not thread-safe; DecimalFormat must not be used from several threads at once.
     */
    private static DecimalFormat df = new DecimalFormat();

    // Format all percentages the same.
    static {
        // Equal minimum and maximum fix every percentage to one decimal place, e.g. 0.1234 formats
        // as 0.1.
        df.setMaximumFractionDigits(1);
        df.setMinimumFractionDigits(1);
    }

    /*
     * The main keywords generation method.
     */
    public static void generate(CoraWorkBook cwb, Search search){
        // Benchmark.
        long bench1 = System.currentTimeMillis();
        // Where we track what we find in the words.
        Integer rawWords;
        // Reset per search result before counting.
        Integer cleanWords;
        Integer unabridgedWords;
        // Only useful if we're comparing with one or more of our domains.
        int tracked = -1;
        String trackedDomain = null;
        // Log.
        LogUtil.info("Generating Keywords Sheet.");
        // Column counter.
        int xid = 11;
        // Five columns per keyword.
        for(String word : search.getMatchWords()){
            // Starts at 11 and adds five columns per keyword, e.g. three keywords end at 26.
            xid++;
            xid++;
            xid++;
            xid++;
            xid++;
        }
        // Loop through all the search results.
        for(SearchResult sr : search.getSearchResults()){
            // Display the ordinal and domain for convenience.
            int ordinal = sr.getOrdinal();
            String host = "";
            try {
                // A malformed URL leaves host empty; it is only used in the log line.
                URL url = new URL(sr.getUrl());
                host = url.getHost();
            } catch(Exception e){
            }
            LogUtil.info("Checking keyword density for #" + ordinal + " " + host);
            // Extract the HTML and lowercase it.
            String rawHtml = sr.getWebPage().getHtmlNoScripts();
            // A missing page counts as empty text, so all counts and densities stay 0.
            if(rawHtml == null){
                rawHtml = "";
            } else {
                // Lowercasing here makes the word counts and keyword matches case-insensitive for
                // the raw and cleaned text alike.
                rawHtml = rawHtml.toLowerCase();
            }
            // Sanitize the HTML to plain text for inspection.
            String cleanHtml = WebPageUtil.cleanHtml(rawHtml);
            // Loop through words, look for RAW words.
            rawWords = 0;
            Matcher m = words.matcher(rawHtml);
            while(m.find()){
                rawWords++;
            }
            // Loop through words, look for CLEAN words.
            cleanWords = 0;
            m = words.matcher(cleanHtml);
            while(m.find()){
                cleanWords++;
            }
            // Loop through words, look for UNABRIDGED words.
            unabridgedWords = 0;
            m = unabridged.matcher(cleanHtml);
            while(m.find()){
                unabridgedWords++;
            }
            // Count the keyword matches.
            int rawMatches;
            int unabridgedMatches;
            int cleanMatches;
            // Global matches
            rawMatches = MatchUtil.countMatches(rawHtml, search.getMatchWords());
            unabridgedMatches = MatchUtil.countMatches(cleanHtml, search.getMatchWords());
            // unabridgedMatches and cleanMatches count the same text and keywords, so they are
            // always equal; only the word count divisor differs.
            cleanMatches = MatchUtil.countMatches(cleanHtml, search.getMatchWords());
            // Initialize Completion Densities.
            double rawDensity = 0.0;
            double unabridgedDensity = 0.0;
            double cleanDensity = 0.0;
            double aggroDensity = 0.0;
            // Density Calculations
            if(rawWords > 0){
                rawDensity = (double)rawMatches / (double)rawWords;
            }
            if(cleanWords > 0){
                cleanDensity = (double)cleanMatches / (double)cleanWords;
            }
            if(unabridgedWords > 0){
                unabridgedDensity = (double)unabridgedMatches / (double)unabridgedWords;
            }
            if(cleanWords > 0){
                // Aggro density divides raw (markup included) matches by clean word count, so it
                // can exceed the clean density, e.g. 9 / 300 = 0.03 against 6 / 300.
                aggroDensity = (double)rawMatches / (double)cleanWords;
            }
            boolean isTracked = false;
            // Check if this is the first page that matches any of our domains and track it.
            for(String domain : CoraContext.myDomains){
                // Is it a match?
                if((tracked == -1) && (sr.getUrl().equalsIgnoreCase(domain.trim()))){
                    // Ordinals start at 1, so result #1 becomes index 0.
                    tracked = ordinal - 1; // Arrays start at 0.
                    trackedDomain = sr.getWebPage().getDomainName();
                    LogUtil.highlight("Tracking: #" + tracked + " " + trackedDomain);
                    isTracked = true;
                    break;
                } else if((tracked == -1) && (sr.getUrl().toLowerCase().contains(domain.toLowerCase().trim()))){
                    tracked = ordinal - 1; // Arrays start at 0.
                    trackedDomain = sr.getWebPage().getDomainName();
                    LogUtil.highlight("Tracking: #" + tracked + " " + trackedDomain);
                    isTracked = true;
                    break;
                }
            }
            // Reset the column counter.
            xid = 11;
            /*
             * Loop through each keyword and calculate the keyword density after HTML
             * markup is filtered out and HTML markup is factored in.
             */
            int flip = 1;
            for(String word : search.getMatchWords()){
                // Alternates on each keyword.
                flip++;
                // Density variables.
                int rawCount;
                int unabridgedCount;
                int cleanCount;
                double rawAverage;
                // Get the count.
                rawCount = MatchUtil.countMatches(rawHtml, word);
                unabridgedCount = MatchUtil.countMatches(cleanHtml, word);
                cleanCount = MatchUtil.countMatches(cleanHtml, word);
                xid++;
                if(flip % 2 == 0){
                }
                xid++;
                if(flip % 2 == 0){
                }
                // Unabridged density.
                xid++;
                // Guards on cleanWords but divides by unabridgedWords; unabridgedWords is at least
                // cleanWords, so it is non-zero whenever this branch runs.
                if(cleanWords > 0){
                    rawAverage = (double)unabridgedCount / (double)unabridgedWords;
                    if(flip % 2 == 0){
                    }
                } else {
                    if(flip % 2 == 0){
                    }
                }
                // Raw density.
                xid++;
                if(rawWords > 0){
                    rawAverage = (double)rawCount / (double)rawWords;
                    if(flip % 2 == 0){
                    }
                } else {
                    if(flip % 2 == 0){
                    }
                }
                // Clean density.
                xid++;
                if(cleanWords > 0){
                    rawAverage = (double)cleanCount / (double)cleanWords;
                    if(flip % 2 == 0){
                    }
                } else {
                    if(flip % 2 == 0){
                    }
                }
            }
            // Examine the next SearchResult instance.
        }// END for SearchResult loop
        long bench2 = System.currentTimeMillis();
        LogUtil.debug("BENCHMARK: KeywordsUtil: " + (bench2 - bench1) / 1000.0);
    }

}
