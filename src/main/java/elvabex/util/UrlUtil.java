/*
 * Finds absolute http and https URLs in HTML text with one shared pattern and returns them, or
 * their host names, in new lists that are empty for null input.
 */
package elvabex.util;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {
	
	public static final Pattern absolutePat = Pattern.compile("(https?:\\/\\/[^\\s\"'<>]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	
	// find all absolute URLs in the passed html
	public static List<String> getAbsoluteURLs(String html) {
		
		List<String> result = new CopyOnWriteArrayList<String>();
		
		// find all absolute URLs
		if (html != null) {
			
			Matcher m = absolutePat.matcher(html);
			while (m.find()) {
				// Duplicates are kept, in document order.
				result.add(m.group(1));
			}
			
		}
		
		return result;
		
		
	}
	
	// find all hostnames
	public static List<String> getAllHostnames(String html) {
		
		List<String> result = new CopyOnWriteArrayList<String>();
		
		// find all absolute URLs
		if (html != null) {
			
			Matcher m = absolutePat.matcher(html);
			while (m.find()) {
				try {
					String url = m.group(1);
					// Text the URL class rejects is skipped, and hosts repeat once per URL.
					URL u = new URL(url);
					if (u != null && u.getHost() != null && u.getHost().length() > 0) {
						result.add(u.getHost());
					}
				} catch (Exception e) {
					// skip malformed URLs
				}
			}
			
		}
		
		return result;
		
		
	}

}
