/*
 * Detects and counts ad-network markers in page HTML by matching known ad click URLs for Google
 * and DoubleClick, AdRoll and the Amazon ad system. hasAds returns at the first matching network,
 * and countAds adds up the three per-network counts. Every has and count method returns false or 0
 * for null, empty or whitespace-only HTML before any matching happens.
 */
package elvabex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdUtil {
	
	private final static Pattern pat1 = Pattern.compile("https?:\\/\\/www\\.googleadservices\\.com\\/pagead\\/aclk", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);
	private final static Pattern pat2 = Pattern.compile("https?:\\/\\/d\\.adroll\\.com\\/r\\/", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);
	private final static Pattern pat3 = Pattern.compile("https?:\\/\\/googleads\\.g\\.doubleclick\\.net\\/pcs\\/click", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Same pattern as pat3; countGoogleAds counts only pat3, so each googleads click link is counted once.
	 */
	private final static Pattern pat4 = Pattern.compile("https?:\\/\\/googleads\\.g\\.doubleclick\\.net\\/pcs\\/click", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);
	private final static Pattern pat5 = Pattern.compile("https?:\\/\\/ad\\.doubleclick\\.net\\/ddm\\/ad\\/", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);
	private final static Pattern pat6 = Pattern.compile("https?:\\/\\/adclick\\.g\\.doubleclick\\.net\\/pcs\\/click", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);
	private final static Pattern pat7 = Pattern.compile("amazon-adsystem\\.com", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS);
	
	
	
	public static boolean hasAds(String html) {
		
		boolean result = false;
		
		// The checks run in the order Google, Amazon, then AdRoll, and the first true result
		// returns at once.
		if (hasGoogleAds(html)) {
			return true;
			
		}
		
		if (hasAmazonAds(html)) {
			return true;
			
		}
		
		if (hasAdRoll(html)) {
			return true;
			
		}
		
		return result;

	}

	/**
	 * Example: HTML with two googleadservices click links, one amazon-adsystem.com occurrence and
	 * no AdRoll links gives 2 + 1 + 0 = 3.
	 */
	public static Integer countAds(String html) {
		
		Integer result = 0;
		
		result += countGoogleAds(html);
		
		result += countAmazonAds(html);
		
		result += countAdRoll(html);
		
		return result;

	}

	public static boolean hasAmazonAds(String html) {
		
		
		// A blank string returns false here rather than being scanned.
		if (html!=null && !html.trim().isEmpty()) {
	
		} else {
			return false;
			
		}

		boolean result = false;

		Matcher m = pat7.matcher(html);

		if(m.find()) {  
			return true;
			
		}  

		return result;

	}
	
	public static Integer countAmazonAds(String html) {
		
		Integer result = 0;
		
		if (html!=null && !html.trim().isEmpty()) {
	
		} else {
			return 0;
			
		}

		Matcher m = pat7.matcher(html);

		// Each find resumes after the previous match, so three separate occurrences of the domain
		// count as 3.
		while(m.find()) {  
			result++;  
			
		}  

		return result;

	}
	
	public static boolean hasAdRoll(String html) {
		
		
		if (html!=null && !html.trim().isEmpty()) {
	
		} else {
			return false;
			
		}

		boolean result = false;

		Matcher m = pat2.matcher(html);

		if(m.find()) {  
			return true;
			
		}  

		return result;

	}
	
	public static Integer countAdRoll(String html) {
		
		Integer result = 0;
		
		if (html!=null && !html.trim().isEmpty()) {
	
		} else {
			return 0;
			
		}

		Matcher m = pat2.matcher(html);

		while(m.find()) {  
			result++;  
			
		}  

		return result;

	}

	public static boolean hasGoogleAds(String html) {
		
		
		if (html!=null && !html.trim().isEmpty()) {
	
		} else {
			return false;
			
		}

		boolean result = false;

		Matcher m = pat1.matcher(html);

		if(m.find()) {  
			return true;
			
		}  
		
		m = pat3.matcher(html);

		if(m.find()) {  
			return true;
			
		}  
		
		m = pat4.matcher(html);

		if(m.find()) {  
			return true;
			
		}  
		
		m = pat5.matcher(html);

		if(m.find()) {  
			return true;
			
		}  
		
		m = pat6.matcher(html);

		if(m.find()) {  
			return true;
			
		}  
		
		
		return result;

	}
	
	/**
	 * The counts from pat1, pat3, pat5 and pat6 are summed. Each of these patterns starts at the
	 * scheme and names a different host and path, so a single URL adds 1 through at most one of
	 * them.
	 */
	public static Integer countGoogleAds(String html) {
		
		Integer result = 0;
		
		if (html!=null && !html.trim().isEmpty()) {
	
		} else {
			return 0;
			
		}

		Matcher m = pat1.matcher(html);

		while(m.find()) {  
			result++;  
			
		}  
		
		m = pat3.matcher(html);

		while(m.find()) {  
			result++;  
			
		}  
		
		m = pat5.matcher(html);

		while(m.find()) {  
			result++;  
			
		}  
		
		m = pat6.matcher(html);
		
		while(m.find()) {  
			result++;  
			
		}  

		return result;

	}

}
