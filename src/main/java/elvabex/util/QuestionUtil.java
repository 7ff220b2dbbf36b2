/*
 * Pulls question-like and sentence-like runs out of free text with two regular expressions and
 * returns them in text order. Null or blank text gives an empty list.
 */
package elvabex.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionUtil {

    /**
     * A match starts with a capital letter followed by at least one more letter, then one or more
     * letter-only words separated by spaces or commas, and ends in "?". "Is it raining?" matches
     * whole, while digits or apostrophes break a run.
     */
    public static final Pattern questionPattern = Pattern.compile("((?:\\p{Lu}[\\p{L}]{1,100})(?:[\\s,]+[\\p{L}]{1,100}){1,500}\\?)", Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    /**
     * Has the same shape as questionPattern, except that a run may also end in "." or "!".
     */
    public static final Pattern sentencePattern = Pattern.compile("((?:\\p{Lu}[\\p{L}]{1,100})(?:[\\s,]+[\\p{L}]{1,100}){1,500}[\\?\\.\\!])", Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
    
     public static List<String> parseQuestions(final String text) {
        List<String> qs = new CopyOnWriteArrayList<>();
        if (text != null && !text.trim().isEmpty()){
            Matcher m = questionPattern.matcher(text);
            while (m.find()) {
                qs.add(m.group(1));
            }
        }
        return qs;
    }

    public static List<String> parseSentences(final String text) {
        List<String> qs = new CopyOnWriteArrayList<>();
        if (text != null && !text.trim().isEmpty()){
            Matcher m = sentencePattern.matcher(text);
            while (m.find()) {
                try{
                    qs.add(m.group(1));
                }catch(Exception e){
                    //ignore and move on
                }
            }
        }
        return qs;
    }
    
}
