// Part of the search-service stand-in: the licence check-in host (https://checkin.example). It knows no serials and
// always refuses: the check-in script answers Invalid for every serial, the empty one too. The status pages that the
// program shows in its search browser each name their status.
package serpservice;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Checkin {

	static final Pattern STATUS_PAGE = Pattern.compile("/php/(invalid|inactive|expired)\\.php");

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Matcher m = STATUS_PAGE.matcher(path);
		if (path.matches("/php/[\\w-]+-checkin\\.php") && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
			ex.getRequestBody().readAllBytes();
			SerpService.reply(ex, 200, "text/plain; charset=UTF-8", "Invalid".getBytes(UTF_8));
		} else if (m.matches()) {
			String status = Character.toUpperCase(m.group(1).charAt(0)) + m.group(1).substring(1);
			SerpService.reply(ex, 200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><title>Serial " + status
					+ "</title></head><body><h1>Serial " + status + "</h1><p>The check-in found this serial " + m.group(1)
					+ ".</p></body></html>").getBytes(UTF_8));
		} else {
			SerpService.notFound(ex);
		}
	}
}
