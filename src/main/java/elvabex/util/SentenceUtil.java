/*
 * Splits text into sentences and counts words in them. Sentences end at tokens ending in a period,
 * question mark, exclamation mark or semicolon, and words are runs of letters, hyphens and
 * apostrophes.
 */
package elvabex.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class SentenceUtil {
	public static List<String> parseSentencesFromHtml(String html) {
		return parseSentences(WebPageUtil.cleanHtml(html));
	}
	
	/**
	 * Null or blank text gives an empty list. Each sentence keeps a leading space, and trailing
	 * words without an ending mark are dropped, so "Hi there. Ok" yields only " Hi there.".
	 */
	public static List<String> parseSentences(String text) {
		List<String> sentences = new CopyOnWriteArrayList<>();
		
		if (text != null && !text.trim().isEmpty()) {
			String tokens[] = WebPageUtil.cleanHtml(text).replaceAll("\\s+", " ").trim().split(" ");
			StringBuilder s = new StringBuilder();
			for (String token : tokens) {
				if (token.endsWith(".") || token.endsWith("?") || token.endsWith("!") || token.endsWith(";")) {
					s.append(" ").append(token);
					sentences.add(s.toString());
					s.delete(0, s.length());
				} else {
					s.append(" ").append(token);
				}
			}
		}
		
		return sentences;
	}
	
	
	/**
	 * Separators are runs of up to 100 other characters; a longer run splits into several, leaving
	 * empty parts that the counters skip. So "It's a well-known fact." counts four words.
	 */
	private static final Pattern wordPattern = Pattern.compile("[^\\p{L}\\-\\']{1,100}", Pattern.CASE_INSENSITIVE + Pattern.MULTILINE + Pattern.DOTALL + Pattern.UNICODE_CHARACTER_CLASS);
	
	/**
	 * minimumWordCount must not be null, because it is unboxed for the comparison.
	 */
	public static List<String> filterSentencesByMinimumWordCount(List<String> sentences, Integer minimumWordCount) {
		List<String> list = new CopyOnWriteArrayList<>();
		for (String sentence : sentences) {
			int count = 0;

			String[] parts = wordPattern.split(sentence.trim());
			for (String part : parts) {
				if (!part.trim().isEmpty()) {
					count++;
				}
			}
			
			if (count >= minimumWordCount) {
				list.add(sentence);
			}
		}
		
		return list;
	}
	
	/**
	 * Returns total words divided by sentence count, or 0.0 for an empty list.
	 */
	public static Double averageWordsPerSentence(List<String> sentences) {
		Double avg = 0.0;
		Integer sentenceCount = 0;
		Integer wordCount = 0;
		for (String sentence : sentences) {
			sentenceCount++;
			
			String[] parts = wordPattern.split(sentence.trim());
			for (String part : parts) {
				if (!part.trim().isEmpty()) {
					wordCount++;
				}
			}
		}
		
		if (sentenceCount > 0) {
			avg = (double)wordCount / (double)sentenceCount;
		}
		
		return avg;
	}
	

	
	
}
