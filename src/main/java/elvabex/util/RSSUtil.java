/*
 * Finds RSS feed addresses advertised in HTML link tags with type "application/rss+xml" and
 * returns them sorted and without duplicates in a TreeSet.
 */
package elvabex.util;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RSSUtil {

    /**
     * Only double-quoted attributes match, and href values longer than 300 characters do not
     * match. pat2 covers the opposite attribute order.
     */
    public static final Pattern pat1 = Pattern.compile("<link[^>]+?type=\"application\\/rss\\+xml\"[^>]+?href=\"([^\"]{0,300}?)\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    public static final Pattern pat2 = Pattern.compile("<link[^>]+?href=\"([^\"]{0,300}?)\"[^>]+?type=\"application\\/rss\\+xml\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

    //collects RSS feed links from link tags, with the type attribute either before or after href
    public static Set<String> getRssUrls(String html){
        Set<String> set = new TreeSet<>();
        // Null HTML gives an empty set.
        if (html == null){
            return set;
        }
        Matcher m = pat1.matcher(html);
        while (m.find()){
            set.add(m.group(1));
        }
        m = pat2.matcher(html);
        while (m.find()){
            set.add(m.group(1));
        }
        return set;
    }
}
