// Part of the search-service stand-in: the entity extraction service (https://api.textrazor.com). It needs the
// x-textrazor-key header and finds in the posted text each word or two-word phrase, stop words aside, that the
// text repeats, taking the two-word phrase where both fit, scored by its share of the mentions. It knows no
// knowledge base: the ids are empty and the link is the Wikipedia title of the words.
package serpservice;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

final class TextRazor {

	static final Set<String> STOP_WORDS = Set.of("a", "about", "after", "all", "an", "and", "any", "are", "as", "at", "be",
			"before", "but", "by", "can", "do", "does", "for", "from", "has", "have", "how", "i", "if", "in", "into", "is",
			"it", "its", "more", "most", "my", "no", "not", "of", "on", "or", "our", "out", "so", "than", "that", "the",
			"their", "them", "then", "there", "these", "they", "this", "to", "up", "us", "was", "we", "what", "when", "which",
			"who", "why", "will", "with", "you", "your");

	static void handle(HttpExchange ex) throws IOException {
		long start = System.nanoTime();
		String key = ex.getRequestHeaders().getFirst("x-textrazor-key");
		String text = SerpService.form(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getOrDefault("text", "");
		if (key == null || key.isBlank()) {
			error(ex, 401, "Please supply your TextRazor API key in the x-textrazor-key header.");
		} else if (!"POST".equalsIgnoreCase(ex.getRequestMethod()) || text.isBlank()) {
			error(ex, 400, "Please POST the text to analyze in the text form field.");
		} else {
			Map<String, Integer> mentions = entities(text);
			int total = mentions.values().stream().mapToInt(Integer::intValue).sum();
			String entities = mentions.keySet().stream().sorted(Comparator.comparing((String t) -> -mentions.get(t)).thenComparing(t -> t))
					.map(t -> "{\"matchedText\":\"" + t + "\",\"wikiLink\":\"http://en.wikipedia.org/wiki/"
							+ t.substring(0, 1).toUpperCase(Locale.ROOT) + t.substring(1).replace(' ', '_')
							+ "\",\"wikidataId\":\"\",\"freebaseId\":\"\",\"relevanceScore\":"
							+ String.format(Locale.ROOT, "%.4f", (double) mentions.get(t) / total) + ",\"confidenceScore\":" + mentions.get(t)
							+ ",\"type\":[\"" + (t.matches("\\d+") ? "Number" : "Thing") + "\"]}")
					.collect(Collectors.joining(","));
			String json = String.format(Locale.ROOT, "{\"response\":{\"entities\":[%s]},\"time\":%.4f,\"ok\":true}", entities,
					(System.nanoTime() - start) / 1e9);
			SerpService.reply(ex, 200, "application/json; charset=UTF-8", json.getBytes(UTF_8));
		}
	}

	static void error(HttpExchange ex, int code, String message) throws IOException {
		SerpService.reply(ex, code, "application/json; charset=UTF-8", ("{\"time\":0,\"ok\":false,\"error\":\"" + message + "\"}").getBytes(UTF_8));
	}

	/**
	 * The mentions of each repeated word or two-word phrase, read from left to right within each clause: the
	 * phrase where it is repeated, else the word, so no two mentions overlap.
	 */
	static Map<String, Integer> entities(String text) {
		List<List<String>> clauses = new CopyOnWriteArrayList<>();
		for (String c : text.split("[,.;:!?()\\[\\]\"|]+")) {
			clauses.add(SerpService.words(c));
		}
		Map<String, Integer> seen = new ConcurrentHashMap<>();
		for (List<String> ws : clauses) {
			for (int i = 0; i < ws.size(); i++) {
				seen.merge(ws.get(i), 1, Integer::sum);
				if (i + 1 < ws.size()) {
					seen.merge(ws.get(i) + " " + ws.get(i + 1), 1, Integer::sum);
				}
			}
		}
		Map<String, Integer> mentions = new ConcurrentHashMap<>();
		for (List<String> ws : clauses) {
			for (int i = 0; i < ws.size(); i++) {
				String w = ws.get(i);
				String pair = i + 1 < ws.size() ? w + " " + ws.get(i + 1) : "";
				if (!pair.isEmpty() && seen.get(pair) > 1 && candidate(w) && candidate(ws.get(i + 1))) {
					mentions.merge(pair, 1, Integer::sum);
					i++;
				} else if (seen.get(w) > 1 && candidate(w)) {
					mentions.merge(w, 1, Integer::sum);
				}
			}
		}
		return mentions;
	}

	static boolean candidate(String word) {
		return word.length() > 2 && !STOP_WORDS.contains(word);
	}
}
