/*
 * Holds built-in default content: four public word lists (positive sentiment, recency, question
 * phrases, commercial intent) and fixed HTML snippets for a branded report. Each list getter walks
 * its array at call time and joins the entries into one newline-separated string, so a caller that
 * reassigns or edits the public arrays changes what later calls return. The HTML getters return
 * constant markup: a help page describing template wildcards and spintax, and default head-tag,
 * header and footer fragments for the three customizable report sections that the help page names.
 * Nothing here substitutes the #...# wildcards; they stay as literal text in the returned strings.
 */
package elvabex.util;

/**
 *
 * Default values for cora algorithm persistance.
 *
 */
public class DefaultsUtil {

    /**
     * Lexical database of positive sentiment.
     */
    public static String[] sentimentWords = {
        "perfect",
        "popular",
        "comprehensive",
        "avoiding",
        "excellence",
        "fantastic",
        "greater",
        "helping",
        "improved",
        "improve",
        "increased",
        "increase",
        "expertise",
        "experienced",
        "award winning",
        "award-winning",
        "definitive",
        "experience",
        "specialist",
        "specialized",
        "specializes",
        "certified",
        "highly qualified",
        "qualified",
        "highest rated",
        "tips",
        "tricks",
        "highly",
        "recommended",
        "recommend",
        "biggest",
        "largest",
        "results",
        "exceptional",
        "trusted",
        "trust",
        "toughest",
        "powerful",
        "specializing",
        "prevent",
        "avoid",
        "help",
        "leading",
        "extensive",
        "ultimate",
        "top rated",
        "rated",
        "quality",
        "excellent",
        "highest",
        "greatest",
        "successfully",
        "premium",
        "successful",
        "top-ranked",
        "winning",
        "winner",
        "top ranked",
        "maximum",
        "superior",
        "reputable",
        "honest",
        "deserve",
        "reliable",
        "premier",
        "experts",
        "coolest",
        "awesome",
        "amazing",
        "finest",
        "better",
        "expert",
        "superb",
        "unique",
        "elite",
        "super",
        "great",
        "most",
        "fine",
        "professionals",
        "ratings",
        "professional",
        "cool",
        "wins",
        "good",
        "best",
        "win",
        "100%",
        "top",
        "#1",
        "99%"};

    /**
     * Lexical database of recency.
     */
    public static String[] recencyWords = {
        "tomorrow",
        "recent",
        "immediate",
        "years",
        "now",
        "latest",
        "year",
        "today",
        "recently",
        "2019",
        "2020",
        "2021",
        "2017",
        "2018",
        "December",
        "January",
        "February",
        "March",
        "April",
        "May",
        "June",
        "July",
        "August",
        "September",
        "October",
        "November"
    };

    /**
     * Lexical database of question words.
     */
    public static String[] questionWords = {
        "who will",
        "who would",
        "why do",
        "who have", "why do",
        "how can",
        "what does",
        "what are",
        "what happens",
        "why choose",
        "see how",
        "how much",
        "how to",
        "what to expect",
        "will i",
        "need an",
        "how do",
        "want to",
        "what can",
        "do you need", "have you been", "do you want", "would you like", "what", "how", "why", "when", "who", "where"
    };

    /**
     * Lexical database of commercial intent words.
     */
    public static String[] commercialWords = {
        "find",
        "specials",
        "shop",
        "cart",
        "customized",
        "personalized",
        "for him",
        "for her",
        "for men",
        "for women",
        "for mom", "for dad",
        "set",
        "same-day",
        "next-day", "same day", "next day",
        "customize", "high end", "special",
        "free", "call", "buy", "get", "near", "review", "rating", "reviews", "savings", "cost",
        "used", "serving", "offering", "offers", "offer", "no interest", "interest", "servicing",
        "assistance", "consultation", "nearby",
        "low cost", "lowest", "rate", "rates", "fee", "cheap", "price", "near me",
        "providing", "provides", "near you", "in your area", "services", "service", "24/7",
        "coupon", "cheapest", "as seen on tv", "save", "sale", "fees", "quote", "estimate", "meet", "contact",
        "call", "near you", "discount", "purchase", "24 hours", "7 days a week", "consultations", "bargain",
        "expensive", "guaranteed", "guarantee", "located", "nearest", "locations", "inexpensive", "costs", "estimates",
        "affordable", "economical", "hiring", "recommended", "why hire", "hire", "affordable", "need help"
    };

    /**
     * Fetch the sentiment database as a String
     *
     * @return
     */
    public static String getSentimentWords() {
        // A StringBuilder collects the entries without building a new String for each append.
        StringBuilder sb = new StringBuilder();
        // Entries are written in array order with no trimming or de-duplication, so multi-word
        // phrases such as "award winning" stay on one line, and every entry, including the last,
        // is followed by a newline.
        for (String w : sentimentWords) {
            sb.append(w).append("\n");
        }
        // For an empty array this is the empty string; for entries {"good","best"} it would be
        // "good\nbest\n".
        return sb.toString();
    }

