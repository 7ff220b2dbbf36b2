/*
 * Extracts word and phrase terms from page text with regular expressions and gathers them across
 * search results. lsi chooses which results to use from the mode selected in CoraContext and from
 * the competitor and track flags on the result table rows. It pulls each page's text and adds that
 * page's unique one-, two- and three-word terms to the static singleLSI, doubleLSI and tripleLSI
 * lists, which it resets at the start of every call. It then builds one LsiKeyword per entry of
 * its best-of-both map, in ascending value order. The term extractors share one shape: scan with a
 * pattern, lower-case each match, stop early once CoraContext.aborted is set, then drop stop
 * words.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.model.LsiKeyword;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.model.SerpCell;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LsiUtil {

	/**
	 * Matches runs of 3 to 64 Unicode letters or apostrophes, so shorter runs such as "to" are
	 * never taken and digits split words: "mp3" yields no term.
	 */
	public static final Pattern singleWordsPat = Pattern.compile("([\\p{L}\\']{3,64})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * The first word may have 1 to 64 letters but the second needs at least 3, joined by exactly
	 * one whitespace character. Because find() never overlaps matches, "red big apple tree" yields
	 * "red big" and "apple tree", never "big apple".
	 */
	public static final Pattern doubleWordsPat = Pattern.compile("([\\p{L}\\']{1,64}\\s[\\p{L}\\']{3,64})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * All three words need 3 to 64 letters or apostrophes, so a shorter word anywhere breaks the
	 * phrase at that point.
	 */
	public static final Pattern tripleWordsPat = Pattern.compile("([\\p{L}\\']{3,64}\\s[\\p{L}\\']{3,64}\\s[\\p{L}\\']{3,64})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * The four- to seven-word patterns use \w instead of \p{L}, so with UNICODE_CHARACTER_CLASS
	 * digits and underscores count as word characters here, unlike in the one- to three-word
	 * patterns.
	 */
	public static final Pattern fourWordsPat = Pattern.compile("([\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static final Pattern fiveWordsPat = Pattern.compile("([\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static final Pattern sixWordsPat = Pattern.compile("([\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static final Pattern sevenWordsPat = Pattern.compile("([\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64}\\s[\\w\\']{3,64})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns a new list of the map's entries sorted ascending by value through compareTo, and the
	 * stable sort keeps equal values in entry-set order. For example, {a=2.0, b=0.5} gives [b, a].
	 */
	public static <K, V extends Comparable<? super V>> List<Map.Entry<K, V>> entriesSortedByValues(Map<K, V> map) {

		List<Map.Entry<K, V>> sortedEntries = new CopyOnWriteArrayList<Map.Entry<K, V>>(map.entrySet());

		Collections.sort(sortedEntries, new Comparator<Map.Entry<K, V>>() {
			@Override
			public int compare(Map.Entry<K, V> e1, Map.Entry<K, V> e2) {
				return e1.getValue().compareTo(e2.getValue());
			}
		});

		return sortedEntries;
	}

	/**
	 * These hold the shared results of the last lsi call. lsi swaps in fresh lists at its start,
	 * so a reference taken earlier keeps the old contents.
	 */
	public static List<String> singleLSI = new CopyOnWriteArrayList<String>();

	public static List<String> doubleLSI = new CopyOnWriteArrayList<String>();

	public static List<String> tripleLSI = new CopyOnWriteArrayList<String>();

	/**
	 * Returns null if CoraContext.aborted is seen while walking the results, and otherwise a list
	 * that may be empty. An empty results list is only logged, and the loop then adds nothing.
	 */
	public static List<LsiKeyword> lsi(List<SearchResult> results) {
		singleLSI = new CopyOnWriteArrayList<String>();
		doubleLSI = new CopyOnWriteArrayList<String>();
		tripleLSI = new CopyOnWriteArrayList<String>();

		LogUtil.info("lsi start");

		if (results.isEmpty()) {
			LogUtil.error("LSI Error: Search Results are empty!");
		} else {
			LogUtil.debug(results.size() + " Search Results for LSI");
		}

		// This Map holds the # Pages each word was found on
		Map<String, Integer> pageCounts = new ConcurrentHashMap<>();

		// Map holding Total Occurances of a word
		Map<String, Integer> totalCounts = new ConcurrentHashMap<>();

		// Map holding the max occurances found for a word
		Map<String, Integer> maxCounts = new ConcurrentHashMap<>();

		// Map holding the average occurances for a word
		Map<String, Double> averageCounts = new ConcurrentHashMap<>();

		// Holds Spearmans coefficients for a word
		Map<String, Double> spearmansCoefficients = new ConcurrentHashMap<>();

		// Holds pearsons coefficients for a word
		Map<String, Double> pearsonsCoefficients = new ConcurrentHashMap<>();

		// Holds best-of-both coefficients for a word
		Map<String, Double> bestOfBothCoefficients = new ConcurrentHashMap<>();

		// Map holding tracked occurances for a word
		Map<String, Integer> trackedCounts = new ConcurrentHashMap<>();
		// Stays -1 when no row is marked as tracked. If several rows are marked, the last one
		// wins.
		Integer trackedOrdinal = -1;
		String trackedDomain = "";

		List<Integer> competitors = new ArrayList<Integer>();

		// Collects the ranks of rows flagged as competitors, which are matched against result
		// ordinals in the "Competitors Only" mode.
		for (SerpCell sc : CoraContext.searchResultTable.getItems()) {
			if (sc.competitorProperty().getValue()) {
				competitors.add(sc.rankProperty().getValue());
			}
			if (sc.trackProperty().getValue()) {
				trackedOrdinal = sc.rankProperty().getValue();
				// An unparsable URL leaves trackedDomain unchanged, so it may stay empty.
				try {
					URL url = new URL(sc.urlProperty().getValue());
					trackedDomain = url.getHost();
				} catch (
						Exception e2) {
				}
			}
		}
		int idx;
		int rr = 0;
		// idx counts every result in list order, included or not, while rr counts only included
		// ones for the progress log.
		idx = 0;

		for (SearchResult r : results) {
			idx++;
			// Any mode other than the four named ones leaves include true, so every result is
			// used.
			String mode = CoraContext.lsiMode.getSelectionModel().selectedItemProperty().getValue().toString();
			boolean include = true;

			if ("Competitors Only".equalsIgnoreCase(mode)) {
				// The tracked page is kept in this mode alongside competitors. For example,
				// ordinals 3 and 7 flagged plus tracked ordinal 5 gives three pages.
				include = r.getOrdinal() == trackedOrdinal || competitors.contains(r.getOrdinal());
			} else if ("Top 50 Results".equalsIgnoreCase(mode)) {
				// idx starts at 1, so idx < 51 keeps the first 50 results in list order,
				// regardless of ordinal.
				if (idx < 51) {
					include = true;
				} else {
					include = false;
				}
			} else if ("Top 20 Results".equalsIgnoreCase(mode)) {
				if (idx < 21) {
					include = true;
				} else {
					include = false;
				}
			} else if ("Top 10 Results".equalsIgnoreCase(mode)) {
				if (idx < 11) {
					include = true;
				} else {
					include = false;
				}
			}

			if (include) {
				boolean tracked = false;
				if (r.getOrdinal() == trackedOrdinal) {
					tracked = true;
				}

				// Checked before any text is read, so an abort ends the run with null, which
				// measureLSI turns into an empty list.
				if (CoraContext.aborted)
					return null;

				rr++;

				LogUtil.info("compiling LSI " + rr + " / " + results.size());

				// Text falls back in order: body without scripts, cleaned body, full HTML without
				// scripts, then cleaned full HTML. A result with no web page gets empty text and
				// so adds no terms.
				String html = r.getWebPage() == null ? "" : r.getWebPage().getBodyNoScripts();
				if ((html == null || html.isEmpty()) && r.getWebPage() != null) {
					html = WebPageUtil.cleanHtml(r.getWebPage().getBody());
				}
				if ((html == null || html.isEmpty()) && r.getWebPage() != null) {
					html = r.getWebPage().getHtmlNoScripts();
				}
				if ((html == null || html.isEmpty()) && r.getWebPage() != null) {
					html = WebPageUtil.cleanHtml(r.getWebPage().getHtml());
				}

				if (html == null)
					html = "";

				// Each included page adds its terms, so after the loop the lists hold the terms of
				// every included page, each once.
				singleLSI.addAll(getUniqueSingleTerms(html));
				doubleLSI.addAll(getUniqueDoubleTerms(html));
				tripleLSI.addAll(getUniqueTripleTerms(html));

			}
		}
		// The LinkedHashSet drops terms repeated across pages while keeping first-seen order. For
		// example, page A [car, red] and page B [red, fast] give [car, red, fast].
		singleLSI = new CopyOnWriteArrayList<String>(new LinkedHashSet<String>(singleLSI));
		doubleLSI = new CopyOnWriteArrayList<String>(new LinkedHashSet<String>(doubleLSI));
		tripleLSI = new CopyOnWriteArrayList<String>(new LinkedHashSet<String>(tripleLSI));

		LogUtil.info("Sorting LSI");

		// Entries come back ascending by best-of-both value, and result keeps that order. A word
		// missing from one of the other maps gets null from that map's get.
		List<Map.Entry<String, Double>> list = entriesSortedByValues(bestOfBothCoefficients);

		List<LsiKeyword> result = new CopyOnWriteArrayList<LsiKeyword>();

		for (Map.Entry<String, Double> me : list) {
			String word = me.getKey();

			LsiKeyword lsi = new LsiKeyword();

			lsi.setKeyword(word);
			lsi.setTrackDomain(trackedDomain);
			lsi.setTrackedOccurances(trackedCounts.get(word));
			lsi.setTrackedOrdinal(trackedOrdinal);
			lsi.setAvgOccurences(averageCounts.get(word));
			lsi.setBestOfBoth(bestOfBothCoefficients.get(word));
			lsi.setMaxOccurences(maxCounts.get(word));
			lsi.setPearsons(pearsonsCoefficients.get(word));
			lsi.setSpearmans(spearmansCoefficients.get(word));
			lsi.setTotalOccurences(totalCounts.get(word));
			lsi.setPages(pageCounts.get(word));

			result.add(lsi);

		}

		LogUtil.info("lsi end");
		return result;

	}

	/**
	 * Returns every occurrence in text order with stop words removed; for example, "Red car, red
	 * car" gives [red, car, red, car] if neither word is a stop word.
	 */
	public static List<String> getSingleTerms(String html) {
		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher m = singleWordsPat.matcher(plain);
			while (m.find()) {
				// On abort, the partial list is returned without the stop-word pass.
				if (CoraContext.aborted)
					return list;
				String word = m.group(1).toLowerCase();
				if (!word.trim().isEmpty()) {
					list.add(word);
				}
			}
		}

		// Every occurrence of each stop word is dropped.
		for (String w : CoraContext.myStopWords) {
			list.removeAll(Collections.singleton(w));
		}

		return list;
	}

	/**
	 * Works like getSingleTerms but keeps each term once, at its first position, so the single
	 * list.remove per stop word takes out its only copy.
	 */
	public static List<String> getUniqueSingleTerms(String html) {
		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher m = singleWordsPat.matcher(plain);
			while (m.find()) {
				if (CoraContext.aborted)
					return list;
				String word = m.group(1).toLowerCase();
				if (!word.trim().isEmpty() && !list.contains(word)) {
					list.add(word);
				}
			}
		}

		for (String w : CoraContext.myStopWords) {
			list.remove(w);
		}

		return list;
	}

	/**
	 * Returns two-word phrases in text order, and a phrase is dropped when either of its words is
	 * a stop word.
	 */
	public static List<String> getDoubleTerms(String html) {
		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher m = doubleWordsPat.matcher(plain);
			while (m.find()) {
				if (CoraContext.aborted)
					return list;
				String word = m.group(1).toLowerCase();
				if (!word.trim().isEmpty()) {
					list.add(word);
				}
			}
		}

		// Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop is
		// allowed. Each duplicate in the snapshot triggers its own remove, so every copy of a
		// matching term goes.
		for (String w : CoraContext.myStopWords) {
			for (String term : list) {
				if (term.startsWith(w + " ") || (term.endsWith(" " + w)) || (term.equals(w))) {
					list.remove(term);
				}
			}

		}

		return list;

	}

	/**
	 * Returns each two-word phrase once, in first-seen order, using the same stop-word rule as
	 * getDoubleTerms.
	 */
	public static List<String> getUniqueDoubleTerms(String html) {
		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher m = doubleWordsPat.matcher(plain);
			while (m.find()) {
				if (CoraContext.aborted)
					return list;
				String word = m.group(1).toLowerCase();
				if (!word.trim().isEmpty() && !list.contains(word)) {
					list.add(word);
				}
			}
		}

		for (String w : CoraContext.myStopWords) {
			for (String term : list) {
				if (term.startsWith(w + " ") || (term.endsWith(" " + w)) || (term.equals(w)))
					list.remove(term);
			}

		}

		return list;

	}

	/**
	 * Only the first and last word are checked against stop words. With "and" as a stop word,
	 * "salt and pepper" survives while "and black pepper" is dropped.
	 */
	public static List<String> getTripleTerms(String html) {

		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher mm = tripleWordsPat.matcher(plain);
			while (mm.find()) {
				if (CoraContext.aborted)
					return list;
				String word = mm.group(1).toLowerCase();
				if (!word.trim().isEmpty()) {
					list.add(word);
				}
			}
		}

		for (String w : CoraContext.myStopWords) {
			for (String term : list) {
				if (term.startsWith(w + " ") || (term.endsWith(" " + w)) || (term.equals(w))) {
					list.remove(term);
				}
			}

		}

		return list;
	}

	/**
	 * Follows the same steps as getTripleTerms with four words, so a stop word is dropped only at
	 * either end of a phrase.
	 */
	public static List<String> getFourTerms(String html) {
		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher m = fourWordsPat.matcher(plain);
			while (m.find()) {
				if (CoraContext.aborted)
					return list;
				String word = m.group(1).toLowerCase();
				if (!word.trim().isEmpty()) {
					list.add(word);
				}
			}
		}

		for (String w : CoraContext.myStopWords) {
			for (String term : list) {
				if (term.startsWith(w + " ") || (term.endsWith(" " + w)) || (term.equals(w))) {
					list.remove(term);
				}
			}

		}

		return list;
	}

	public static List<String> getFiveTerms(String html) {
		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher m = fiveWordsPat.matcher(plain);
			while (m.find()) {
				if (CoraContext.aborted)
					return list;
				String word = m.group(1).toLowerCase();
				if (!word.trim().isEmpty()) {
					list.add(word);
				}
			}
		}

		for (String w : CoraContext.myStopWords) {
			for (String term : list) {
				if (term.startsWith(w + " ") || (term.endsWith(" " + w)) || (term.equals(w))) {
					list.remove(term);
				}
			}

		}

		return list;
	}

	public static List<String> getSixTerms(String html) {
		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher m = sixWordsPat.matcher(plain);
			while (m.find()) {
				if (CoraContext.aborted)
					return list;
				String word = m.group(1).toLowerCase();
				if (!word.trim().isEmpty()) {
					list.add(word);
				}
			}
		}

		for (String w : CoraContext.myStopWords) {
			for (String term : list) {
				if (term.startsWith(w + " ") || (term.endsWith(" " + w)) || (term.equals(w))) {
					list.remove(term);
				}
			}

		}

		return list;
	}

	public static List<String> getSevenTerms(String html) {
		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher m = sevenWordsPat.matcher(plain);
			while (m.find()) {
				if (CoraContext.aborted)
					return list;
				String word = m.group(1).toLowerCase();
				if (!word.trim().isEmpty()) {
					list.add(word);
				}
			}
		}

		for (String w : CoraContext.myStopWords) {
			for (String term : list) {
				if (term.startsWith(w + " ") || (term.endsWith(" " + w)) || (term.equals(w))) {
					list.remove(term);
				}
			}

		}

		return list;
	}

	/**
	 * Returns each three-word phrase once, in first-seen order, with the same end-word stop-word
	 * rule as getTripleTerms.
	 */
	public static List<String> getUniqueTripleTerms(String html) {

		List<String> list = new CopyOnWriteArrayList<String>();

		if (CoraContext.aborted)
			return list;

		if (html != null) {
			String plain = html;

			Matcher m = tripleWordsPat.matcher(plain);
			while (m.find()) {
				if (CoraContext.aborted)
					return list;
				String word = m.group(1).toLowerCase();
				if (!word.trim().isEmpty() && !list.contains(word)) {
					list.add(word);
				}
			}
		}

		for (String w : CoraContext.myStopWords) {
			for (String term : list) {
				if (term.startsWith(w + " ") || (term.endsWith(" " + w)) || (term.equals(w))) {
					list.remove(term);
				}
			}

		}

		return list;
	}

	/**
	 * Stores the keywords for the search's results in CoraContext.lsiKeywords, using an empty list
	 * instead of null after an abort.
	 */
	public static void measureLSI(Search search) {
		CoraContext.lsiKeywords = LsiUtil.lsi(search.getSearchResults());

		if (CoraContext.lsiKeywords == null)
			CoraContext.lsiKeywords = new CopyOnWriteArrayList<LsiKeyword>();
	}
}
