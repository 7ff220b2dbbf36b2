// Part of the search-service stand-in: Google's web search (https://www.google.com). The start page has a
// search form; /search lists SerpService's ranking of the sample sites for q, in the old results markup that
// GoogleUtil reads (an ordered list of "g" blocks; "mrc" blocks for an Android agent).
package serpservice;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Google {

	static final String FORM = "<form action=\"/search\" method=\"get\"><textarea name=\"q\" rows=\"1\" cols=\"60\""
			+ " onkeydown=\"if (event.keyCode == 13) { event.preventDefault(); this.form.submit(); }\">%s</textarea>"
			+ " <input type=\"submit\" value=\"Google Search\"></form>";

	static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String page;
		if (path.equals("/") || path.equals("/ncr")) {
			page = "<!DOCTYPE html><html><head><title>Google</title></head><body><h1>Google</h1>" + String.format(FORM, "")
					+ "</body></html>";
		} else if (path.equals("/search")) {
			Map<String, String> params = SerpService.form(String.valueOf(ex.getRequestURI().getRawQuery()));
			String agent = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent"));
			page = results(params.getOrDefault("q", "").trim(), Integer.parseInt(params.getOrDefault("num", "10").trim()),
					agent.contains("Android"));
		} else {
			// Every other path gets 404 here, including the /url path that the result links point
			// at, where Google serves far more pages and redirects /url to the address in q.
			SerpService.notFound(ex);
			return;
		}
		SerpService.reply(ex, 200, "text/html; charset=UTF-8", page.getBytes(UTF_8));
	}

	static String results(String q, int num, boolean mobile) {
		List<String> qw = SerpService.words(q).stream().distinct().toList();
		List<String> stems = qw.stream().map(SerpService::stem).toList();
		var sb = new StringBuilder("<!DOCTYPE html><html><head><title>").append(esc(q)).append(" - Google Search</title></head><body>")
				.append(String.format(FORM, esc(q))).append("<div id=\"ires\">").append(mobile ? "" : "<ol>");
		// Unlike Google, which ranks the web, this lists only the local sample pages that
		// SerpService loaded, in the order of its own score, at most num of them.
		List<SerpService.Page> ranked = SerpService.rank(qw).stream().limit(num).toList();
		for (SerpService.Page p : ranked) {
			String link = "<a href=\"/url?q=" + URLEncoder.encode(p.url(), UTF_8) + "&amp;sa=U\">" + mark(p.title(), stems, "b") + "</a>";
			String cite = "<cite>" + mark(p.url().replaceFirst("^https?://", "").replaceFirst("/$", ""), stems, "b") + "</cite>";
			String snippet = "<span class=\"st\">" + mark(p.description(), stems, "em") + "</span>";
			sb.append(mobile ? "<div class=\"mrc\">" + link + "<br>" + cite + "<br>" + snippet + "</div>\n"
					: "<li class=\"g\"><h3 class=\"r\">" + link + "</h3><div class=\"s\">" + cite + "<br>" + snippet + "</div></li>\n");
		}
		if (ranked.isEmpty()) {
			sb.append("<p>Your search - <b>").append(esc(q)).append("</b> - did not match any documents.</p>");
		}
		return sb.append(mobile ? "" : "</ol>").append("</div></body></html>").toString();
	}

	/** Escapes text for HTML and puts each run of the query's word forms in the tag. */
	static String mark(String text, List<String> stems, String tag) {
		var sb = new StringBuilder();
		Matcher m = WORD.matcher(text);
		int last = 0;
		while (m.find()) {
			String w = m.group();
			boolean hit = stems.stream().anyMatch(st -> SerpService.isForm(w.toLowerCase(Locale.ROOT), st));
			sb.append(esc(text.substring(last, m.start()))).append(hit ? "<" + tag + ">" + w + "</" + tag + ">" : w);
			last = m.end();
		}
		return sb.append(esc(text.substring(last))).toString().replace("</" + tag + "> <" + tag + ">", " ");
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
