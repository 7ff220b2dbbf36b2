/*
 * Detects, by regular-expression search over raw page HTML, which site builder or content system
 * made a page, which affiliate networks it links to, and a few other markers such as trademark
 * signs, pingback links, and map, photo and trusted-store references. Each marker has a static
 * compiled Pattern paired with an is or has method that stops at the first match and, for some, a
 * count method that counts non-overlapping matches; null or whitespace-only input gives false or
 * 0. hasAffiliateLinks and countAffiliateLinks combine the twelve affiliate-network checks, while
 * the other markers are queried one by one. Patterns are immutable and each call makes its own
 * Matcher, so the methods share no mutable state.
 */
package elvabex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherUtil {
	
	/**
	 * Built by PatternUtil.make, so matching is case-insensitive and Unicode-aware. The search is
	 * unanchored: any occurrence of one of the three host names counts, even inside a longer host
	 * or in plain text, e.g. "WIXSTATIC.COM" or "x.wixstatic.com".
	 */
	public static final Pattern wixPat = PatternUtil.make("(?:wixstatic\\.com|wixprod\\.net|frog\\.wix\\.com)");
	
	/**
	 * A null, empty or whitespace-only string returns false before any matching; otherwise one
	 * find() over the whole text decides. The other single-pattern is and has methods follow this
	 * same shape with their own pattern.
	 */
	public static boolean isWix(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = wixPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Either of two tumblr host names anywhere in the text counts, e.g. an image src on
	 * media.tumblr.com.
	 */
	public static final Pattern tumblrPat = PatternUtil.make("(?:media\\.tumblr\\.com|assets\\.tumblr\\.com)");
	
	public static boolean isTumblr(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = tumblrPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * The \/ is just an escaped slash, so "weebly.com/uploads/" matches as well as the assets
	 * host.
	 */
	public static final Pattern weeblyPat = PatternUtil.make("(?:assets\\.weebly\\.com|weebly\\.com\\/uploads)");
	
	public static boolean isWeebly(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = weeblyPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Matches the static path on the main host or the static subdomain; a page that only mentions
	 * squarespace.com elsewhere does not match.
	 */
	public static final Pattern squarespacePat = PatternUtil.make("(?:squarespace\\.com\\/static|static\\.squarespace\\.com)");
	
	public static boolean isSquareSpace(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = squarespacePat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Any mention of sites.google.com counts, so a page that only links to such a site also makes
	 * isGoogleSites return true.
	 */
	public static final Pattern googleSitesPat = PatternUtil.make("sites\\.google\\.com");
	
	public static boolean isGoogleSites(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = googleSitesPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Requires the www host and the /static path together; blogger.com without them does not
	 * match.
	 */
	public static final Pattern bloggerPat = PatternUtil.make("www\\.blogger\\.com\\/static");
	
	public static boolean isBlogger(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = bloggerPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * An explicit http or https scheme is required, so a protocol-relative "//cdn.shopify.com/"
	 * reference does not match.
	 */
	public static final Pattern shopifyPat = PatternUtil.make("https?:\\/\\/cdn\\.shopify\\.com\\/");
	
	public static boolean isShopify(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = shopifyPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Looks for a generator meta tag whose name attribute comes before content, both double-quoted
	 * and separated by whitespace; the content only has to begin with the word, so extra text
	 * after it still matches. Reversed attributes or single quotes do not match.
	 */
	public static final Pattern stargazerPat = PatternUtil.make("<meta\\s+name=\"generator\"\\s+content=\"Stargazer");
	
	public static boolean isStargazer(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = stargazerPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Same tag shape as the Stargazer pattern; <meta name="generator" content="Drupal ...">
	 * matches, while <meta content="Drupal" name="generator"> does not.
	 */
	public static final Pattern drupalPat = PatternUtil.make("<meta\\s+name=\"generator\"\\s+content=\"Drupal");
	
	public static boolean isDrupal(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = drupalPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Same shape again, keyed on a content value that starts with Joomla.
	 */
	public static final Pattern joomlaPat = PatternUtil.make("<meta\\s+name=\"generator\"\\s+content=\"Joomla");
	
	public static boolean isJoomla(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = joomlaPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Unlike the three generator patterns above, only a single literal space may sit between <meta
	 * and name; two spaces or a newline there make isWordpress return false.
	 */
	public static final Pattern wordpressPat = PatternUtil.make("<meta name=\"generator\"\\s+content=\"WordPress");
	
	public static boolean isWordpress(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = wordpressPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Matches the trademark sign in any of four forms: the decimal entity, the hex entity, the
	 * named entity, or the literal character. Case-insensitive, so "&TRADE;" also counts.
	 */
	public static final Pattern tmPat = Pattern.compile("((?:\\&\\#8482;|\\&\\#x2122\\;|\\&trade\\;|\\\u2122))", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	/**
	 * Tries the twelve network checks in a fixed order and returns true at the first hit, so later
	 * patterns run only when earlier ones find nothing. Only null is tested here; blank text falls
	 * through every check, each of which returns false for it.
	 */
	public static boolean hasAffiliateLinks(String html) {
		boolean result = false;
		
		if (html != null) {
			if (hasAffilinet(html)) {
				return true;
			} else if (hasAmazonAffiliate(html)) {
				return true;
			} else if (hasClickBank(html)) {
				return true;
			} else if (hasCommissionJunction(html)) {
				return true;
			} else if (hasRakuten(html)) {
				return true;
			} else if (hasEbay(html)) {
				return true;
			} else if (hasWalmart(html)) {
				return true;
			} else if (hasQuinStreet(html)) {
				return true;
			} else if (hasZanox(html)) {
				return true;
			} else if (hasAdCell(html)) {
				return true;
			} else if (hasDigistore24(html)) {
				return true;
			} else if (hasBelboon(html)) {
				return true;
			}
		}
		
		return result;
	}
	
	/**
	 * Sums the twelve per-network counts instead of stopping early; e.g. two amzn.to links and one
	 * rover.ebay.com link give 3. Null gives 0.
	 */
	public static Integer countAffiliateLinks(String html) {
		Integer result = 0;
		
		if (html != null) {
			result += countAffilinet(html);
			result += countAmazonAffiliate(html);
			result += countClickBank(html);
			result += countCommissionJunction(html);
			result += countRakuten(html);
			result += countEbay(html);
			result += countWalmart(html);
			result += countQuinStreet(html);
			result += countZanox(html);
			result += countAdCell(html);
			result += countDigistore24(html);
			result += countBelboon(html);
		}
		
		return result;
	}
	
	/**
	 * Uses the trademark pattern only; trademark signs are not part of either affiliate total.
	 */
	public static boolean hasTM(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = tmPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Counts non-overlapping matches from left to right. For example, "&trade; x ™" gives 2.
	 */
	public static Integer countTM(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = tmPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	public static final Pattern belboonPat = Pattern.compile("(https?:\\/\\/www\\d*\\.belboon\\.de\\/adtracking)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasBelboon(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = belboonPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Each find() resumes after the previous match ends, so a page holding the tracking URL three
	 * times gives 3. The other count methods loop the same way over their own pattern.
	 */
	public static Integer countBelboon(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = belboonPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	public static final Pattern digistore24Pat = Pattern.compile("(\\d+\\.digistore24\\.com)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasDigistore24(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = digistore24Pat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countDigistore24(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = digistore24Pat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Only the promotion click path on the www host matches; other adcell.de URLs are ignored.
	 */
	public static final Pattern adCellPat = Pattern.compile("(https?:\\/\\/www\\.adcell\\.de\\/promotion\\/click)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasAdCell(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = adCellPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countAdCell(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = adCellPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Matches the parameter name followed by at least one digit, in any URL or text, e.g.
	 * "?zanpid=123"; "zanpid=" with no digits or "zanpid=abc" does not match.
	 */
	public static final Pattern zanoxPat = Pattern.compile("(zanpid=\\d+)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasZanox(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = zanoxPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countZanox(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = zanoxPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Requires the full redirect path on that one host; any other quinstreet.com URL is not
	 * counted.
	 */
	public static final Pattern quinstreetPat = Pattern.compile("(https?:\\/\\/hqx-qmp\\.quinstreet\\.com\\/hqxapi\\/qsctredirect\\/)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasQuinStreet(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = quinstreetPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countQuinStreet(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = quinstreetPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Counts tracking links through the rover path; other ebay.com links do not match.
	 */
	public static final Pattern ebayPat = Pattern.compile("(https?:\\/\\/rover\\.ebay\\.com\\/rover\\/)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasEbay(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = ebayPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countEbay(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = ebayPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Matches the deeplink path on that host only, over http or https.
	 */
	public static final Pattern walmartPat = Pattern.compile("(https?:\\/\\/linksynergy\\.walmart\\.com\\/deeplink)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasWalmart(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = walmartPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countWalmart(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = walmartPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Matches click URLs on the partners host; this is the first check hasAffiliateLinks runs.
	 */
	public static final Pattern affilinetPat =  Pattern.compile("(https?:\\/\\/partners\\.webmasterplan\\.com\\/click)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasAffilinet(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = affilinetPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countAffilinet(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = affilinetPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	public static final Pattern clickBankPat =  Pattern.compile("(\\.hop\\.clickbank\\.net)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasClickBank(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = clickBankPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countClickBank(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = clickBankPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Only the http scheme is written into the pattern, so an https maps link is not matched;
	 * hasGoogleMaps and countGoogleMaps are not part of the affiliate totals.
	 */
	public static final Pattern googleMapsPat =  Pattern.compile("(http:\\/\\/maps\\.google\\.com\\/maps)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasGoogleMaps(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = googleMapsPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countGoogleMaps(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = googleMapsPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	public static final Pattern cjPat = Pattern.compile("(https?:\\/\\/www\\.[a-z0-9]+\\.com\\/click-\\d+-\\d+)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasCommissionJunction(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = cjPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countCommissionJunction(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = cjPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Limited to the shop path of the .com.my host; other rakuten hosts are not counted.
	 */
	public static final Pattern rakutenPat = Pattern.compile("(https?:\\/\\/www\\.rakuten\\.com\\.my\\/shop\\/)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasRakuten(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = rakutenPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countRakuten(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = rakutenPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * The quote after rel= is optional, so both <link rel="pingback"> and <link rel=pingback>
	 * match; exactly one space must separate link and rel.
	 */
	public static final Pattern pingBackPat = Pattern.compile("(<link rel=\\\"?pingback)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	
	public static boolean hasPingBack(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = pingBackPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countPingBack(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = pingBackPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Matches the script URL under the trustedstores/api/js path; this marker has a has method
	 * only and no count method.
	 */
	public static final Pattern googleTrustedStorePat = Pattern.compile("(https?:\\/\\/www\\.googlecommerce\\.com\\/trustedstores\\/api\\/js)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	public static boolean hasGoogleTrustedStore(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = googleTrustedStorePat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Matches short links on the amzn.to host; full amazon.com URLs are not counted.
	 */
	public static final Pattern amazonAffiliatePat = Pattern.compile("(https?:\\/\\/amzn\\.to\\/)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	public static boolean hasAmazonAffiliate(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = amazonAffiliatePat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	public static Integer countAmazonAffiliate(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = amazonAffiliatePat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
	
	/**
	 * Matches photo-page URLs on the www host; a flickr.com link without /photos/ does not match.
	 */
	public static final Pattern flickrPat = Pattern.compile("(https?:\\/\\/www\\.flickr\\.com\\/photos\\/)", Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
	public static boolean hasFlickr(String html) {
		boolean result = false;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = flickrPat.matcher(html);
			
			if (m.find()) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Uses the same pattern and blank guard as hasFlickr, so hasFlickr is true exactly when this
	 * count is above zero.
	 */
	public static Integer countFlicker(String html) {
		Integer result = 0;
		
		if (html != null && !html.trim().isEmpty()) {
			Matcher m = flickrPat.matcher(html);
			
			while (m.find()) {
				result ++;
			}
		}
		
		return result;
	}
}
