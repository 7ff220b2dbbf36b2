/*
 * Expands spintax text by repeatedly replacing a brace group such as {a|b|c} with one option
 * chosen by SecureRandom, until no matching group is left.
 */
package elvabex.util;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpintaxUtil {
	
	private static SecureRandom sr = new SecureRandom();
	
    /**
     * Braces are outside the allowed character set, so only innermost groups match. "{x|{y|z}}"
     * first resolves {y|z}, and then the outer group.
     */
    private static final Pattern spintaxPattern = Pattern.compile(
    	    "(\\{[\\p{L}\\d\\s\\|\\#\\$\\%\\&\\*\\+\\.\\,\\-\\_\\'\\\"\\!\\?]+?\\})",
    	    Pattern.UNICODE_CHARACTER_CLASS | 
    	    Pattern.DOTALL |
    	    Pattern.MULTILINE | 
    	    Pattern.CASE_INSENSITIVE);

    public static String spin(String spintax) {
    	
    	boolean found = false;

        String group = "";
        Matcher m = spintaxPattern.matcher(spintax);
        if (m.find()) {
        	found = true;
        	group = m.group(1);
	        String[] parts = group.replaceAll("[\\{\\}]", "").split("\\|");
	        String choice = parts[sr.nextInt(parts.length)];
	        // Both arguments are quoted, so the leftmost literal occurrence is replaced; that
	        // occurrence is the group just matched.
	        spintax = spintax.replaceFirst(Pattern.quote(group), Matcher.quoteReplacement(choice));
        }
        
        while(found) {
        	m = spintaxPattern.matcher(spintax);
        	found = false;
	        if (m.find()) {
	        	found = true;
	        	group = m.group(1);
		        String[] parts = group.replaceAll("[\\{\\}]", "").split("\\|");
		        String choice = parts[sr.nextInt(parts.length)];
		        spintax = spintax.replaceFirst(Pattern.quote(group), Matcher.quoteReplacement(choice));
		    }  
        }
        return spintax;
    }
}
