/*
 * Answers yes-or-no questions about a piece of text by regex search. For each of many type names
 * there is a compiled Pattern that looks for a JSON-LD "@type" key whose string value is exactly
 * that name, with or without a schema: prefix, and a static predicate that runs it. Each predicate
 * returns false at once for null or blank input. Otherwise it reports whether find() locates the
 * pattern anywhere in the text; nothing is parsed as JSON, so nesting, arrays and the markup
 * around a block play no part. The one pattern of another kind, jsonldPat, looks for a
 * type="application/ld+json" attribute and is run by hasJsonLd at the end. No state is shared
 * beyond the constant Patterns, and calls can come in any order.
 */
package elvabex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, so callers write JSONLDUtil.hasJSONLDProduct(text) and similar without
 * creating an instance, and can also use the public Pattern constants directly with their own
 * Matcher.
 */
public class JSONLDUtil {

	/**
	 * Matches the literal attribute text type="application/ld+json"; in the regex, \/ is just a
	 * slash and \+ is a literal plus. With CASE_INSENSITIVE, TYPE="Application/LD+JSON" matches.
	 * Single quotes, spaces around the equals sign or an unquoted value do not, e.g.
	 * type='application/ld+json'. MULTILINE and DOTALL have no effect because the regex has no ^,
	 * $ or dot.
	 */
	public static final Pattern jsonldPat = Pattern.compile("type=\"application\\/ld\\+json\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static final Pattern ProductPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Product\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true if ProductPat occurs anywhere in the text, including inside a nested object.
	 * For example, a Product that appears only as an item inside an ItemList still counts.
	 */
	public static boolean hasJSONLDProduct(String jsonld) {
		// This holds the value for both negative exits, while the positive exit returns true
		// directly, so the method yields false unless find() succeeds.
		boolean exists = false;
		
		// Null, empty and whitespace-only input give false before any regex work. trim() strips
		// characters up to U+0020, so a string of only spaces, tabs and newlines counts as blank.
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		// A fresh Matcher is made per call. The Matcher carries the search position, while the
		// static Pattern carries none, so nothing from one call reaches the next.
		Matcher m = ProductPat.matcher(jsonld);
		// find() looks for the first occurrence anywhere in the text, rather than needing the
		// whole text to match as matches() would. It stops at the first hit, so later occurrences
		// are never examined.
		if (m.find()) return true;
				
		
		// This is reached when the text is non-blank but holds no match. It returns the same false
		// as the blank case, so a false result does not say which of the two happened.
		return exists;
	}
	
	public static final Pattern ListenActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ListenAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * The steps are the same as in hasJSONLDProduct: the blank check, a fresh Matcher, then a
	 * first-hit search with ListenActionPat.
	 */
	public static boolean hasJSONLDListenAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ListenActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}

	public static final Pattern CreateActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?CreateAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * This check is independent of the other action checks. Text holding both a CreateAction and
	 * an UpdateAction makes both methods true; nothing here picks one type over another.
	 */
	public static boolean hasJSONLDCreateAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CreateActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	public static final Pattern AssessActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AssessAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAssessAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AssessActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	public static final Pattern AchieveActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AchieveAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAchieveAction(String jsonld) {
		boolean exists = false;
		
		// Blank input such as "  \n" is false here without any regex running. Non-blank text
		// without the pattern is false too, at the last line.
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AchieveActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}