    /**
     * Fetch the recency database as a String
     *
     * @return
     */
    public static String getRecencyWords() {
        // Same joining scheme as getSentimentWords: one entry per line and a trailing newline
        // after the last.
        StringBuilder sb = new StringBuilder();
        // Mixed-case entries such as the month names are copied with their case unchanged, so any
        // case-insensitive matching has to be done by whoever reads this text.
        for (String w : recencyWords) {
            sb.append(w).append("\n");
        }
        // Reads recencyWords when called, so a reassigned array is reflected in the next result.
        return sb.toString();
    }

    /**
     * Fetch the question word database as a String
     *
     * @return
     */
    public static String getQuestionWords() {
        // Same newline-joined format as the other list getters.
        StringBuilder sb = new StringBuilder();
        // questionWords lists longer phrases before the single words they begin with, e.g. "how
        // to" before "how"; that order and the repeated "why do" entry are kept exactly as they
        // are in the output.
        for (String w : questionWords) {
            sb.append(w).append("\n");
        }
        return sb.toString();
    }

    /**
     * Fetch the commercial intent database as a String
     *
     * @return
     */
    public static String getCommercialIntentWords() {
        // Same joining scheme; the resulting text holds one phrase per line.
        StringBuilder sb = new StringBuilder();
        // commercialWords holds some entries more than once, such as "call", "near you" and
        // "affordable"; each occurrence is emitted, so those phrases appear on more than one line.
        for (String w : commercialWords) {
            sb.append(w).append("\n");
        }
        // An empty array gives an empty string rather than null.
        return sb.toString();
    }

    /**
     * Fetch the default wildcard HTML layout
     *
     * @return
     */
    public static String getWildcards() {
        // Builds a complete standalone HTML page, unlike getHeadTag, getHeader and getFooter,
        // which return fragments.
        String s = "";
        // Each concatenation creates a new String, and the whole page is rebuilt on every call;
        // the result is the same fixed text each time.
        s = s + "<!DOCTYPE html><html lang=\"en\" dir=\"ltr\">\n";
        s = s + "<head>\n";
        s = s + "</head>\n";
        s = s + "<body>\n";
        s = s + "<h2>Branding</h2>";
        // The three parts named in this paragraph are the sections whose defaults come from
        // getHeadTag, getHeader and getFooter.
        s = s + "<p>You can brand your white label reports by adding HTML into 3 parts of the report HTML: Head Tag, HTML Header, and HTML Footer.</p>";
        s = s + "<p>In the Head Tag you can customize title, meta tags, scripts and styles.</p>";
        s = s + "<p>In the Header you can add HTML and link to off page resources like logos and videos.</p>";
        s = s + "<p>The footer can be used for scripts and contact forms.</p>";
        s = s + "<h2>Wildcards</h2>";
        s = s + "<p>The following wildcards can be used to customize your HTML dynamically:</p>";
        // Each row pairs a literal wildcard token with its description; the tokens are plain text
        // in this page and are not replaced here.
        s = s + "<table>\n";
        s = s + "\n";
        // The page states that the five SUPPRESS tokens take effect only when placed in the Head
        // Tag section.
        s = s + "<tr><td>#SUPPRESS_ROADMAP#</td><td>Don't publish the roadmap when this is placed in the HEAD TAG</td></tr>\n";
        s = s + "<tr><td>#SUPPRESS_DENSITY#</td><td>Don't publish the keyword density when this is placed in the HEAD TAG</td></tr>\n";
        s = s + "<tr><td>#SUPPRESS_COMPARISON#</td><td>Don't publish the competitive comparison when this is placed in the HEAD TAG</td></tr>\n";
        s = s + "<tr><td>#SUPPRESS_RESULTS#</td><td>Don't publish the search results when this is placed in the HEAD TAG</td></tr>\n";
        s = s + "<tr><td>#SUPPRESS_SIDEBAR#</td><td>Don't publish the inline documentation sidebar when this is placed in the HEAD TAG</td></tr>\n";
        s = s + "<tr><td>#TRACKED_DOMAIN#</td><td>The domain name of the URL you are trying to rank.</td></tr>\n";
        s = s + "<tr><td>#TRACKED_URL#</td><td>The URL of the page you are trying to rank.</td></tr>\n";
        s = s + "<tr><td>#TRACKED_ORDINAL#</td><td>The rank position in Google for the URL you are trying to rank.</td></tr>\n";
        s = s + "<tr><td>#EXACT_MATCH#</td><td>The exact search you used to create the report.</td></tr>\n";
        s = s + "<tr><td>#DATE#</td><td>The date the report was created.</td></tr>\n";
        // FACTORID stands for a factor identifier written inside the token, as the CP469 example
        // cells show; the suffix (-name, -avg, -max, -trk, -minadvice, -maxadvice, -chart) selects
        // which value the page says is inserted.
        s = s + "<tr><td>#FACTORID-name#</td><td>The display name for a factor.  Example:  #CP469-name#</td></tr>\n";
        s = s + "<tr><td>#FACTORID-avg#</td><td>The average competitor measurement for a factor.  Example:  #CP469-avg#</td></tr>\n";
        s = s + "<tr><td>#FACTORID-max#</td><td>The maximum competitor measurement for a factor.  Example:  #CP469-max#</td></tr>\n";
        s = s + "<tr><td>#FACTORID-trk#</td><td>The tracked URL measurement for a factor.  Example:  #CP469-trk#</td></tr>\n";
        s = s + "<tr><td>#FACTORID-minadvice#</td><td>The minimum advice for a factor.  Example:  #CP469-minadvice#</td></tr>\n";
        s = s + "<tr><td>#FACTORID-maxadvice#</td><td>The maximum advice for a factor.  Example:  #CP469-maxadvice#</td></tr>\n";
        s = s + "<tr><td>#FACTORID-chart#</td><td>The display chart for a factor.  Example:  #CP469-chart#</td></tr>\n";
        // Unlike the other tokens, this one embeds a number N, which the description caps at 50.
        s = s + "<tr><td>#top N factor charts#</td><td>Display charts for the top N factors (max 50)  Example:  #top 7 factor charts#</td></tr>\n";
        s = s + "\n";
        s = s + "</table>\n";
        // The spintax example nests choice groups: braces enclose alternatives separated by |, and
        // an inner group can sit inside an outer alternative, so one rendering could be "This is
        // some text!".
        s = s + "<h2>Spintax</h2>\n<p>{This is some {spintax|content|text}!|This is {awesome|something else}!}</p>\n";
        // Only Java escaping is applied here; the rule that spintax must not contain HTML, ':' or
        // ';' is guidance printed for template authors.
        s = s + "<p>Spintax cannot contain HTML or : or ; otherwise it wont render. This rule exists to prevent conflicts with inline styles.</p>\n";
        s = s + "</body>\n";
        s = s + "</html>\n";

        return s;
    }

