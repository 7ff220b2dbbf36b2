package elvabex.util;

import java.net.URI;

// LinkUtil - Methods related to the analysis of HTML links.
public class LinkUtil {

    // Returns true if a link is absolute, and false if not.
    public static Boolean isAbsoluteURL(String url){
        // Initialize our return variable.
        Boolean result = Boolean.FALSE;
        // Only http and https links count as absolute, case-insensitively; protocol-relative
        // "//host" links do not.
        if((url != null) && ((url.toLowerCase().startsWith("http:")) || (url.toLowerCase().startsWith("https:")))){
            result = true;
        }
        return result;
    }

    /*
     * Public Methods
     */
    // Returns true if a link is internal (same page or same host), and false if not.
    public static Boolean isInternalLink(String pageUrl, String linkUrl){
        // Initialize our return variable.
        Boolean result = Boolean.FALSE;
        // Check if the link is absolute (e.g. starts with http). If so, parse the difference between it and the page URL.
        if((isAbsoluteURL(linkUrl)) && (!pageUrl.trim().equalsIgnoreCase(linkUrl.trim()))){
            try {
                URI pageUri = new URI(pageUrl);
                URI linkUri = new URI(linkUrl);
                if(pageUri.compareTo(linkUri) == 0){
                    result = Boolean.TRUE;
                } else if(pageUri.getHost().equalsIgnoreCase(linkUri.getHost())){
                    result = Boolean.TRUE;
                }
            } catch(Exception e){
            }
            // If it's not an absolute URL (or it is the page itself), it's internal.
        } else {
            // Relative links, non-http schemes such as mailto:, and the page's own URL all count
            // as internal.
            result = Boolean.TRUE;
        }
        return result;
    }
}
