/*
 * Detects comment sections in raw HTML with regular expressions. Some checks look for an embedded
 * comment provider's address, and others look for call-to-action phrases. hasComments combines
 * only the Disqus check and the phrase check; the three embed checks stand alone. getCommentCount
 * reads a number placed before the word "comments". Each check returns false, or 0 for the count,
 * on null or blank input, and true as soon as any match is found anywhere in the markup.
 */
package elvabex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class CommentUtil {

    /**
     * Built through PatternUtil.make, so its flags come from that helper rather than from this
     * class.
     */
    public final static Pattern intenseDebatePat = PatternUtil.make("intensedebate\\.com\\/commentPopup");

    /**
     * Matches anywhere in the raw text, including script URLs and attributes, not only visible
     * content.
     */
    public static boolean hasIntenseDebate(String html){
        boolean result = false;
        if (html == null || html.trim().isEmpty()){
            return false;
        }
        Matcher m = intenseDebatePat.matcher(html);
        if (m.find()){
            return true;
        }
        return result;
    }


    public final static Pattern facebookCommentsPat = PatternUtil.make("facebook\\.com\\/plugins\\/comments");

    public static boolean hasFacebookComments(String html){
        boolean result = false;
        if (html == null || html.trim().isEmpty()){
            return false;
        }
        Matcher m = facebookCommentsPat.matcher(html);
        if (m.find()){
            return true;
        }
        return result;
    }

    public final static Pattern livefyrePat = PatternUtil.make("livefyre\\.com");
    public static boolean hasLiveFyre(String html){
        boolean result = false;
        if (html == null || html.trim().isEmpty()){
            return false;
        }
        Matcher m = livefyrePat.matcher(html);
        if (m.find()){
            return true;
        }
        return result;
    }
    /**
     * The patterns have no unescaped dots or anchors, so DOTALL and MULTILINE do not change their
     * matching. \s+ lets any whitespace, including line breaks, separate the words, so "Leave\n a
     * comment" matches pat2.
     */
    public final static  Pattern pat1 = Pattern.compile("disqus\\.com",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static  Pattern pat2 = Pattern.compile("leave\\s+a\\s+comment",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static  Pattern pat3 = Pattern.compile("enter\\s+your\\s+comment",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static  Pattern pat4 = Pattern.compile("add\\s+a\\s+comment",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static  Pattern pat5 = Pattern.compile("comment\\s+on\\s+this",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static Pattern pat6 = Pattern.compile("post\\s+comment",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static Pattern pat9 = Pattern.compile("post\\s+a\\s+comment",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static Pattern pat7 = Pattern.compile("log\\s+in\\s+to\\s+comment",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static Pattern pat8 = Pattern.compile("sign\\s+in\\s+to\\s+comment",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static Pattern pat10 = Pattern.compile("submit\\s+comment",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static Pattern pat11 = Pattern.compile("comment\\s+here",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    public final static Pattern pat12 = Pattern.compile("leave\\s+a\\s+reply",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

    /**
     * Needs whitespace between the digits and the plural word, so "12 Comments" matches but "1
     * comment" does not.
     */
    public final static  Pattern commentCountPat = Pattern.compile("(\\d+)\\s+comments",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

    /**
     * Checks Disqus before the phrase list. The IntenseDebate, Facebook and Livefyre checks are
     * not consulted here.
     */
    public static boolean hasComments(String html) {

        boolean result = false;
        if (html == null || html.trim().isEmpty()) {
            return false;
        }

        if (hasDisqus(html)){
            return true;
        }
        if (hasCommentCTA(html)){
            return true;
        }

        return result;
    }

    /**
     * Tries pat2 through pat8, then pat9, pat10, pat11 and pat12, and stops at the first phrase
     * found. For example, "Leave a Reply" in any letter case matches pat12.
     */
    public static boolean hasCommentCTA(String html) {

        boolean result = false;

        if (html == null || html.trim().isEmpty()) {
            return false;
        }
        Matcher m = pat2.matcher(html);
        if (m.find()) {
            return true;
        }
        m = pat3.matcher(html);
        if (m.find()) {
            return true;
        }
        m = pat4.matcher(html);
        if (m.find()) {
            return true;
        }
        m = pat5.matcher(html);
        if (m.find()) {
            return true;
        }
        m = pat6.matcher(html);
        if (m.find()) {
            return true;
        }

        m = pat7.matcher(html);
        if (m.find()) {
            return true;
        }
        m = pat8.matcher(html);
        if (m.find()) {
            return true;
        }
        m = pat9.matcher(html);
        if (m.find()) {
            return true;
        }
        m = pat10.matcher(html);
        if (m.find()) {
            return true;
        }
        m = pat11.matcher(html);
        if (m.find()) {
            return true;
        }
        m = pat12.matcher(html);
        if (m.find()) {
            return true;
        }

        return result;

    }


    /**
     * True if "disqus.com" appears in any letter case anywhere in the HTML.
     */
    public static boolean hasDisqus(String html) {

        boolean result = false;
        if (html == null || html.trim().isEmpty()) {
            return false;
        }

        Matcher m = pat1.matcher(html);
        if (m.find()) {
            return true;
        }

        return result;
    }

    /**
     * Only the first match counts, so "3 comments ... 10 comments" gives 3. More digits than an
     * int can hold make Integer.valueOf throw NumberFormatException.
     */
    public static Integer getCommentCount(String html) {

        Integer result = 0;
        if (html == null || html.trim().isEmpty()) {
            return 0;
        }
        Matcher m = commentCountPat.matcher(html);
        if (m.find()) {
            String cnt = m.group(1);
            result = Integer.valueOf(cnt);
        }
        return result;
    }

}
