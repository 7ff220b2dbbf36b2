/*
 * Checks raw HTML with regexes for Twitter card meta tags and a Facebook page id tag, and reads
 * the content of the title, description and domain tags. Every method treats null HTML or no match
 * as "" or false and uses only the first match in the page.
 */
package elvabex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterUtil {

	/**
	 * Presence-only pattern: it matches just the tag start, so the tag counts whatever its content
	 * is.
	 */
	private static final Pattern twitterCardPat = Pattern.compile("<meta\\s+name=\"twitter:card\"", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	/**
	 * The content attribute must follow name directly, in double quotes; the capture stops at the
	 * next quote or '>'. For example, <meta name="twitter:title" content="Hello"> gives Hello,
	 * while a tag with content before name is not found.
	 */
	private static final Pattern twitterDescriptionPat = Pattern.compile("<meta\\s+name=\"twitter:description\"\\s+content=\"([^\">]*)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern twitterTitlePat = Pattern.compile("<meta\\s+name=\"twitter:title\"\\s+content=\"([^\">]*)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern twitterDomainPat = Pattern.compile("<meta\\s+name=\"twitter:domain\"\\s+content=\"([^\">]*)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern twitterSitePat = Pattern.compile("<meta\\s+name=\"twitter:site\"\\s+content=\"([^\">]*)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	/**
	 * These two match a property attribute rather than name, so <meta name="twitter:account_id"
	 * ...> is not detected.
	 */
	private static final Pattern twitterAccountIdPat = Pattern.compile("<meta\\s+property=\"twitter:account_id\"", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	
	private static final Pattern fbPageIdPat = Pattern.compile("<meta\\s+property=\"fb:page_id\"", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	// get twitter:description tag content
	public static String getTwitterDescription(String html) {
		// Empty string, not null, is returned for null HTML or no matching tag, so callers can't
		// tell a missing tag from an empty content attribute.
		String result = "";
		
		if (html != null) {
			Matcher m = twitterDescriptionPat.matcher(html);
			if (m.find()) {
				result = m.group(1);
			}
		}
		
		return result;
	}
	
	// get twitter:title tag content
	public static String getTwitterTitle(String html) {
		String result = "";
		
		if (html != null) {
			Matcher m = twitterTitlePat.matcher(html);
			if (m.find()) {
				result = m.group(1);
			}
		}
		
		return result;
	}
	
	// get twitter:domain tag content
	public static String getTwitterDomain(String html) {
		String result = "";
		
		if (html != null) {
			Matcher m = twitterDomainPat.matcher(html);
			if (m.find()) {
				result = m.group(1);
			}
		}
		
		return result;
	}
	
	// is there a twitter:card tag in the source?
	public static Boolean hasMetaTwitterCard(String html) {
		Boolean result = false;
		
		if (html != null) {
			Matcher m = twitterCardPat.matcher(html);
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	

	// is there a twitter:description tag?
	public static Boolean hasMetaTwitterDescription(String html) {
		Boolean result = false;
		
		if (html != null) {
			// Uses the full extraction pattern, so the tag only counts when content directly
			// follows name; the site check works the same way, while the card, account and page-id
			// checks need just the tag start.
			Matcher m = twitterDescriptionPat.matcher(html);
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	

	// is there a twitter:title tag in the source?
	public static Boolean hasMetaTwitterTitle(String html) {
		Boolean result = false;
		
		if (html != null) {
			Matcher m = twitterTitlePat.matcher(html);
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	// is there a twitter:domain tag in the source?
	public static Boolean hasMetaTwitterDomain(String html) {
		Boolean result = false;
		
		if (html != null) {
			Matcher m = twitterDomainPat.matcher(html);
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	// is there a twitter:site tag in the source?
	public static Boolean hasMetaTwitterSite(String html) {
		Boolean result = false;
		
		if (html != null) {
			Matcher m = twitterSitePat.matcher(html);
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	// is there a twitter:account_id tag in the source?
	public static Boolean hasMetaTwitterAccountId(String html) {
		Boolean result = false;
		
		if (html != null) {
			Matcher m = twitterAccountIdPat.matcher(html);
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	// is there a fb:page_id tag in the source?
	public static Boolean hasMetaFacebookPageId(String html) {
		Boolean result = false;
		
		if (html != null) {
			Matcher m = fbPageIdPat.matcher(html);
			if (m.find()) {
				result = true;
			}
			
		}
		
		return result;
	}
	
}
