// Part of the search-service stand-in: the entity extraction service (https://api.textrazor.com).
package serpservice;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class TextRazor {

	static void handle(HttpExchange ex) throws IOException {
		SerpService.reply(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}
}