	public static final Pattern ConsumeActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ConsumeAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDConsumeAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ConsumeActionPat.matcher(jsonld);
		// A single hit is enough; neither the number of matches nor their positions is reported to
		// the caller.
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * The quotes bound the name on both sides. "FindActionX" and "MyFindAction" both fail; only
	 * "FindAction" or "schema:FindAction" between quotes matches.
	 */
	public static final Pattern FindActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?FindAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDFindAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = FindActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	public static final Pattern InteractActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?InteractAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns whether InteractActionPat is found. The input is only read, never changed, so the
	 * same string can be passed to many of these checks in turn.
	 */
	public static boolean hasJSONLDInteractAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = InteractActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * A space inside the quotes breaks the match: " MoveAction" with a leading space, or
	 * "MoveAction " with a trailing one, does not match.
	 */
	public static final Pattern MoveActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MoveAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMoveAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MoveActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * UNICODE_CHARACTER_CLASS also switches on Unicode-aware case folding. CASE_INSENSITIVE
	 * therefore compares letters beyond ASCII here, not only A to Z.
	 */
	public static final Pattern OrganizeActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?OrganizeAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * The result depends only on the text; it does not depend on any earlier call or on which
	 * other checks have run.
	 */
	public static boolean hasJSONLDOrganizeAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OrganizeActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	public static final Pattern PlayActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?PlayAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPlayAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PlayActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * A block typed "WebSite" with a nested potentialAction typed "SearchAction" makes both this
	 * method and hasJSONLDWebSite true.
	 */
	public static final Pattern SearchActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SearchAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Runs SearchActionPat over the text and reports the first hit, if any.
	 */
	public static boolean hasJSONLDSearchAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SearchActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Only the exact name matches. A value with another word in front, such as "BuyTradeAction",
	 * fails because the quote or schema: must come directly before "TradeAction".
	 */
	public static final Pattern TradeActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?TradeAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true only when the exact value "TradeAction" is found. A block typed with a longer
	 * name built on it is left to that name's own check, if one exists.
	 */
	public static boolean hasJSONLDTradeAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = TradeActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * schema: is the only prefix allowed, and it is matched without regard to case, so
	 * "SCHEMA:TransferAction" matches.
	 */
	public static final Pattern TransferActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?TransferAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDTransferAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = TransferActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "UpdateAction" must stand alone between the quotes. A value such as "UpdateAction, Thing"
	 * holds a comma before the closing quote and so does not match.
	 */
	public static final Pattern UpdateActionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?UpdateAction\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Single quotes around the key or value are not accepted. 'UpdateAction' in a JavaScript-style
	 * object literal makes this false.
	 */
	public static boolean hasJSONLDUpdateAction(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = UpdateActionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}

	
	/**
	 * Matches only the literal value "CreativeWork". Text typed only as "Article" or another
	 * narrower name makes this false, as no type hierarchy is applied.
	 */
	public static final Pattern CreativeWorkPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?CreativeWork\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCreativeWork(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CreativeWorkPat.matcher(jsonld);
		// Returns true as soon as the first "CreativeWork" value is found, even if the text also
		// declares many other types.
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Article" alone. "NewsArticle" and "ScholarlyArticle" do not match, because the
	 * opening quote must come right before "Article" or schema:. Text holding only a NewsArticle
	 * makes this method false.
	 */
	public static final Pattern ArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Article\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * To treat any article-like block as an article, a caller has to combine this with
	 * hasJSONLDNewsArticle, hasJSONLDScholarlyArticle and the others, since each tests one exact
	 * name.
	 */
	public static boolean hasJSONLDArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Does not match the more specific names that follow, such as "AnalysisNewsArticle", because
	 * the quote fixes where the name starts. Each of those has its own pattern.
	 */
	public static final Pattern NewsArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?NewsArticle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * If the text declares only "OpinionNewsArticle", this returns false while
	 * hasJSONLDOpinionNewsArticle returns true.
	 */
	public static boolean hasJSONLDNewsArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = NewsArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "AnalysisNewsArticle" and "schema:AnalysisNewsArticle", in any letter case.
	 */
	public static final Pattern AnalysisNewsArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AnalysisNewsArticle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAnalysisNewsArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AnalysisNewsArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, so "askpublicnewsarticle" in lower case matches too.
	 */
	public static final Pattern AskPublicNewsArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AskPublicNewsArticle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAskPublicNewsArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AskPublicNewsArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * The closing quote keeps this from matching a value that continues past
	 * "BackgroundNewsArticle" with more letters.
	 */
	public static final Pattern BackgroundNewsArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BackgroundNewsArticle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBackgroundNewsArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BackgroundNewsArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "OpinionNewsArticle". Plain "NewsArticle" elsewhere in the same text does not affect
	 * this result.
	 */
	public static final Pattern OpinionNewsArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?OpinionNewsArticle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDOpinionNewsArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OpinionNewsArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ReportageNewsArticle" is not matched by ReportPat, because after "Report" ReportPat needs a
	 * closing quote, not "age". Only this pattern finds it.
	 */
	public static final Pattern ReportageNewsArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ReportageNewsArticle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDReportageNewsArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ReportageNewsArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ReviewNewsArticle" is matched here and not by ReviewPat, whose closing quote must follow
	 * "Review" directly.
	 */
	public static final Pattern ReviewNewsArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ReviewNewsArticle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDReviewNewsArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ReviewNewsArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches the value "Report" alone. Given "ReportageNewsArticle", the regex reaches "Report",
	 * then finds "a" where it needs a quote, and fails.
	 */
	public static final Pattern ReportPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Report\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true only for the exact value "Report", with or without schema:.
	 */
	public static boolean hasJSONLDReport(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ReportPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * The whole value must be "Periodical". A value such as "PeriodicalIssue" fails at the missing
	 * closing quote.
	 */
	public static final Pattern PeriodicalPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Periodical\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPeriodical(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PeriodicalPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "PublicationIssue" and not "PublicationVolume"; the two share a prefix but differ
	 * before the closing quote.
	 */
	public static final Pattern PublicationIssuePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?PublicationIssue\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPublicationIssue(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PublicationIssuePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, as in PublicationIssuePat above, so "publicationvolume" in lower-cased
	 * input matches.
	 */
	public static final Pattern PublicationVolumePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?PublicationVolume\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPublicationVolume(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PublicationVolumePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ScholarlyArticle" is matched whole. "MedicalScholarlyArticle" fails here because its first
	 * letter follows the quote where "S" is required.
	 */
	public static final Pattern ScholarlyArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ScholarlyArticle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns false for a page typed only as "MedicalScholarlyArticle";
	 * hasJSONLDMedicalScholarlyArticle covers that value.
	 */
	public static boolean hasJSONLDScholarlyArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ScholarlyArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches the exact value "MedicalScholarlyArticle", with optional schema: and in any case.
	 */
	public static final Pattern MedicalScholarlyArticlePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MedicalScholarlyArticle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMedicalScholarlyArticle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MedicalScholarlyArticlePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "SocialMediaPosting" but not "DiscussionForumPosting" or "BlogPosting", which differ
	 * before the closing quote.
	 */
	public static final Pattern SocialMediaPostingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SocialMediaPosting\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSocialMediaPosting(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SocialMediaPostingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Person" only. A nested author typed "Person" inside an Article makes this true even
	 * though the top block is not a Person.
	 */
	public static final Pattern PersonPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Person\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Searches the whole text, so any Person object anywhere, author, publisher or mentioned
	 * entity, gives true.
	 */
	public static boolean hasJSONLDPerson(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PersonPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "WebPage" alone. A value such as "AboutPage" or "WebPageElement" does not match, since each
	 * differs from "WebPage" between the two quotes.
	 */
	public static final Pattern WebPagePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?WebPage\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true when any object in the text declares "WebPage". Pages that describe themselves
	 * only as "WebSite" return false here.
	 */
	public static boolean hasJSONLDWebPage(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = WebPagePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "BlogPosting" matches, but "LiveBlogPosting" does not, since "L" follows the quote where "B"
	 * or schema: is required.
	 */
	public static final Pattern BlogPostingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BlogPosting\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBlogPosting(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BlogPostingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "LiveBlogPosting". A text with both a live blog and a plain BlogPosting makes both
	 * this and hasJSONLDBlogPosting true.
	 */
	public static final Pattern LiveBlogPostingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?LiveBlogPosting\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDLiveBlogPosting(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = LiveBlogPostingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Event" as the whole value. "BroadcastEvent" and "OnDemandEvent" do not match because of the
	 * opening quote, so a page typed only with those makes this false.
	 */
	public static final Pattern EventPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Event\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * The check ignores where the Event object sits; an event nested under an organization's
	 * "event" key still counts.
	 */
	public static boolean hasJSONLDEvent(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = EventPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "DiscussionForumPosting"; the optional schema: prefix and any letter case are
	 * accepted.
	 */
	public static final Pattern DiscussionForumPostingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?DiscussionForumPosting\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDiscussionForumPosting(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DiscussionForumPostingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "InteractionCounter", which commonly appears nested inside other objects. find()
	 * scans the whole text, so nesting depth does not matter.
	 */
	public static final Pattern InteractionCounterPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?InteractionCounter\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDInteractionCounter(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = InteractionCounterPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Blog" must be the full value. Because of the closing quote, "BlogPosting" fails after
	 * "Blog" where a quote is required.
	 */
	public static final Pattern BlogPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Blog\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for a block typed "Blog"; postings on their own do not make this true.
	 */
	public static boolean hasJSONLDBlog(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BlogPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Book" alone. "Audiobook" fails at the opening quote and "BookStore" at the closing one.
	 */
	public static final Pattern BookPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Book\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Matches a Book anywhere in the text, including one named as the subject of a Review.
	 */
	public static boolean hasJSONLDBook(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BookPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Offer" does not match "AggregateOffer". That one is found only by AggregateOfferPat.
	 */
	public static final Pattern OfferPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Offer\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for "Offer". Since find() scans everything, an Offer nested inside a Product's
	 * offers key makes both this and hasJSONLDProduct true.
	 */
	public static boolean hasJSONLDOffer(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OfferPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Audiobook" matches in any case, e.g. "AudioBook" with a capital B, because of
	 * CASE_INSENSITIVE.
	 */
	public static final Pattern AudiobookPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Audiobook\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAudiobook(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AudiobookPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Chapter" must be the whole value between the quotes.
	 */
	public static final Pattern ChapterPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Chapter\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDChapter(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ChapterPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Collection" is matched exactly. Longer values that begin with it fail at the closing quote.
	 */
	public static final Pattern CollectionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Collection\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCollection(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CollectionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Question". A Q&A block typically pairs it with nested "Answer" objects, which
	 * hasJSONLDAnswer finds on its own.
	 */
	public static final Pattern QuestionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Question\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDQuestion(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = QuestionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Answer" as the full value only.
	 */
	public static final Pattern AnswerPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Answer\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Independent of hasJSONLDQuestion. Text with an Answer but no Question returns true here and
	 * false there.
	 */
	public static boolean hasJSONLDAnswer(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AnswerPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Conversation" with an optional schema: prefix.
	 */
	public static final Pattern ConversationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Conversation\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDConversation(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ConversationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Course" alone. "CourseInstance" and "GolfCourse" do not match, one failing at the closing
	 * quote and the other at the opening one.
	 */
	public static final Pattern CoursePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Course\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for a block typed "Course"; a page listing only CourseInstance objects gives
	 * false.
	 */
	public static boolean hasJSONLDCourse(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CoursePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "CourseInstance" and nothing shorter, so a plain Course does not make this true.
	 */
	public static final Pattern CourseInstancePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?CourseInstance\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCourseInstance(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CourseInstancePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "TVSeries". Case is ignored, so "TvSeries" and "tvseries" also match.
	 */
	public static final Pattern TVSeriesPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?TVSeries\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDTVSeries(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = TVSeriesPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "TVSeason" exactly; the season number or name inside the block plays no part.
	 */
	public static final Pattern TVSeasonPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?TVSeason\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDTVSeason(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = TVSeasonPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "TVEpisode". An episode nested under a TVSeries makes both this and
	 * hasJSONLDTVSeries true.
	 */
	public static final Pattern TVEpisodePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?TVEpisode\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDTVEpisode(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = TVEpisodePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "BroadcastEvent" whole; it is not matched by EventPat because the opening quote must come
	 * right before "Event".
	 */
	public static final Pattern BroadcastEventPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BroadcastEvent\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBroadcastEvent(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BroadcastEventPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "BroadcastService" only.
	 */
	public static final Pattern BroadcastServicePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BroadcastService\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBroadcastService(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BroadcastServicePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "OnDemandEvent" whole; plain "Event" in the same text does not affect this result.
	 */
	public static final Pattern OnDemandEventPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?OnDemandEvent\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDOnDemandEvent(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OnDemandEventPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "RadioSeries"; "RadioEpisode" differs before the closing quote and is left to its
	 * own pattern.
	 */
	public static final Pattern RadioSeriesPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?RadioSeries\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDRadioSeries(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = RadioSeriesPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "RadioEpisode" exactly, in any case.
	 */
	public static final Pattern RadioEpisodePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?RadioEpisode\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDRadioEpisode(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = RadioEpisodePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Newspaper". A value such as "NewspaperArticle" fails at the closing quote.
	 */
	public static final Pattern NewspaperPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Newspaper\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDNewspaper(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = NewspaperPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "DataFeed" must be the whole value.
	 */
	public static final Pattern DataFeedPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?DataFeed\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDataFeed(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DataFeedPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "DigitalDocument" but not "DigitalDocumentPermissionType", which fails where the
	 * closing quote is required after "Document".
	 */
	public static final Pattern DigitalDocumentPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?DigitalDocument\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDigitalDocument(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DigitalDocumentPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches the full name "DigitalDocumentPermissionType", which is often a nested value inside
	 * a document's permission data.
	 */
	public static final Pattern DigitalDocumentPermissionTypePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?DigitalDocumentPermissionType\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDigitalDocumentPermissionType(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DigitalDocumentPermissionTypePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Game" alone. "VideoGame" fails at the opening quote, so a page typed only as a VideoGame
	 * makes this false.
	 */
	public static final Pattern GamePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Game\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDGame(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = GamePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "PeopleAudience"; a nested audience object anywhere in the text is enough.
	 */
	public static final Pattern PeopleAudiencePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?PeopleAudience\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPeopleAudience(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PeopleAudiencePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "QuantitativeValue" exactly. Such objects usually appear nested, and they still count
	 * because the whole text is searched.
	 */
	public static final Pattern QuantitativeValuePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?QuantitativeValue\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDQuantitativeValue(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = QuantitativeValuePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "VideoGame". It is independent of GamePat, so a VideoGame block does not make
	 * hasJSONLDGame true.
	 */
	public static final Pattern VideoGamePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?VideoGame\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDVideoGame(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = VideoGamePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "AggregateRating", found even when nested under a Product or a LocalBusiness.
	 */
	public static final Pattern AggregateRatingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AggregateRating\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for an AggregateRating anywhere in the text. Whether the rating values inside
	 * are present or sensible is not checked.
	 */
	public static boolean hasJSONLDAggregateRating(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AggregateRatingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Organization" alone. "NewsMediaOrganization" and "GovernmentOrganization" fail at the
	 * opening quote, so each needs its own check.
	 */
	public static final Pattern OrganizationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Organization\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * A publisher object typed "Organization" nested inside an Article is enough to make this
	 * true.
	 */
	public static boolean hasJSONLDOrganization(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OrganizationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "SoftwareApplication" but not "MobileApplication", which differs right after the
	 * opening quote.
	 */
	public static final Pattern SoftwareApplicationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SoftwareApplication\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSoftwareApplication(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SoftwareApplicationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "HowTo" exactly. "HowToStep", "HowToTool" and the other HowTo names fail at the closing
	 * quote, which must follow "HowTo" directly.
	 */
	public static final Pattern HowToPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HowTo\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * A Recipe page whose steps are typed "HowToStep" does not make this true unless some object
	 * is typed "HowTo" itself.
	 */
	public static boolean hasJSONLDHowTo(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HowToPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, so "recipe" and "SCHEMA:Recipe" match, as in the nearby
	 * NutritionInformationPat and HowTo patterns.
	 */
	public static final Pattern RecipePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Recipe\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDRecipe(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = RecipePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "NutritionInformation", usually nested inside a Recipe; nesting depth does not
	 * matter to find().
	 */
	public static final Pattern NutritionInformationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?NutritionInformation\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDNutritionInformation(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = NutritionInformationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "MonetaryAmount" whole, in any case, with an optional schema: prefix.
	 */
	public static final Pattern MonetaryAmountPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MonetaryAmount\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMonetaryAmount(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MonetaryAmountPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HowToTool" only, not the shorter "HowTo".
	 */
	public static final Pattern HowToToolPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HowToTool\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHowToTool(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HowToToolPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "HowToSupply" exactly.
	 */
	public static final Pattern HowToSupplyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HowToSupply\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHowToSupply(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HowToSupplyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HowToSection". Sections holding "HowToStep" objects make both this and
	 * hasJSONLDHowToStep true.
	 */
	public static final Pattern HowToSectionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HowToSection\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHowToSection(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HowToSectionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "HowToStep" whole. A text with steps inside sections is found by this pattern and by
	 * HowToSectionPat on their own.
	 */
	public static final Pattern HowToStepPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HowToStep\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHowToStep(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HowToStepPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HowToDirection" only.
	 */
	public static final Pattern HowToDirectionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HowToDirection\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHowToDirection(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HowToDirectionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "HowToTip" exactly, with optional schema: and ignoring case.
	 */
	public static final Pattern HowToTipPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HowToTip\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHowToTip(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HowToTipPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Legislation" alone. "LegislationObject" fails at the closing quote, which must follow
	 * "Legislation".
	 */
	public static final Pattern LegislationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Legislation\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDLegislation(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = LegislationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches the literal value "Thing" only. Objects typed with any narrower name do not count,
	 * as no type hierarchy is applied.
	 */
	public static final Pattern ThingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Thing\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true only when some object is typed exactly "Thing". A typical page typed "Product"
	 * or "Article" gives false here.
	 */
	public static boolean hasJSONLDThing(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ThingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "LegislationObject" only, not "Legislation".
	 */
	public static final Pattern LegislationObjectPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?LegislationObject\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDLegislationObject(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = LegislationObjectPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Museum" must be the whole value.
	 */
	public static final Pattern MuseumPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Museum\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMuseum(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MuseumPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Map" exactly, so a longer value such as "MapCategoryType" fails at the closing
	 * quote.
	 */
	public static final Pattern MapPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Map\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMap(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MapPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "MediaObject" alone. "AudioObject", "ImageObject" and "VideoObject" fail at the opening
	 * quote, so this is false for a page with only those.
	 */
	public static final Pattern MediaObjectPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MediaObject\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true only for the exact value "MediaObject"; the three object checks that follow
	 * handle their own names.
	 */
	public static boolean hasJSONLDMediaObject(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MediaObjectPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, so "audioobject" matches here, as "imageobject" and "videoobject" match the
	 * neighbouring patterns.
	 */
	public static final Pattern AudioObjectPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AudioObject\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAudioObject(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AudioObjectPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "ImageObject". A nested image under a logo or image key is enough to make this true.
	 */
	public static final Pattern ImageObjectPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ImageObject\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDImageObject(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ImageObjectPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "VideoObject" with optional schema: in any case.
	 */
	public static final Pattern VideoObjectPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?VideoObject\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for a VideoObject found anywhere. Thumbnails or other ImageObject parts of it
	 * are reported separately by hasJSONLDImageObject.
	 */
	public static boolean hasJSONLDVideoObject(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = VideoObjectPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Menu" alone. "MenuSection" and "MenuItem" fail at the closing quote, so each has its own
	 * check.
	 */
	public static final Pattern MenuPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Menu\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMenu(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MenuPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MenuSection" only.
	 */
	public static final Pattern MenuSectionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MenuSection\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMenuSection(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MenuSectionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, as in EmailMessagePat below. The quotes keep it from matching
	 * "EmailMessage".
	 */
	public static final Pattern MessagePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Message\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMessage(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MessagePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "EmailMessage", and MessagePat does not, so a page with only an EmailMessage makes
	 * hasJSONLDMessage false.
	 */
	public static final Pattern EmailMessagePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?EmailMessage\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDEmailMessage(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = EmailMessagePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Movie" whole. "MovieTheater" and "MovieRentalStore" fail at the closing quote after
	 * "Movie".
	 */
	public static final Pattern MoviePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Movie\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for a block typed "Movie", with or without schema:.
	 */
	public static boolean hasJSONLDMovie(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MoviePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MusicComposition" exactly.
	 */
	public static final Pattern MusicCompositionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MusicComposition\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMusicComposition(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MusicCompositionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "MusicPlaylist" whole.
	 */
	public static final Pattern MusicPlaylistPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MusicPlaylist\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMusicPlaylist(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MusicPlaylistPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MusicRecording". Tracks nested inside a MusicAlbum or MusicPlaylist still count.
	 */
	public static final Pattern MusicRecordingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MusicRecording\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMusicRecording(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MusicRecordingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, as in the other Music patterns.
	 */
	public static final Pattern MusicAlbumPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MusicAlbum\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMusicAlbum(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MusicAlbumPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "MusicRelease" exactly. A "MusicAlbum" value does not match, since the names differ after
	 * "Music".
	 */
	public static final Pattern MusicReleasePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MusicRelease\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMusicRelease(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MusicReleasePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "ItemList". A list of Product items makes both this and hasJSONLDProduct true.
	 */
	public static final Pattern ItemListPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ItemList\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true as soon as one ItemList is found; the number of listed items is not examined.
	 */
	public static boolean hasJSONLDItemList(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ItemListPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Painting" whole, with optional schema: and in any case.
	 */
	public static final Pattern PaintingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Painting\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPainting(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PaintingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, so "quotation" in lower case matches.
	 */
	public static final Pattern QuotationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Quotation\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDQuotation(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = QuotationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MobileApplication" only. SoftwareApplicationPat does not match it, because the
	 * names differ right after the quote.
	 */
	public static final Pattern MobileApplicationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MobileApplication\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMobileApplication(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MobileApplicationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "WebSite" exactly; case is ignored, so "Website" with a lower-case s matches too.
	 */
	public static final Pattern WebSitePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?WebSite\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for a WebSite block, often found together with a nested SearchAction, which has
	 * its own check.
	 */
	public static boolean hasJSONLDWebSite(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = WebSitePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Review" alone. "ReviewNewsArticle" fails at the closing quote, which must follow "Review"
	 * directly.
	 */
	public static final Pattern ReviewPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Review\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for a Review anywhere in the text, including reviews nested under a Product.
	 */
	public static boolean hasJSONLDReview(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ReviewPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "JobPosting" with an optional schema: prefix.
	 */
	public static final Pattern JobPostingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?JobPosting\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDJobPosting(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = JobPostingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Language" exactly. A value such as "ComputerLanguage" fails because it does not start right
	 * after the quote.
	 */
	public static final Pattern LanguagePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Language\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDLanguage(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = LanguagePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, as in MenuPat and MenuSectionPat, so "menuitem" matches.
	 */
	public static final Pattern MenuItemPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MenuItem\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMenuItem(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MenuItemPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, so "occupation" in lower case matches.
	 */
	public static final Pattern OccupationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Occupation\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDOccupation(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OccupationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Service" alone. "FinancialService", "ServiceChannel" and "ProfessionalService" all fail
	 * here, at one quote or the other.
	 */
	public static final Pattern ServicePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Service\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true only when the exact value "Service" appears. The more specific service names
	 * have their own checks.
	 */
	public static boolean hasJSONLDService(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ServicePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "FinancialProduct"; ProductPat does not, since "Financial" comes between the quote
	 * and "Product".
	 */
	public static final Pattern FinancialProductPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?FinancialProduct\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDFinancialProduct(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = FinancialProductPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, as in OfferPat. Because of the leading quote, OfferPat does not match
	 * "AggregateOffer", so an aggregate-only block makes only this method true.
	 */
	public static final Pattern AggregateOfferPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AggregateOffer\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAggregateOffer(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AggregateOfferPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "CreditCard" whole, in any case.
	 */
	public static final Pattern CreditCardPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?CreditCard\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCreditCard(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CreditCardPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Pharmacy" only.
	 */
	public static final Pattern PharmacyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Pharmacy\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPharmacy(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PharmacyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "DryCleaningOrLaundry" exactly; the "Or" is part of the literal name, not an alternative in
	 * the regex.
	 */
	public static final Pattern DryCleaningOrLaundryPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?DryCleaningOrLaundry\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDryCleaningOrLaundry(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DryCleaningOrLaundryPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored. "EducationalOrganization" is not matched by OrganizationPat, since the name
	 * must start right after the quote or schema: prefix.
	 */
	public static final Pattern EducationalOrganizationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?EducationalOrganization\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDEducationalOrganization(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = EducationalOrganizationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Corporation" with optional schema:; OrganizationPat does not match this value.
	 */
	public static final Pattern CorporationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Corporation\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCorporation(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CorporationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, so "collegeoruniversity" and other case variants match.
	 */
	public static final Pattern CollegeOrUniversityPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?CollegeOrUniversity\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCollegeOrUniversity(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CollegeOrUniversityPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored. The quotes keep it from matching longer names that end in Business, such as
	 * "AutomotiveBusiness".
	 */
	public static final Pattern LocalBusinessPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?LocalBusiness\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDLocalBusiness(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = LocalBusinessPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "GovernmentOrganization" whole; it is not found by OrganizationPat because the quote must
	 * come right before "Organization".
	 */
	public static final Pattern GovernmentOrganizationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?GovernmentOrganization\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDGovernmentOrganization(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = GovernmentOrganizationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "ContactPoint", usually nested under an organization; the depth does not matter.
	 */
	public static final Pattern ContactPointPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ContactPoint\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDContactPoint(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ContactPointPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "CivicAudience" exactly.
	 */
	public static final Pattern CivicAudiencePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?CivicAudience\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCivicAudience(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CivicAudiencePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "ServiceChannel"; ServicePat does not, because it needs a quote right after
	 * "Service".
	 */
	public static final Pattern ServiceChannelPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ServiceChannel\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDServiceChannel(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ServiceChannelPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Hospital" whole, with optional schema:.
	 */
	public static final Pattern HospitalPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Hospital\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHospital(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HospitalPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Dentist" exactly, in any case.
	 */
	public static final Pattern DentistPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Dentist\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDentist(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DentistPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Physician" alone.
	 */
	public static final Pattern PhysicianPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Physician\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPhysician(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PhysicianPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "NGO". With case ignored, "ngo" and "Ngo" also match.
	 */
	public static final Pattern NGOPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?NGO\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDNGO(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = NGOPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "SportsTeam" whole. It differs from "SportsClub" and "SportsOrganization" before the closing
	 * quote.
	 */
	public static final Pattern SportsTeamPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SportsTeam\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSportsTeam(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SportsTeamPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, as in SportsTeamPat and SportsClubPat. "SportsOrganization" is not matched
	 * by OrganizationPat.
	 */
	public static final Pattern SportsOrganizationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SportsOrganization\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSportsOrganization(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SportsOrganizationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MusicGroup" only.
	 */
	public static final Pattern MusicGroupPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MusicGroup\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMusicGroup(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MusicGroupPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "AnimalShelter" exactly.
	 */
	public static final Pattern AnimalShelterPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AnimalShelter\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAnimalShelter(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AnimalShelterPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "AutomotiveBusiness". LocalBusinessPat does not match it, because "Automotive" is
	 * where "Local" is required.
	 */
	public static final Pattern AutomotiveBusinessPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AutomotiveBusiness\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAutomotiveBusiness(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AutomotiveBusinessPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "AutoBodyShop" whole.
	 */
	public static final Pattern AutoBodyShopPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AutoBodyShop\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAutoBodyShop(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AutoBodyShopPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "AutoDealer" and not "MotorcycleDealer", which differs right after the opening
	 * quote.
	 */
	public static final Pattern AutoDealerPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AutoDealer\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAutoDealer(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AutoDealerPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "AutoPartsStore" exactly. StorePat does not match it, because the quote must be directly
	 * before "Store".
	 */
	public static final Pattern AutoPartsStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AutoPartsStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAutoPartsStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AutoPartsStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "AutoRental" only.
	 */
	public static final Pattern AutoRentalPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AutoRental\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAutoRental(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AutoRentalPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "AutoRepair" whole, in any case.
	 */
	public static final Pattern AutoRepairPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AutoRepair\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAutoRepair(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AutoRepairPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MotorcycleDealer"; AutoDealerPat does not match this value.
	 */
	public static final Pattern MotorcycleDealerPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MotorcycleDealer\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMotorcycleDealer(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MotorcycleDealerPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ChildCare" exactly.
	 */
	public static final Pattern ChildCarePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ChildCare\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDChildCare(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ChildCarePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "AdultEntertainment" only.
	 */
	public static final Pattern AdultEntertainmentPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AdultEntertainment\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAdultEntertainment(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AdultEntertainmentPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "EntertainmentBusiness" whole. LocalBusinessPat does not match it.
	 */
	public static final Pattern EntertainmentBusinessPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?EntertainmentBusiness\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDEntertainmentBusiness(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = EntertainmentBusinessPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "AmusementPark" exactly.
	 */
	public static final Pattern AmusementParkPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AmusementPark\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAmusementPark(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AmusementParkPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ArtGallery" whole.
	 */
	public static final Pattern ArtGalleryPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ArtGallery\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDArtGallery(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ArtGalleryPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Casino" only.
	 */
	public static final Pattern CasinoPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Casino\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCasino(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CasinoPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ComedyClub" exactly. It is not matched by any other club pattern here, since each name is
	 * fixed between quotes.
	 */
	public static final Pattern ComedyClubPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ComedyClub\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDComedyClub(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ComedyClubPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MovieTheater"; MoviePat does not, because MoviePat needs a quote right after
	 * "Movie".
	 */
	public static final Pattern MovieTheaterPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MovieTheater\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMovieTheater(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MovieTheaterPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "NightClub" whole, in any case.
	 */
	public static final Pattern NightClubPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?NightClub\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDNightClub(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = NightClubPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "FinancialService" only. ServicePat does not match this value.
	 */
	public static final Pattern FinancialServicePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?FinancialService\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDFinancialService(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = FinancialServicePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored. ServicePat and FinancialServicePat do not match "AccountingService", so
	 * only this method reports it.
	 */
	public static final Pattern AccountingServicePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AccountingService\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAccountingService(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AccountingServicePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "BankOrCreditUnion" exactly; "Or" is part of the literal name.
	 */
	public static final Pattern BankOrCreditUnionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BankOrCreditUnion\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBankOrCreditUnion(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BankOrCreditUnionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "InsuranceAgency" only; "TravelAgency" differs right after the opening quote.
	 */
	public static final Pattern InsuranceAgencyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?InsuranceAgency\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDInsuranceAgency(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = InsuranceAgencyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "FoodEstablishment" whole. A block typed "Restaurant" does not make this true, as no type
	 * hierarchy is applied.
	 */
	public static final Pattern FoodEstablishmentPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?FoodEstablishment\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true only for the exact value "FoodEstablishment". Bakeries, bars and restaurants
	 * each need their own check.
	 */
	public static boolean hasJSONLDFoodEstablishment(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = FoodEstablishmentPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Bakery" exactly.
	 */
	public static final Pattern BakeryPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Bakery\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBakery(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BakeryPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "BarOrPub" whole.
	 */
	public static final Pattern BarOrPubPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BarOrPub\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBarOrPub(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BarOrPubPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Brewery" only.
	 */
	public static final Pattern BreweryPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Brewery\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBrewery(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BreweryPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "CafeOrCoffeeShop" exactly. The accented "Café" spelling does not match, since "e" and "é"
	 * are different letters even with case ignored.
	 */
	public static final Pattern CafeOrCoffeeShopPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?CafeOrCoffeeShop\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCafeOrCoffeeShop(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CafeOrCoffeeShopPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Distillery".
	 */
	public static final Pattern DistilleryPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Distillery\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDistillery(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DistilleryPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "FastFoodRestaurant" whole. RestaurantPat does not match it, because "FastFood" sits between
	 * the quote and "Restaurant".
	 */
	public static final Pattern FastFoodRestaurantPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?FastFoodRestaurant\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDFastFoodRestaurant(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = FastFoodRestaurantPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "IceCreamShop" exactly.
	 */
	public static final Pattern IceCreamShopPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?IceCreamShop\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDIceCreamShop(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = IceCreamShopPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Restaurant" alone; "FastFoodRestaurant" fails at the opening quote.
	 */
	public static final Pattern RestaurantPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Restaurant\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for a block typed exactly "Restaurant". A page typed only "FastFoodRestaurant"
	 * gives false here.
	 */
	public static boolean hasJSONLDRestaurant(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = RestaurantPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Winery" only.
	 */
	public static final Pattern WineryPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Winery\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDWinery(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = WineryPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "HealthAndBeautyBusiness" whole; "And" is part of the literal name.
	 */
	public static final Pattern HealthAndBeautyBusinessPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HealthAndBeautyBusiness\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHealthAndBeautyBusiness(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HealthAndBeautyBusinessPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "BeautySalon". It differs from "HairSalon" and "NailSalon" at the start, so each is
	 * separate.
	 */
	public static final Pattern BeautySalonPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BeautySalon\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBeautySalon(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BeautySalonPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "DaySpa" exactly.
	 */
	public static final Pattern DaySpaPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?DaySpa\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDaySpa(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DaySpaPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HairSalon" only.
	 */
	public static final Pattern HairSalonPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HairSalon\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHairSalon(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HairSalonPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "NailSalon" whole, in any case.
	 */
	public static final Pattern NailSalonPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?NailSalon\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDNailSalon(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = NailSalonPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HomeAndConstructionBusiness" exactly.
	 */
	public static final Pattern HomeAndConstructionBusinessPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HomeAndConstructionBusiness\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHomeAndConstructionBusiness(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HomeAndConstructionBusinessPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Electrician" whole.
	 */
	public static final Pattern ElectricianPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Electrician\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDElectrician(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ElectricianPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "GeneralContractor"; "RoofingContractor" differs right after the quote.
	 */
	public static final Pattern GeneralContractorPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?GeneralContractor\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDGeneralContractor(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = GeneralContractorPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "HVACBusiness" exactly. Case is ignored, so "HvacBusiness" also matches.
	 */
	public static final Pattern HVACBusinessPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HVACBusiness\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHVACBusiness(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HVACBusinessPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HousePainter". HousePat does not, because it needs a quote right after "House".
	 */
	public static final Pattern HousePainterPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HousePainter\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHousePainter(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HousePainterPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Locksmith" whole.
	 */
	public static final Pattern LocksmithPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Locksmith\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDLocksmith(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = LocksmithPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MovingCompany" only.
	 */
	public static final Pattern MovingCompanyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MovingCompany\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMovingCompany(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MovingCompanyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Plumber" exactly.
	 */
	public static final Pattern PlumberPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Plumber\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPlumber(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PlumberPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "RoofingContractor"; GeneralContractorPat does not match it.
	 */
	public static final Pattern RoofingContractorPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?RoofingContractor\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDRoofingContractor(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = RoofingContractorPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "LegalService" whole. ServicePat does not match it, since "Legal" comes before "Service".
	 */
	public static final Pattern LegalServicePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?LegalService\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDLegalService(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = LegalServicePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Attorney" only.
	 */
	public static final Pattern AttorneyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Attorney\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAttorney(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AttorneyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Notary" exactly.
	 */
	public static final Pattern NotaryPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Notary\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDNotary(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = NotaryPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, as in the Hotel, Motel and BedAndBreakfast patterns, so "lodgingbusiness"
	 * matches.
	 */
	public static final Pattern LodgingBusinessPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?LodgingBusiness\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDLodgingBusiness(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = LodgingBusinessPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "BedAndBreakfast" whole; "And" is literal.
	 */
	public static final Pattern BedAndBreakfastPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BedAndBreakfast\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBedAndBreakfast(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BedAndBreakfastPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Campground" exactly.
	 */
	public static final Pattern CampgroundPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Campground\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCampground(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CampgroundPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Case is ignored, as in HotelPat, so "hostel" in lower case matches. Since "Hostel" and
	 * "Hotel" differ by a letter, neither pattern matches the other's value.
	 */
	public static final Pattern HostelPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Hostel\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHostel(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HostelPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Hotel" alone. "HotelRoom" fails at the closing quote, so a page listing only rooms
	 * makes this false.
	 */
	public static final Pattern HotelPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Hotel\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true for a block typed "Hotel"; HotelRoom objects inside it are reported by
	 * hasJSONLDHotelRoom.
	 */
	public static boolean hasJSONLDHotel(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HotelPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Motel" whole. It differs from "Hotel" in its first letter, so neither pattern matches the
	 * other's value.
	 */
	public static final Pattern MotelPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Motel\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMotel(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MotelPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Resort" alone; "SkiResort" fails at the opening quote.
	 */
	public static final Pattern ResortPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Resort\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDResort(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ResortPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "MedicalBusiness" exactly. The medical specialty names that follow each have their own
	 * pattern.
	 */
	public static final Pattern MedicalBusinessPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MedicalBusiness\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMedicalBusiness(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MedicalBusinessPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "CommunityHealth" only.
	 */
	public static final Pattern CommunityHealthPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?CommunityHealth\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCommunityHealth(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CommunityHealthPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Dermatology" whole.
	 */
	public static final Pattern DermatologyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Dermatology\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDermatology(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DermatologyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "DietNutrition" exactly; "NutritionInformation" is a different name with its own
	 * pattern.
	 */
	public static final Pattern DietNutritionPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?DietNutrition\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDietNutrition(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DietNutritionPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Geriatric" whole.
	 */
	public static final Pattern GeriatricPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Geriatric\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDGeriatric(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = GeriatricPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Gynecologic" only.
	 */
	public static final Pattern GynecologicPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Gynecologic\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDGynecologic(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = GynecologicPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Midwifery" exactly.
	 */
	public static final Pattern MidwiferyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Midwifery\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMidwifery(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MidwiferyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Nursing".
	 */
	public static final Pattern NursingPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Nursing\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDNursing(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = NursingPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Obstetric" whole, in any case.
	 */
	public static final Pattern ObstetricPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Obstetric\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDObstetric(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ObstetricPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Oncologic" only.
	 */
	public static final Pattern OncologicPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Oncologic\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDOncologic(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OncologicPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Optician" exactly. "Optometric" differs after "Opt", so it is not matched here.
	 */
	public static final Pattern OpticianPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Optician\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDOptician(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OpticianPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Otolaryngologic".
	 */
	public static final Pattern OtolaryngologicPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Otolaryngologic\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDOtolaryngologic(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OtolaryngologicPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Optometric" whole; OpticianPat does not match it.
	 */
	public static final Pattern OptometricPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Optometric\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDOptometric(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OptometricPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Pediatric". The British spelling "Paediatric" does not match, since an extra letter
	 * sits inside the name.
	 */
	public static final Pattern PediatricPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Pediatric\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPediatric(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PediatricPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Physiotherapy" exactly.
	 */
	public static final Pattern PhysiotherapyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Physiotherapy\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPhysiotherapy(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PhysiotherapyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "PlasticSurgery" only.
	 */
	public static final Pattern PlasticSurgeryPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?PlasticSurgery\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPlasticSurgery(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PlasticSurgeryPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Podiatric" whole.
	 */
	public static final Pattern PodiatricPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Podiatric\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPodiatric(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PodiatricPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "PrimaryCare" exactly.
	 */
	public static final Pattern PrimaryCarePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?PrimaryCare\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPrimaryCare(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PrimaryCarePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Psychiatric" whole.
	 */
	public static final Pattern PsychiatricPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Psychiatric\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPsychiatric(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PsychiatricPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "PublicHealth" only.
	 */
	public static final Pattern PublicHealthPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?PublicHealth\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPublicHealth(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PublicHealthPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ProfessionalService" exactly. ServicePat does not match it.
	 */
	public static final Pattern ProfessionalServicePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ProfessionalService\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDProfessionalService(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ProfessionalServicePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "RealEstateAgent".
	 */
	public static final Pattern RealEstateAgentPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?RealEstateAgent\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDRealEstateAgent(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = RealEstateAgentPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "RadioStation" whole; "TelevisionStation" differs right after the quote.
	 */
	public static final Pattern RadioStationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?RadioStation\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDRadioStation(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = RadioStationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "SelfStorage" only.
	 */
	public static final Pattern SelfStoragePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SelfStorage\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSelfStorage(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SelfStoragePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "BowlingAlley" exactly.
	 */
	public static final Pattern BowlingAlleyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BowlingAlley\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBowlingAlley(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BowlingAlleyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "ExerciseGym".
	 */
	public static final Pattern ExerciseGymPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ExerciseGym\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDExerciseGym(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ExerciseGymPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "GolfCourse" whole; CoursePat does not match it, since "Golf" sits between the quote and
	 * "Course".
	 */
	public static final Pattern GolfCoursePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?GolfCourse\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDGolfCourse(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = GolfCoursePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HealthClub" only.
	 */
	public static final Pattern HealthClubPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HealthClub\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHealthClub(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HealthClubPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "SkiResort" exactly; ResortPat does not match this value.
	 */
	public static final Pattern SkiResortPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SkiResort\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSkiResort(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SkiResortPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "SportsClub"; it differs from "SportsTeam" after "Sports".
	 */
	public static final Pattern SportsClubPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SportsClub\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSportsClub(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SportsClubPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Store" alone. "BikeStore", "BookStore" and the other store names fail at the opening quote,
	 * so each needs its own check.
	 */
	public static final Pattern StorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Store\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true only for the exact value "Store". A shop typed only as "ClothingStore" gives
	 * false here and true in hasJSONLDClothingStore.
	 */
	public static boolean hasJSONLDStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = StorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "BikeStore" only.
	 */
	public static final Pattern BikeStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BikeStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBikeStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BikeStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "BookStore" whole. BookPat does not match it, because BookPat needs a quote right after
	 * "Book".
	 */
	public static final Pattern BookStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BookStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBookStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BookStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "ClothingStore"; "MensClothingStore" fails here at the opening quote.
	 */
	public static final Pattern ClothingStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ClothingStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDClothingStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ClothingStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ComputerStore" exactly.
	 */
	public static final Pattern ComputerStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ComputerStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDComputerStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ComputerStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "DepartmentStore".
	 */
	public static final Pattern DepartmentStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?DepartmentStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDepartmentStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DepartmentStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ElectronicsStore" whole.
	 */
	public static final Pattern ElectronicsStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ElectronicsStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDElectronicsStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ElectronicsStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Florist" only.
	 */
	public static final Pattern FloristPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Florist\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDFlorist(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = FloristPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "FurnitureStore" exactly.
	 */
	public static final Pattern FurnitureStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?FurnitureStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDFurnitureStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = FurnitureStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "GardenStore".
	 */
	public static final Pattern GardenStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?GardenStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDGardenStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = GardenStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "GroceryStore" whole, in any case.
	 */
	public static final Pattern GroceryStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?GroceryStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDGroceryStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = GroceryStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HardwareStore" only.
	 */
	public static final Pattern HardwareStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HardwareStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHardwareStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HardwareStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "HobbyShop" exactly; "Shop" names are separate from "Store" names and have their own
	 * patterns.
	 */
	public static final Pattern HobbyShopPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HobbyShop\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHobbyShop(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HobbyShopPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HomeGoodsStore".
	 */
	public static final Pattern HomeGoodsStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HomeGoodsStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHomeGoodsStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HomeGoodsStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "JewelryStore" whole. The spelling "JewelleryStore" does not match.
	 */
	public static final Pattern JewelryStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?JewelryStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDJewelryStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = JewelryStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "LiquorStore" only.
	 */
	public static final Pattern LiquorStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?LiquorStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDLiquorStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = LiquorStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "MensClothingStore" exactly. An apostrophe form such as "Men'sClothingStore" does not match.
	 */
	public static final Pattern MensClothingStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MensClothingStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMensClothingStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MensClothingStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MobilePhoneStore".
	 */
	public static final Pattern MobilePhoneStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MobilePhoneStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMobilePhoneStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MobilePhoneStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "MovieRentalStore" whole. MoviePat does not match it.
	 */
	public static final Pattern MovieRentalStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MovieRentalStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMovieRentalStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MovieRentalStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "MusicStore" only.
	 */
	public static final Pattern MusicStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MusicStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMusicStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MusicStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "OfficeEquipmentStore" exactly.
	 */
	public static final Pattern OfficeEquipmentStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?OfficeEquipmentStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDOfficeEquipmentStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OfficeEquipmentStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "OutletStore".
	 */
	public static final Pattern OutletStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?OutletStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDOutletStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = OutletStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "PawnShop" whole.
	 */
	public static final Pattern PawnShopPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?PawnShop\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPawnShop(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PawnShopPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "PetStore" only.
	 */
	public static final Pattern PetStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?PetStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDPetStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PetStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ShoeStore" exactly.
	 */
	public static final Pattern ShoeStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ShoeStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDShoeStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ShoeStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "SportingGoodsStore". Note "Sporting" here and "Sports" in the club and team
	 * patterns.
	 */
	public static final Pattern SportingGoodsStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SportingGoodsStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSportingGoodsStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SportingGoodsStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "TireShop" whole; the spelling "TyreShop" does not match.
	 */
	public static final Pattern TireShopPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?TireShop\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDTireShop(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = TireShopPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "ToyStore" only.
	 */
	public static final Pattern ToyStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ToyStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDToyStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ToyStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "WholesaleStore" exactly.
	 */
	public static final Pattern WholesaleStorePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?WholesaleStore\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDWholesaleStore(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = WholesaleStorePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "TelevisionStation"; RadioStationPat does not match it.
	 */
	public static final Pattern TelevisionStationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?TelevisionStation\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDTelevisionStation(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = TelevisionStationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "TravelAgency" whole.
	 */
	public static final Pattern TravelAgencyPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?TravelAgency\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDTravelAgency(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = TravelAgencyPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "DiagnosticLab" only.
	 */
	public static final Pattern DiagnosticLabPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?DiagnosticLab\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDDiagnosticLab(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = DiagnosticLabPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "MedicalClinic" exactly. MedicalBusinessPat does not match it, since "Clinic" stands where
	 * "Business" is required.
	 */
	public static final Pattern MedicalClinicPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MedicalClinic\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMedicalClinic(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MedicalClinicPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "VeterinaryCare".
	 */
	public static final Pattern VeterinaryCarePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?VeterinaryCare\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDVeterinaryCare(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = VeterinaryCarePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "NewsMediaOrganization" whole; OrganizationPat does not match it.
	 */
	public static final Pattern NewsMediaOrganizationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?NewsMediaOrganization\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDNewsMediaOrganization(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = NewsMediaOrganizationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Place" alone. More specific names such as "City" or "Museum" do not make this true.
	 */
	public static final Pattern PlacePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Place\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true only when some object is typed exactly "Place", for example a location nested
	 * under an Event.
	 */
	public static boolean hasJSONLDPlace(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = PlacePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Accommodation" exactly. "Apartment", "House" and the room names each need their own check.
	 */
	public static final Pattern AccommodationPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Accommodation\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAccommodation(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AccommodationPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Apartment" only.
	 */
	public static final Pattern ApartmentPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Apartment\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDApartment(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ApartmentPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "House" alone. "HousePainter" fails at the closing quote, which must come right after
	 * "House".
	 */
	public static final Pattern HousePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?House\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHouse(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HousePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "SingleFamilyResidence" exactly.
	 */
	public static final Pattern SingleFamilyResidencePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SingleFamilyResidence\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSingleFamilyResidence(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SingleFamilyResidencePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Room" alone. "HotelRoom" fails at the opening quote, so a page with only hotel rooms makes
	 * this false.
	 */
	public static final Pattern RoomPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Room\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDRoom(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = RoomPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "HotelRoom". Neither HotelPat nor RoomPat matches this value.
	 */
	public static final Pattern HotelRoomPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?HotelRoom\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDHotelRoom(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = HotelRoomPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Suite" whole.
	 */
	public static final Pattern SuitePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Suite\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSuite(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SuitePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "AdministrativeArea" only; "City", "State" and "Country" are separate values with
	 * their own patterns.
	 */
	public static final Pattern AdministrativeAreaPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?AdministrativeArea\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDAdministrativeArea(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = AdministrativeAreaPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "City" exactly, with optional schema: and in any case.
	 */
	public static final Pattern CityPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?City\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCity(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CityPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "State" alone. Longer values that begin with "State" fail at the closing quote.
	 */
	public static final Pattern StatePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?State\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDState(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = StatePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Country" whole.
	 */
	public static final Pattern CountryPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Country\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCountry(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CountryPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "IndividualProduct"; ProductPat does not, since "Individual" sits before "Product".
	 */
	public static final Pattern IndividualProductPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?IndividualProduct\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDIndividualProduct(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = IndividualProductPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "ProductModel" exactly. ProductPat does not match it, because it needs a quote right after
	 * "Product".
	 */
	public static final Pattern ProductModelPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?ProductModel\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDProductModel(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = ProductModelPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "SomeProducts" only; the trailing "s" is part of the name.
	 */
	public static final Pattern SomeProductsPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?SomeProducts\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDSomeProducts(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = SomeProductsPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Vehicle" alone. "Car", "Motorcycle" and the other vehicle names do not make this true.
	 */
	public static final Pattern VehiclePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Vehicle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns true only for a block typed exactly "Vehicle".
	 */
	public static boolean hasJSONLDVehicle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = VehiclePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "BusOrCoach"; "Or" is part of the literal name, not an alternative in the regex.
	 */
	public static final Pattern BusOrCoachPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?BusOrCoach\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDBusOrCoach(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = BusOrCoachPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "Car" alone. A value such as "CarRental" fails at the closing quote after "Car".
	 */
	public static final Pattern CarPat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Car\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDCar(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = CarPat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * Matches "Motorcycle" only. "MotorcycleDealer" fails here at the closing quote.
	 */
	public static final Pattern MotorcyclePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?Motorcycle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static boolean hasJSONLDMotorcycle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MotorcyclePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}
	
	/**
	 * "MotorizedBicycle" exactly. The spelling "MotorisedBicycle" does not match.
	 */
	public static final Pattern MotorizedBicyclePat = Pattern.compile("\"@type\"\\s*:\\s*\"(?:schema:)?MotorizedBicycle\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns whether MotorizedBicyclePat is found, by the same blank check and first-hit search
	 * as the other predicates.
	 */
	public static boolean hasJSONLDMotorizedBicycle(String jsonld) {
		boolean exists = false;
		
		if (jsonld == null || jsonld.trim().isEmpty()) return exists;
		
		Matcher m = MotorizedBicyclePat.matcher(jsonld);
		if (m.find()) return true;
				
		
		return exists;
	}

	public static boolean hasJsonLd(String url) {
		boolean exists = false;
		
		// Blank input returns false here too, so a null string and a page without the attribute
		// both give false.
		if (url == null || url.trim().isEmpty()) return exists;
		
		Matcher m = jsonldPat.matcher(url);
		// Returns true at the first attribute found; the contents of that script block are not
		// looked at.
		if (m.find()) return true;
				
		
		// Reached when the text is non-blank but holds no type="application/ld+json" attribute in
		// the exact quoted form jsonldPat requires.
		return exists;
	}
}
