package elvabex.util;

import com.teamdev.jxbrowser.browser.Browser;

import elvabex.CoraContext;
import elvabex.model.Search;
import elvabex.model.SearchResult;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Stream;

/**
 * Recognises and parses Google results pages, and looks after the Chrome instances and the
 * profile folders they leave behind.
 */
public class ChromeUtil {

	/**
	 * DOTALL lets a block pattern span the many lines of a result's markup.
	 */
	private static final int FLAGS = Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE;

	/**
	 * Matches nothing, so a page is never taken for a results page while no parser text is
	 * loaded.
	 */
	private static final Pattern NONE = Pattern.compile("(?!)");

	/**
	 * One match per result block of a desktop or mobile results page; group 1, when the pattern
	 * has one, is the block's inner markup. Never null.
	 */
	public static Pattern resultBlocksPattern = NONE;
	public static Pattern mobileResultBlocksPattern = NONE;

	/**
	 * Found anywhere in a folder name, such as "incognito12", because the check uses find rather
	 * than matches.
	 */
	private static final Pattern incognito = Pattern.compile("incognito\\d+", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

	// The patterns are loaded before any caller can read them.
	static {
		getParser();
	}

	/**
	 * Reloads the two block patterns from the parser text chosen in the settings. The text's first
	 * non-blank line is the desktop pattern and the second the mobile one; a missing or invalid
	 * line leaves that pattern matching nothing.
	 */
	public static void getParser() {
		// Starts empty, so when reading the settings fails both patterns still get reset to match
		// nothing.
		String text = "";
		try {
			text = GoogleParserPatterns.getSelectedPatterns();
		} catch (Exception e) {
			LogUtil.error("ChromeUtil.getParser() Error", e);
		}
		loadPatterns(text);
	}

	static void loadPatterns(String text) {
		List<String> lines = new CopyOnWriteArrayList<String>();
		if (text != null) {
			// Lines are trimmed and blank ones dropped, so any line break style and stray spacing
			// are accepted; lines after the second are ignored.
			for (String line : text.split("\\R")) {
				if (!line.trim().isEmpty()) {
					lines.add(line.trim());
				}
			}
		}
		if (lines.isEmpty()) {
			LogUtil.warn("No Google parser patterns loaded; results pages will not be recognised.");
		}
		resultBlocksPattern = compile(lines.size() > 0 ? lines.get(0) : null);
		mobileResultBlocksPattern = compile(lines.size() > 1 ? lines.get(1) : null);
	}

	private static Pattern compile(String regex) {
		if (regex == null) {
			return NONE;
		}
		try {
			return Pattern.compile(regex, FLAGS);
		} catch (PatternSyntaxException e) {
			LogUtil.error("Bad Google parser pattern: " + regex, e);
			return NONE;
		}
	}

	/**
	 * The results of a desktop results page, in page order. With allBlocks set, blocks that hold
	 * no result link are returned too, with an empty URL, so the caller can keep every raw block.
	 */
	public static List<SearchResult> parseDesktopSearchResults(Search search, String html, boolean allBlocks) {
		return parseSearchResults(search, html, resultBlocksPattern, allBlocks);
	}

	public static List<SearchResult> parseMobileSearchResults(Search search, String html, boolean allBlocks) {
		return parseSearchResults(search, html, mobileResultBlocksPattern, allBlocks);
	}

	private static List<SearchResult> parseSearchResults(Search search, String html, Pattern blocks, boolean allBlocks) {
		List<SearchResult> results = new CopyOnWriteArrayList<SearchResult>();
		if (html == null) {
			return results;
		}
		Matcher m = blocks.matcher(html);
		while (m.find()) {
			// Group 1 is used when it took part in the match, and the whole match otherwise.
			String raw = (m.groupCount() > 0 && m.group(1) != null) ? m.group(1) : m.group();
			// Only a block with a "/url?q=" link is a result; ads and boxes such as related
			// searches have none.
			String url = GoogleUtil.parseLinkUrl(raw);
			if (url.isEmpty() && !allBlocks) {
				continue;
			}
			SearchResult sr = new SearchResult();
			sr.setRaw(raw);
			// Numbered from 1 over the kept blocks only, so a skipped block uses up no position.
			sr.setOrdinal(results.size() + 1);
			sr.setOrganicWebsite();
			sr.setUrl(url);
			sr.setLinkText(GoogleUtil.parseLinkText(raw));
			sr.setDisplayUrl(GoogleUtil.parseCiteText(raw));
			sr.setSummary(GoogleUtil.parseSummaryText(raw));
			sr.setMime(GoogleUtil.parseMime(raw));
			sr.setCacheUrl(GoogleUtil.parseCachedURL(raw));
			sr.setSimilarUrl(GoogleUtil.parseSimilarURL(raw));
			sr.setAvailability(GoogleUtil.parseAvailability(raw));
			// Only "$" is removed: "$12.50" gives 12.5, while any other currency sign or a
			// thousands comma gives null.
			sr.setPrice(toDouble(GoogleUtil.parsePrice(raw).replace("$", "")));
			sr.setAvgRatingValue(toDouble(GoogleUtil.parseRating(raw)));
			Double reviews = toDouble(GoogleUtil.parseReviews(raw));
			// A count such as "1,200" is not a number to Double.valueOf and gives null; "37" gives
			// 37.
			sr.setReviews(reviews == null ? null : reviews.intValue());
			sr.setSiteLinks(GoogleUtil.parseSiteLinks(raw));
			sr.setNumberOfSiteLinks(sr.getSiteLinks().size());
			sr.getMatchWords().addAll(GoogleUtil.parseMatchWordsFromLinkText(sr.getLinkText()));
			sr.getMatchWords().addAll(GoogleUtil.parseMatchWordsFromCiteText(sr.getDisplayUrl()));
			sr.getMatchWords().addAll(GoogleUtil.parseMatchWordsFromSummaryText(sr.getSummary()));
			// With no search, the result's search text and search URL stay unset.
			if (search != null) {
				sr.setSearch(search.getSearch());
				sr.setSearchUrl(search.getUrl());
			}
			results.add(sr);
		}
		return results;
	}

	// null for text that is not a number, such as the "" the GoogleUtil parsers give for no match
	private static Double toDouble(String text) {
		try {
			return Double.valueOf(text.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Applies CoraContext.numberOfChromes, the number of Chrome instances to keep at once: a
	 * missing or smaller value becomes 1, and pooled browsers beyond the number are closed.
	 */
	public static void updateNumberOfChromes() {
		// Normalised first, so the loops below always compare against a number of at least 1.
		if (CoraContext.numberOfChromes == null || CoraContext.numberOfChromes < 1) {
			CoraContext.numberOfChromes = 1;
		}
		while (CoraContext.chromeBrowsers.size() > CoraContext.numberOfChromes) {
			// Browsers are taken from the end of the list, newest first, and their engines closed;
			// the views are only dropped from their list.
			Browser b = CoraContext.chromeBrowsers.remove(CoraContext.chromeBrowsers.size() - 1);
			b.engine().close();
		}
		while (CoraContext.chromeBrowserViews.size() > CoraContext.numberOfChromes) {
			CoraContext.chromeBrowserViews.remove(CoraContext.chromeBrowserViews.size() - 1);
		}
		LogUtil.info("Number of Chromes: " + CoraContext.numberOfChromes);
	}

	/**
	 * Deletes the incognito profile folders that Chrome instances leave under the program's home,
	 * as the start does. A folder still in use is skipped and goes on a later call.
	 */
	public static void cleanUpChromeArtifacts() {
		// listFiles gives null when the home folder is missing or is not a folder.
		File[] files = new File(PrefsUtil.getCoraHome()).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (incognito.matcher(f.getName()).find()) {
				LogUtil.debug("Deleting past incognito context: " + f.getName());
				// Children are deleted before their parents, because only an empty folder can go.
				try (Stream<Path> paths = Files.walk(f.toPath())) {
					// A failed delete is ignored, so a locked file and the folders above it stay
					// until a later call.
					paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				} catch (Exception e) {
					LogUtil.warn("Could not delete " + f.getName() + ": " + e);
				}
			}
		}
	}
}