    /**
     * Fetch the default HeadTag
     *
     * @return
     */
    public static String getHeadTag() {
        // Returns head content without the <head> tags, with wildcard tokens in the title and
        // description. In ##TRACKED_ORDINAL# the first '#' is literal text beside the
        // #TRACKED_ORDINAL# token, so a rank of 3 would read "#3" once the token is replaced.
        // Single quotes around the description attribute avoid Java escapes, and the inline style
        // sets body text to arial at 2em.
        return "<title>#EXACT_MATCH# - #TRACKED_DOMAIN# - #DATE#</title>\n"
                + "<meta name='description' content='#DATE# - SEO recommendations for #EXACT_MATCH# - ##TRACKED_ORDINAL# #TRACKED_DOMAIN# from Cora SEO Software.'>\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<style>\n"
                + "body {\n"
                + "font-family:arial;\n"
                + "font-size:2em;\n"
                + "}\n"
                + "</style>\n";
    }

    /**
     * Fetch the default footer HTML (an image)
     *
     * @return
     */
    public static String getFooter() {
        // Default footer: one image stretched to the full page width by an inline style and loaded
        // from an external host.
        return "<img style='width:100%;' src='https://assets.northwind.example/template/foot.png'>";
    }

    /**
     * Fetch the default header HTML (a table containing text and YouTube video)
     *
     * @return
     */
    public static String getHeader() {
        // Default header: a full-width table with two cells. The left cell holds a linked logo
        // image, a descriptive paragraph and a centered link heading; the right cell holds an
        // embedded video iframe fixed at 560 by 315. Both cells align to the top, so the text and
        // the video start level.
        return "<table style='width:100%'>\n"
                + "<tr>\n"
                + "<td style='vertical-align:top;'>\n"
                + "<a href='https://northwind.example' rel='nofollow'>\n"
                + "<img style='vertical-align:top;' alt='Northwind Software' src='https://assets.northwind.example/template/logo.png'>\n"
                + "</a>\n"
                + "<p style='font-family:helvetica;font-size:18px;'>This report was created using Cora Lite from Northwind Software. "
                + "Cora Lite is desktop software for Macs and PCs that measures up to 555 possible ranking factors and uses math to figure out which ones appear to influence your rankings the most. "
                + "It measures each factor on the top 100 search results and tells you how much of each you need to be competitive with your higher ranking competitors.\n"
                + "</p>\n"
                + "<br>\n"
                + "<center>\n"
                + "<a href='https://northwind.example'>\n"
                + "<h1>Learn More</h1>\n"
                + "</a>\n"
                + "</center>\n"
                + "</td>\n"
                + "<td style='vertical-align:top;'>\n"
                + "<iframe width='560' height='315' src='https://www.youtube.com/embed/5ZokCi6-n_g' frameborder='0' allow='accelerometer; encrypted-media; gyroscope; picture-in-picture' allowfullscreen></iframe>\n"
                + "</td>\n"
                + "</tr>\n"
                + "</table>\n";
    }

}
