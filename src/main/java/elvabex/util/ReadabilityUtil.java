/*
 * Scores text readability with the Flesch reading-ease and Flesch-Kincaid grade formulas. Both
 * take sentences from QuestionUtil.parseSentences, count letter-only words in them, and estimate
 * each word's syllables by counting vowel groups with a silent-e rule.
 */
package elvabex.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadabilityUtil {


	/**
	 * Two sentences with 20 words and 30 syllables give ASL 10 and ASW 1.5, so the score is
	 * 206.835 − 10.15 − 126.9 = 69.785. With no sentences or words, both averages stay 0 and
	 * 206.835 is returned.
	 */
	public static Double getFleschKincaidReadingEase(String html) {
		Double FRE = 0.0;
		List<String> sentences = QuestionUtil.parseSentences(html);
		Double ASL = SentenceUtil.averageWordsPerSentence(sentences);
		Long wordCount = 0L;
		Long syllableCount = 0L;
		for (String sent : sentences) {
			var m = wordPattern.matcher(sent);
			while (m.find()) {
				wordCount++;
				String word = m.group(1);
				syllableCount += countSyllables(word);
			}
		}
		// The average from SentenceUtil is replaced by one based on word matches.
		ASL = 0.0;
		if (sentences != null && sentences.size() > 0) {
			ASL = (double)wordCount/sentences.size();
		}
		Double ASW = 0.0;
		if (wordCount > 0) {
			ASW = (double)syllableCount/wordCount;
		}
		FRE = 206.835 - (1.015 * ASL) - (84.6 * ASW);
		return FRE;
	}


	/**
	 * The same counts feed the grade formula: ASL 10 and ASW 1.5 give 3.9 + 17.7 − 15.59 = 6.01,
	 * and empty text gives −15.59.
	 */
	public static Double getFleschKincaidGradeLevel(String html) {
		Double FKGL = 0.0;
		List<String> sentences = QuestionUtil.parseSentences(html);
		Double ASL = SentenceUtil.averageWordsPerSentence(sentences);
		Long wordCount = 0L;
		Long syllableCount = 0L;
		for (String sent : sentences) {
			var m = wordPattern.matcher(sent);
			while (m.find()) {
				wordCount++;
				String word = m.group(1);
				syllableCount += countSyllables(word);
			}
		}
		ASL = 0.0;
		if (sentences != null && sentences.size() > 0) {
			ASL = (double)wordCount/sentences.size();
		}
		Double ASW = 0.0;
		if (wordCount > 0) {
			ASW = (double)syllableCount/wordCount;
		}
		FKGL = (0.39 * ASL) + (11.8 * ASW) - 15.59;
		return FKGL;
	}


	/**
	 * The word must be non-empty, because its last character is read; callers here pass letter
	 * runs. A final e after an earlier vowel is dropped before counting, so "make" counts as 1,
	 * while a word like "the" counts as exactly 1.
	 */
	public static int countSyllables(String word) {


		int count = 0;
		word = word.toLowerCase();
		if (word.charAt(word.length() - 1) == 'e') {
			if (silente(word)) {
				String newword = word.substring(0, word.length() - 1);
				count += countit(newword);
			} else
				count++;
		} else
			count += countit(word);
		return count;
	}

	/**
	 * Each match is optional non-vowels followed by a vowel run, so the match count equals the
	 * number of vowel groups, with y as a vowel: "happy" gives 2.
	 */
	public static Pattern splitter = Pattern.compile("([^aeiouy]*[aeiouy]+)");

	private static final Pattern wordPattern = Pattern.compile("(\\p{L}+)");

	private static int countit(String word) {
		int count = 0;
		Matcher m = splitter.matcher(word);
		while (m.find())
			count++;
		return count;
	}

	/**
	 * Returns true when any vowel comes before the final character.
	 */
	private static boolean silente(String word) {
		word = word.substring(0, word.length() - 1);
		Pattern vowel = Pattern.compile("[aeiouy]");
		Matcher m = vowel.matcher(word);
		if (m.find())
			return true;
		else
			return false;
	}


}
