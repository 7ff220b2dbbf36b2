/*
 * Counts how often terms occur in text and records matched text with its line position. The set
 * overload of countMatches normalises each term, counts whole-word hits in a lower-cased copy, and
 * blanks out each term's hits before the next term runs, so no stretch of text is counted by two
 * terms. countFactorDumpMatches works the same way but keeps each hit and its line, found through
 * countLinesToOffset. countLite and the single-term countMatches count one term without changing
 * the text.
 */
package elvabex.util;

import elvabex.CoraWorkBook;
import elvabex.model.FactorDumpData;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchUtil {

	/**
	 * Removes every round bracket; for example, "f(x)" becomes "fx". Null and empty input come
	 * back unchanged.
	 */
	public static String strip(String input) {
		String result = input;
		if (result != null && !result.isEmpty()) {
			result = result.replaceAll("\\(", "").replaceAll("\\)", "");
		}

		return result;
	}

	/**
	 * Matches one or more characters that are not Unicode letters, and is used to turn punctuation
	 * and digits in a term into spaces.
	 */
	public static final Pattern nonwords = Pattern.compile("[\\P{L}]+", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	public static final Pattern spaces = Pattern.compile("\\s+", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS);

	/**
	 * Returns 0 for null or blank text, or for a null or empty set.
	 */
	public static int countMatches(String text, Set<String> terms) {
		int count = 0;
		if (text != null && !text.trim().isEmpty() && terms != null && !terms.isEmpty()) {

			// Case Insensitive
			String copy = text.toLowerCase();

			List<String> termsList = new CopyOnWriteArrayList<String>(terms);

			// Sort terms by length
			LengthComparator comparator = new LengthComparator();
			termsList.sort(comparator);

			// Each term is rewritten before matching: non-letters become spaces, space runs shrink
			// to one, and the result is trimmed. So "e-mail" is searched as "e mail", and "123"
			// becomes empty and is skipped.
			for (String word : termsList) {
				Matcher fix = nonwords.matcher(word);
				if (fix.find()) {
					word = fix.replaceAll(" ");
				}
				fix = spaces.matcher(word);
				if (fix.find()) {
					word = fix.replaceAll(" ");
				}

				word = word.toLowerCase().trim(); // make sure it's lower case
				if (word.isEmpty()) {
					continue;
				}

				int tmp = 0;

				Matcher m = Pattern.compile("\\b" + strip(word) + "\\b", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS).matcher(copy);

				// After counting, the term's hits are replaced by a space and spaces are
				// collapsed, so a later term cannot match them again. If "red car" runs first on
				// "red car red", "red" then finds 1 more hit instead of 2.
				while (m.find()) {
					count++;
					tmp++;
				}
				
				// Strip the terms we find from the working copy
				copy = copy.replaceAll("\\b" + strip(word) + "\\b", " ");

				fix = spaces.matcher(copy);
				if (fix.find()) {
					copy = fix.replaceAll(" ").trim();
				}
			}
		}

		return count;
	}
	
	/**
	 * Copies the set into a list ordered by LengthComparator, the same order the set-based
	 * counters use.
	 */
	public static List<String> sortSet(Set<String> terms)
	{
		List<String> termsList = new CopyOnWriteArrayList<String>(terms);

		// Sort terms by length
		LengthComparator comparator = new LengthComparator();
		termsList.sort(comparator);
		
		return termsList;
	}

	/**
	 * Splits the lower-cased text on any character other than a letter, digit, hyphen or
	 * apostrophe, and counts parts equal to the term. "Well-known, well known" with term "well"
	 * gives 1, because "well-known" stays one part, and a term holding a space never matches.
	 */
	public static int countLite(String text, String term) {
		int result = 0;
		if (text != null && term != null && !term.trim().isEmpty()) {
			text = text.toLowerCase();
			term = term.toLowerCase();
			String[] parts = text.split("[^\\p{L}\\d\\-']");
			if (parts != null) {
				for (String part : parts) {
					if (part.equals(term))
						result++;
				}
			}
		}


		return result;
	}

	/**
	 * The term is matched literally and is not stripped or normalised like in the Set
	 * overload.
	 */
	public static int countMatches(String text, String term) {
		int count = 0;
		if (text != null && !text.trim().isEmpty() && term != null && !term.isEmpty()) {

			String copy = text.toLowerCase();
			term = term.toLowerCase();

			// Pattern.quote makes regex characters in the term literal, while \b still requires a
			// word boundary at both ends.
			Matcher m = Pattern.compile("\\b" + Pattern.quote(term) + "\\b", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS).matcher(copy);

			while (m.find()) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Returns a FactorDumpData whose matches and lineNumbers lists grow in step, one entry per
	 * hit, with count equal to the total number of hits.
	 */
	public static FactorDumpData countFactorDumpMatches(String text, Set<String> terms) {
		FactorDumpData data = new FactorDumpData();

		int count = 0;
		if (text != null && !text.trim().isEmpty() && terms != null && !terms.isEmpty()) {

			// Case Insensitive
			String copy = text.toLowerCase();

			List<String> termsList = new CopyOnWriteArrayList<String>(terms);

			// Sort terms by length
			LengthComparator comparator = new LengthComparator();
			termsList.sort(comparator);

			for (String word : termsList) {

				// Group 1 is what gets recorded. Found terms are blanked out at their own length,
				// so offsets in the working copy are offsets in the original text.
				Matcher m = Pattern.compile("\\b(" + Pattern.quote(word.toLowerCase()) + ")\\b", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS).matcher(copy);

				while (m.find()) {
					int start = m.start();

					// countLinesToOffset rescans the text from its start for each hit.
					int line = countLinesToOffset(text, start);

					String match = m.group(1);
					data.matches.add(match);
					data.lineNumbers.add(Integer.valueOf(line));
					count++;
				}
				// reset() rewinds the spent matcher so replaceAll rewrites all of this term's hits
				// in the copy before the next term runs.
				copy = m.reset().replaceAll(r -> " ".repeat(r.group().length()));
			}
		}

		data.count = count;
		return data;

	}

	/**
	 * The caller's matcher must run over this same text and its pattern must have a group 1, which
	 * is recorded for each hit found from the matcher's current position.
	 */
	public static FactorDumpData countFactorDumpMatches(String text, Matcher m) {
		FactorDumpData data = new FactorDumpData();

		int count = 0;

		while (m.find()) {
			int start = m.start();
			int line = countLinesToOffset(text, start);

			String match = m.group(1);
			data.matches.add(match);
			data.lineNumbers.add(Integer.valueOf(line));
			count++;
		}

		data.count = count;
		return data;

	}

	public static FactorDumpData countFactorDumpMatches(List<String> list) {

		FactorDumpData data = new FactorDumpData();

		int count = 0;
		for (String text : list) {

			data.matches.add(text);
			data.lineNumbers.add(Integer.valueOf(0));
			count++;
		}

		data.count = count;
		return data;

	}

	public static void logFactorDumpDataHeader(CoraWorkBook cwb) {
	}

	public static void logFactorDumpData(CoraWorkBook cwb) {
	}	

	/**
	 * Returns the 0-based line of offset by counting '\n' characters before it; for example,
	 * "a\nb\nc" at offset 4 gives 2. offset must not exceed the text length.
	 */
	public static int countLinesToOffset(String text, int offset) {
		int line = 0;
		for (int i = 0; i < offset; i++) {
			if ('\n' == text.charAt(i))
				line++;
		}
		return line;
	}

}
