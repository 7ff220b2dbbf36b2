/*
 * Builds a ContentReport from a Search by walking its results in order and pulling on-page content
 * out of each page's script-free HTML after HTML comments are stripped. For each result it records
 * rank and per-keyword match counts. It then stores the title, H1 to H6 headings, embedded video
 * ids, link texts, images, meta description and keywords, Open Graph data and RSS feed URLs as
 * entries tagged with host, URL, rank and tracked flag. Title, heading and meta description text
 * is split into one- to four-word phrases, which addWords tallies into three maps shared across
 * all results. Phrases that pass stop-word, length and digit filters become LsaWord entries with
 * page count, total and average.
 */
package elvabex.reports;

import elvabex.CoraContext;
import elvabex.model.Image;
import elvabex.model.Link;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.model.content.Content;
import elvabex.model.content.ContentReport;
import elvabex.model.content.LsaWord;
import elvabex.model.content.OpenGraph;
import elvabex.util.LogUtil;
import elvabex.util.MatchUtil;
import elvabex.util.RSSUtil;
import elvabex.util.WebPageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentReportUtil {

	// PATTERNS
	private static final Pattern comment1 = Pattern.compile(
			"<[!]--.*?-->", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Lone opening and closing markers are blanked in separate passes, so an unterminated comment
	 * loses its marker but keeps its text.
	 */
	private static final Pattern comment2 = Pattern.compile(
			"<[!]--", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	private static final Pattern comment3 = Pattern.compile(
			"-->", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Replaces each complete comment with a space first and only then any leftover opener or
	 * closer; running the lone-marker passes first would remove the opener of a complete comment
	 * and leave its body in the text. Null or empty input is returned unchanged.
	 */
	private static String strip(String input) {
		if (input != null && !input.isEmpty()) {
			input = comment1.matcher(input).replaceAll(" ");
			input = comment2.matcher(input).replaceAll(" ");
			input = comment3.matcher(input).replaceAll(" ");
		}
		return input;
	}

	/**
	 * Matches one word, optionally joined to a second by a single hyphen, so "e-mail" is one token
	 * held in group 1.
	 */
	private static final Pattern word1 = Pattern
			.compile("\\b(\\w+(?:\\-\\w+)?)\\b",
					Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	/**
	 * Zero-width match whose lookahead captures a two-word phrase, so phrases overlap: "red big
	 * car" yields "red big" and "big car". The lookbehind stops a phrase from starting inside a
	 * hyphenated word, so "e-mail box" gives "e-mail box" but not "mail box".
	 */
	private static final Pattern word2 = Pattern
			.compile("\\b(?<!\\w-)(?=(\\w+(?:\\-\\w+)? \\w+(?:\\-\\w+)?)\\b)",
					Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	/**
	 * Same overlapping scheme for three-word phrases.
	 */
	private static final Pattern word3 = Pattern
			.compile("\\b(?<!\\w-)(?=(\\w+(?:\\-\\w+)? \\w+(?:\\-\\w+)? \\w+(?:\\-\\w+)?)\\b)",
					Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);
	/**
	 * Same overlapping scheme for four-word phrases.
	 */
	private static final Pattern word4 = Pattern
			.compile(
					"\\b(?<!\\w-)(?=(\\w+(?:\\-\\w+)? \\w+(?:\\-\\w+)? \\w+(?:\\-\\w+)? \\w+(?:\\-\\w+)?)\\b)",
					Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Captures the id of an embed URL; the id must be word characters followed directly by "?", so
	 * an embed URL without a query string is not matched.
	 */
	private static final Pattern youtube = Pattern
			.compile(
					"youtube\\.com\\/embed\\/(\\w+)\\?",
					Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns ids in document order with duplicates kept; null or blank HTML gives an empty list.
	 */
	private static List<String> getYouTubeIds(String html) {
		List<String> ids = new ArrayList<>();
		if (html == null || html.trim().isEmpty()) {
			return ids;
		}
		Matcher m = youtube.matcher(html);
		while (m.find()) {
			String id = m.group(1);
			ids.add(id);
		}
		return ids;
	}

	/**
	 * Records one occurrence of a phrase: it is trimmed and lower-cased, added to the caller's set
	 * for its word count, and counted in the three maps shared by every result. Null phrases are
	 * ignored.
	 */
	private static void addWords(String word, String url, boolean tracked,
			Set<String> words,
			Map<String, Set<String>> wordPageMap,
			Map<String, Integer> wordTotalMap,
			Map<String, Integer> wordTrackedMap) {

		if (word == null) {
			return;
		}
		word = word.trim().toLowerCase();

		words.add(word);

		// Page URLs sit in a set, so a phrase seen three times on one page gives a page count of 1
		// but a total of 3.
		if (wordPageMap.containsKey(word)) {
			wordPageMap.get(word).add(url);
		} else {
			Set<String> set = new TreeSet<>();
			set.add(url);
			wordPageMap.put(word, set);
		}

		if (wordTotalMap.containsKey(word)) {
			wordTotalMap.put(word, wordTotalMap.get(word) + 1);
		} else {
			wordTotalMap.put(word, 1);
		}

		// only occurrences on the tracked page are counted
		if (tracked) {
			if (wordTrackedMap.containsKey(word)) {
				wordTrackedMap.put(word, wordTrackedMap.get(word) + 1);
			} else {
				wordTrackedMap.put(word, 1);
			}
		} else if (!wordTrackedMap.containsKey(word)) {
			// A phrase first seen off the tracked page gets 0, so every phrase in the total map
			// also has a tracked entry; an existing tracked count is left as is.
			wordTrackedMap.put(word, 0);
		}

	}

	/**
	 * Processes results in list order, so all running totals grow result by result; the returned
	 * report holds every result's content plus the phrase statistics.
	 */
	public static ContentReport getContentReport(Search search) {

		long bench1 = System.currentTimeMillis();
		LogUtil.debug("getContentReport started");

		// Phrase sets by word count; they are TreeSets, so phrases are handed to the report in
		// alphabetical order.
		Set<String> words1 = new TreeSet<>();
		Set<String> words2 = new TreeSet<>();
		Set<String> words3 = new TreeSet<>();
		Set<String> words4 = new TreeSet<>();

		// These maps span all results, so the counts for a phrase combine every page it appears
		// on.
		Map<String, Set<String>> wordPageMap = new HashMap<>();
		Map<String, Integer> wordTotalMap = new HashMap<>();
		Map<String, Integer> wordTrackedMap = new HashMap<>();

		ContentReport cr = new ContentReport();

		cr.setDate(new Date());
		cr.getMatchWords().addAll(search.getMatchWords());
		cr.setSearchTerms(search.getSearch());

		// One-based position in the result list; it limits link and image parsing to the first 50
		// results.
		int siteId = 0;

		for (SearchResult sr : search.getSearchResults()) {
			siteId++;
			cr.getRankedURLs().add(sr.getUrl());
			cr.getUrlRankMap().put(sr.getUrl(), sr.getOrdinal());

			for (String w : search.getMatchWords()) {
				// A result without a web page counts 0 for each match word; counts are added to
				// any already stored for the URL, so a URL listed twice accumulates both.
				Integer count = sr.getWebPage() == null ? 0 : MatchUtil.countMatches(sr.getWebPage()
						.getHtmlNoScripts(), w);
				if (cr.getUrlKeywordCountMap().containsKey(sr.getUrl())) {
					if (cr.getUrlKeywordCountMap().get(sr.getUrl())
							.containsKey(w)) {
						cr.getUrlKeywordCountMap()
								.get(sr.getUrl())
								.put(w,
										cr.getUrlKeywordCountMap()
												.get(sr.getUrl()).get(w)
												+ count);
					} else {
						cr.getUrlKeywordCountMap().get(sr.getUrl()).put(w, count);
					}
				} else {
					Map<String, Integer> map = new HashMap<>();
					map.put(w, count);
					cr.getUrlKeywordCountMap().put(sr.getUrl(), map);
				}
			}

			LogUtil.debug("getContentReport: " + sr.getOrdinal() + ". "
					+ sr.getUrl());

			int ord = sr.getOrdinal();
			String url = sr.getUrl();
			// Tracked is true only when the report has a tracked URL and it equals this result's
			// URL.
			Boolean tracked = Boolean.FALSE;
			if (cr.getTrackedUrl() != null) {
				tracked = cr.getTrackedUrl().equals(url);
			}

			// A result without a web page has no host.
			String host = sr.getWebPage() == null ? "" : sr.getWebPage().getHostName();

			// Pages that are missing leave the HTML empty, so the parsers below still get a
			// non-null string.
			String html = "";
			if (sr.getWebPage() != null) {
				html = sr.getWebPage().getHtmlNoScripts();
				html = strip(html);
			}

			String title = WebPageUtil.parseTitleTag(html);

			Matcher m = null;
			// Apostrophes are removed so that "don't" is counted as one word. The phrase patterns
			// match from every word start, so a title of "a b c d e" gives "a b", "b c", "c d" and "d e".
			m = word1.matcher(title.replaceAll("'", ""));
			while (m.find()) {
				String word = m.group(1);
				addWords(word, url, tracked, words1, wordPageMap, wordTotalMap,
						wordTrackedMap);
			}

			m = word2.matcher(title.replaceAll("'", ""));
			while (m.find()) {
				String word = m.group(1);
				addWords(word, url, tracked, words2, wordPageMap, wordTotalMap,
						wordTrackedMap);
			}

			m = word3.matcher(title.replaceAll("'", ""));
			while (m.find()) {
				String word = m.group(1);
				addWords(word, url, tracked, words3, wordPageMap, wordTotalMap,
						wordTrackedMap);
			}

			m = word4.matcher(title.replaceAll("'", ""));
			while (m.find()) {
				String word = m.group(1);
				addWords(word, url, tracked, words4, wordPageMap, wordTotalMap,
						wordTrackedMap);
			}

			// Titles get one entry per result, whatever the title parser returns.
			Content c = new Content();
			c.setContent(title);
			c.setDomain(host);
			c.setUrl(url);
			c.setTracked(tracked);
			c.setRank(ord);
			cr.getTitles().add(c);

			List<String> ids = getYouTubeIds(html);

			// Each found id becomes an embeddable player snippet pointing at the standard embed
			// URL.
			for (String id : ids) {
				c = new Content();
				c.setContent("<iframe width='640' height='480' src='https://www.youtube.com/embed/" + id + "?feature=oembed' frameborder='0' allow='accelerometer; encrypted-media; gyroscope; picture-in-picture' allowfullscreen=''></iframe>");
				c.setDomain(host);
				c.setUrl(url);
				c.setTracked(tracked);
				c.setRank(ord);
				cr.addVideo(c);
			}

			// Each heading level goes to its own list and runs through the same four phrase
			// patterns as the title, so heading words add to the same shared totals.
			List<String> list2 = WebPageUtil.parseH1Tags(html);
			for (String h : list2) {
				c = new Content();
				c.setContent(h);
				c.setDomain(host);
				c.setUrl(url);
				c.setTracked(tracked);
				c.setRank(ord);
				cr.addH1(c);

				m = word1.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words1, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word2.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words2, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word3.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words3, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word4.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words4, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}
			}

			list2 = WebPageUtil.parseH2Tags(html);
			for (String h : list2) {
				c = new Content();
				c.setContent(h);
				c.setDomain(host);
				c.setUrl(url);
				c.setTracked(tracked);
				c.setRank(ord);
				cr.addH2(c);

				m = word1.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words1, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word2.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words2, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word3.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words3, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word4.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words4, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}
			}

			list2 = WebPageUtil.parseH3Tags(html);
			for (String h : list2) {
				c = new Content();
				c.setContent(h);
				c.setDomain(host);
				c.setUrl(url);
				c.setTracked(tracked);
				c.setRank(ord);
				cr.addH3(c);

				m = word1.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words1, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word2.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words2, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word3.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words3, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word4.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words4, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}
			}

			list2 = WebPageUtil.parseH4Tags(html);
			for (String h : list2) {
				c = new Content();
				c.setContent(h);
				c.setDomain(host);
				c.setUrl(url);
				c.setTracked(tracked);
				c.setRank(ord);
				cr.addH4(c);

				m = word1.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words1, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word2.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words2, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word3.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words3, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word4.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words4, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}
			}

			list2 = WebPageUtil.parseH5Tags(html);
			for (String h : list2) {
				c = new Content();
				c.setContent(h);
				c.setDomain(host);
				c.setUrl(url);
				c.setTracked(tracked);
				c.setRank(ord);
				cr.addH5(c);

				m = word1.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words1, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word2.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words2, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word3.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words3, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word4.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words4, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}
			}

			list2 = WebPageUtil.parseH6Tags(html);
			for (String h : list2) {
				c = new Content();
				c.setContent(h);
				c.setDomain(host);
				c.setUrl(url);
				c.setTracked(tracked);
				c.setRank(ord);
				cr.addH6(c);

				m = word1.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words1, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word2.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words2, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word3.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words3, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}

				m = word4.matcher(h.replaceAll("'", ""));
				while (m.find()) {
					String word = m.group(1);
					addWords(word, url, tracked, words4, wordPageMap,
							wordTotalMap, wordTrackedMap);
				}
			}

			// Link texts are collected only for siteId 1 to 50; later results add none.
			if (siteId < 51) {
				List<Link> links = WebPageUtil.parseATags(html);
				int n = 0;
				for (Link h : links) {
					n++;
					c = new Content();
					c.setContent(h.getText());
					c.setDomain(host);
					c.setUrl(url);
					c.setTracked(tracked);
					c.setRank(ord);
					cr.addLinkText(c);
				}
			}

			// Images use the same 50-result limit as links.
			if (siteId < 51) {
				List<Image> images = WebPageUtil
						.parseImageTags(html);
				for (Image i : images) {
					// Only sources starting with "http" are kept, and sources containing the
					// listed substring are skipped.
					if (i != null && i.getSrc() != null
							&& i.getSrc().startsWith("http")
							&& !i.getSrc().contains("doubleclick")) {
						// Fully qualified because the imported Image type is the parsed image, not
						// this report image.
						elvabex.model.content.Image ii = new elvabex.model.content.Image();
						ii.setAlt(i.getAlt());
						ii.setDomain(host);
						ii.setImageUrl(i.getSrc());
						ii.setRank(ord);
						ii.setTracked(tracked);
						ii.setUrl(url);
						cr.addImage(ii);
					}
				}
			}

			// The meta description is stored and also tokenised into phrases like the title and
			// headings.
			String d = WebPageUtil.parseMetaDescription(html);
			c = new Content();
			c.setContent(d);
			c.setDomain(host);
			c.setUrl(url);
			c.setTracked(tracked);
			c.setRank(ord);
			cr.getMetaDescriptions().add(c);

			m = word1.matcher(d.replaceAll("'", ""));
			while (m.find()) {
				String word = m.group(1);
				addWords(word, url, tracked, words1, wordPageMap, wordTotalMap,
						wordTrackedMap);
			}

			m = word2.matcher(d.replaceAll("'", ""));
			while (m.find()) {
				String word = m.group(1);
				addWords(word, url, tracked, words2, wordPageMap, wordTotalMap,
						wordTrackedMap);
			}

			m = word3.matcher(d.replaceAll("'", ""));
			while (m.find()) {
				String word = m.group(1);
				addWords(word, url, tracked, words3, wordPageMap, wordTotalMap,
						wordTrackedMap);
			}

			m = word4.matcher(d.replaceAll("'", ""));
			while (m.find()) {
				String word = m.group(1);
				addWords(word, url, tracked, words4, wordPageMap, wordTotalMap,
						wordTrackedMap);
			}

			// Meta keywords are stored as entered and are not split into phrases.
			String k = WebPageUtil.parseMetaKeywords(html);
			c = new Content();
			c.setContent(k);
			c.setDomain(host);
			c.setUrl(url);
			c.setTracked(tracked);
			c.setRank(ord);
			cr.getMetaKeywords().add(c);

			OpenGraph og = new OpenGraph();

			String ogType = WebPageUtil.parseMetaOGType(html);

			String ogTitle = WebPageUtil.parseMetaOGTitle(html);
			// An empty Open Graph title falls back to the page title.
			if (ogTitle == null || ogTitle.trim().isEmpty()) {
				ogTitle = title;
			}
			og.setTitle(ogTitle);

			String ogDescription = WebPageUtil.parseMetaOGDescription(html);
			// An empty Open Graph description falls back to the meta description.
			if (ogDescription == null || ogDescription.trim().isEmpty()) {
				ogDescription = d;
			}
			og.setDescription(ogDescription);

			String ogImage = WebPageUtil.parseMetaOGImage(html);
			og.setImage(ogImage);

			String ogSiteName = WebPageUtil.parseMetaOGSiteName(html);
			og.setSiteName(ogSiteName);

			og.setDomain(host);
			og.setUrl(url);
			og.setRank(ord);
			og.setType(ogType);
			og.setTracked(tracked);

			cr.addOpenGraph(og);

			// Used to drop any phrase containing a digit.
			Pattern number = Pattern.compile("\\d+",
					Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

			// This loop and the three after it run inside the result loop, so after each result
			// every phrase gathered so far is handed to the report again with its running totals.
			// A phrase is kept when it is longer than two characters, has no digit, and neither
			// equals a stop word nor starts or ends with one as a whole word; with stop word
			// "the", "the car" is dropped but "theory" is kept.
			for (String word : words1) {
				boolean pass = true;
				for (String sw : CoraContext.myStopWords) {
					if (word.equalsIgnoreCase(sw)
							|| word.startsWith(sw + " ")
							|| word.endsWith(" " + sw)) {
						pass = false;
					}
				}
				m = number.matcher(word);
				if (!word.trim().isEmpty() && word.length() > 2 && !m.find() && pass) {
					Integer total = wordTotalMap.get(word);
					Integer trk = wordTrackedMap.get(word);
					Set<String> urls = wordPageMap.get(word);
					Integer pages = 0;
					if (urls != null) {
						pages = urls.size();
					}
					// Average count per page using the phrase: a total of 6 over 4 pages gives
					// 1.5; a phrase with no pages keeps 0.
					Double avg = 0d;
					if (pages > 0) {
						avg = (total / pages.doubleValue());
					}
					LsaWord lsa = new LsaWord();
					lsa.setWord(word);
					lsa.setPages(pages);
					lsa.setTotal(total);
					lsa.setAverage(avg);
					lsa.setTracked(trk);
					cr.addWord1(lsa);
				}
			}

			// Same filtering and statistics for two-word phrases.
			for (String word : words2) {
				boolean pass = true;
				for (String sw : CoraContext.myStopWords) {
					if (word.equalsIgnoreCase(sw)
							|| word.startsWith(sw + " ")
							|| word.endsWith(" " + sw)) {
						pass = false;
					}
				}
				m = number.matcher(word);
				if (!word.trim().isEmpty() && word.length() > 2 && !m.find() && pass) {
					Integer total = wordTotalMap.get(word);
					Integer trk = wordTrackedMap.get(word);
					Set<String> urls = wordPageMap.get(word);
					Integer pages = 0;
					if (urls != null) {
						pages = urls.size();
					}
					Double avg = 0d;
					if (pages > 0) {
						avg = (total / pages.doubleValue());
					}
					LsaWord lsa = new LsaWord();
					lsa.setWord(word);
					lsa.setPages(pages);
					lsa.setTotal(total);
					lsa.setAverage(avg);
					lsa.setTracked(trk);
					cr.addWord2(lsa);
				}
			}

			// Same filtering and statistics for three-word phrases.
			for (String word : words3) {
				boolean pass = true;
				for (String sw : CoraContext.myStopWords) {
					if (word.equalsIgnoreCase(sw)
							|| word.startsWith(sw + " ")
							|| word.endsWith(" " + sw)) {
						pass = false;
					}
				}
				m = number.matcher(word);
				if (!word.trim().isEmpty() && word.length() > 2 && !m.find() && pass) {
					Integer total = wordTotalMap.get(word);
					Integer trk = wordTrackedMap.get(word);
					Set<String> urls = wordPageMap.get(word);
					Integer pages = 0;
					if (urls != null) {
						pages = urls.size();
					}
					Double avg = 0d;
					if (pages > 0) {
						avg = (total / pages.doubleValue());
					}
					LsaWord lsa = new LsaWord();
					lsa.setWord(word);
					lsa.setPages(pages);
					lsa.setTotal(total);
					lsa.setAverage(avg);
					lsa.setTracked(trk);
					cr.addWord3(lsa);
				}
			}

			// Same filtering and statistics for four-word phrases.
			for (String word : words4) {
				boolean pass = true;
				for (String sw : CoraContext.myStopWords) {
					if (word.equalsIgnoreCase(sw)
							|| word.startsWith(sw + " ")
							|| word.endsWith(" " + sw)) {
						pass = false;
					}
				}
				m = number.matcher(word);
				if (!word.trim().isEmpty() && word.length() > 2 && !m.find() && pass) {
					Integer total = wordTotalMap.get(word);
					Integer trk = wordTrackedMap.get(word);
					Set<String> urls = wordPageMap.get(word);
					Integer pages = 0;
					if (urls != null) {
						pages = urls.size();
					}
					Double avg = 0d;
					if (pages > 0) {
						avg = (total / pages.doubleValue());
					}
					LsaWord lsa = new LsaWord();
					lsa.setWord(word);
					lsa.setPages(pages);
					lsa.setTotal(total);
					lsa.setAverage(avg);
					lsa.setTracked(trk);
					cr.addWord4(lsa);
				}
			}

			// Feed URLs are kept only when they start with "http" and are shorter than 255
			// characters.
			Set<String> list = RSSUtil.getRssUrls(html);
			for (String rss : list) {
				if (rss.startsWith("http") && rss != null && !rss.trim().isEmpty() && rss.length() < 255) {
					cr.addRss(rss);
				}
			}
		}

		long bench2 = System.currentTimeMillis();
		// Elapsed time is logged in seconds, e.g. 2500 ms logs 2.5.
		LogUtil.debug("BENCHMARK: ContentReportUtil: " + ((bench2 - bench1) / 1000d));

		return cr;
	}

}
