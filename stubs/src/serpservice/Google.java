// Part of the search-service stand-in: Google's web search (https://www.google.com).
package serpservice;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class Google {

	static void handle(HttpExchange ex) throws IOException {
		SerpService.reply(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}
}
