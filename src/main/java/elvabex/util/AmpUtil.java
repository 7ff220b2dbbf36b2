/*
 * Checks HTML for AMP markers. isAmpPage looks for an opening tag written exactly as an html
 * element whose only attribute is the lightning-bolt character or "amp". hasAmpLink looks for a
 * link element with rel="amphtml". isOrHasAmp combines the two. A null input gives FALSE from each
 * method.
 */
package elvabex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 
 * Parses HTML for indicators that the HTML is an AMP (Accelerated Mobile Page) page or has an AMP version.
 * 
 *
 */
public class AmpUtil {

	/**
	 * Exactly one space and nothing else may follow "html", so a tag such as <html amp lang="en">
	 * does not match.
	 */
	private static final Pattern ampPagePat = Pattern.compile("<html (?:⚡|amp)>", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
	private static final Pattern ampPageLinkPat = Pattern.compile("<link rel=\"amphtml\"", Pattern.MULTILINE|Pattern.CASE_INSENSITIVE|Pattern.DOTALL);

	public static Boolean isAmpPage(String html) {

		Boolean result = Boolean.FALSE;
		
		if (html==null) {
			return result;
		}

		Matcher m = ampPagePat.matcher(html);
		
		if (m.find()) {
			result = Boolean.TRUE;
		}
		
		return result;

	}

	public static Boolean hasAmpLink(String html) {

		Boolean result = Boolean.FALSE;
		
		if (html==null) {
			return result;
		}
		
		Matcher m = ampPageLinkPat.matcher(html);
		
		if (m.find()) {
			result = Boolean.TRUE;
		}
		
		return result;

	}
	
	public static Boolean isOrHasAmp(String html) {
		
		// The || short-circuits, so hasAmpLink is not called when isAmpPage is already true.
		return (isAmpPage(html) || hasAmpLink(html));
		
	}
	
}
