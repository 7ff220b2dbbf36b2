/*
 * Marks a Search with query-type flags from two kinds of evidence: first the domains of its result
 * URLs, then keywords in the search text itself. Flags are only ever set to true here, so a flag
 * set earlier stays set.
 */
package elvabex.util;

import elvabex.model.Search;
import elvabex.model.SearchResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryTypeUtil {

    /**
     * Matches whole words only, in any case: "How to fix" sets the question flag, while "whatever"
     * does not, because \b needs a word boundary after "what".
     */
    private static final Pattern questionPattern = Pattern.compile("\\b(?:who|what|where|why|when|how)\\b", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    //words that may indicate that sentiment may be important
    private static final Pattern sentimentPattern = Pattern.compile("\\b(?:best|top|cool|awesome|useful)\\b", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    private static final Pattern commercialPattern = Pattern.compile("\\b(?:buy|purchase|rent|lease|hire|price|cheap|cheapest)\\b", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

    public static void detectQueryTypes(Search search){
        for (SearchResult result : search.getSearchResults()) {
            // A result URL containing "wikipedia.org" counts as a question and one containing
            // "yelp.com" as a directory query, compared after lowercasing.
            if (result.getUrl().toLowerCase().contains("wikipedia.org")) {
                search.setQuestionQuery(true);
            }
            if (result.getUrl().toLowerCase().contains("yelp.com")) {
                search.setDirectoryQuery(true);
            }
        }

        //check for question words
        //check for sentiment-related words
        //check commercial-related words.
        Matcher m = questionPattern.matcher(search.getSearch());
        if (m.find()) {
            search.setQuestionQuery(true);
        }

        m = sentimentPattern.matcher(search.getSearch());
        if (m.find()) {
            search.setSentimentQuery(true);
        }

        m = commercialPattern.matcher(search.getSearch());
        if (m.find()) {
            search.setCommercialQuery(true);
        }

    }
}
