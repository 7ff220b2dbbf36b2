// Stand-in for the vendor's results service (https://api.example/services/serp-service.php) and for the
// result sites it lists: ranks the sample pages under stubs/sites for the query, and serves those pages over
// http by Host header. Over https it also stands in for Google's web search (Google), the entity
// extraction service (TextRazor) and the licence check-in host (Checkin); over http for jQuery's host, from
// the class path. Reached through -Djdk.net.hosts.file=stubs/hosts and -Djavax.net.ssl.trustStore.
package serpservice;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SerpService {

	static final String PASSWORD = "changeit";
	static final Path DIR = Path.of(System.getProperty("serpservice.dir", "stubs"));
	static final Path SITES = DIR.resolve("sites");
	static final List<String> SUFFIXES = List.of("ings", "ers", "ery", "ing", "ed", "er", "es", "e", "s", "y", "");

	static final List<Page> pages = new CopyOnWriteArrayList<>();
	static final Map<String, Integer> vocabulary = new ConcurrentHashMap<>();
	static HttpsServer https;
	static HttpServer http;

	record Page(String url, String title, String description, List<String> titleWords, List<String> headWords,
			List<String> descWords, List<String> bodyWords) {
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("serp-service on https port " + https.getAddress().getPort() + ", " + pages.size()
				+ " sample sites on http port " + http.getAddress().getPort());
	}

	/** Starts both servers once per JVM; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (https != null) {
			return;
		}
		loadSites();
		// Unlike the real hosts, whose certificates chain to public roots, every https host here
		// presents the key in serp-service.p12, which a client accepts only once it trusts that
		// store.
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(DIR.resolve("serp-service.p12"))) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		InetAddress lo = InetAddress.getLoopbackAddress();
		HttpsServer s = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("serpservice.httpsPort", 443)), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		s.createContext("/services/serp-service.php", SerpService::search);
		s.createContext("/", SerpService::https);
		HttpServer h = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("serpservice.httpPort", 80)), 0);
		h.createContext("/", SerpService::site);
		s.start();
		h.start();
		https = s;
		http = h;
	}

	static void loadSites() throws IOException {
		try (var files = Files.walk(SITES)) {
			for (Path f : files.filter(p -> p.toString().endsWith(".html")).sorted().toList()) {
				Path rel = SITES.relativize(f);
				String path = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
				Page p = page("http://" + rel.getName(0) + "/" + path.replaceFirst("(^|/)index\\.html$", "$1"),
						Files.readString(f, UTF_8));
				pages.add(p);
				for (List<String> ws : List.of(p.titleWords(), p.descWords(), p.bodyWords())) {
					ws.forEach(w -> vocabulary.merge(w, 1, Integer::sum));
				}
			}
		}
	}

	static Page page(String url, String html) {
		String title = text(first(html, "(?is)<title\\b[^>]*>(.*?)</title>"));
		String desc = "";
		Matcher m = Pattern.compile("(?is)<meta\\s[^>]*>").matcher(html);
		while (m.find()) {
			if (m.group().matches("(?is).*name=\"description\".*")) {
				desc = text(first(m.group(), "(?is)content=\"([^\"]*)\""));
			}
		}
		String body = html.replaceAll("(?is)<head\\b.*?</head>|<script\\b.*?</script>|<style\\b.*?</style>|<!--.*?-->", " ");
		var heads = new StringBuilder();
		m = Pattern.compile("(?is)<h([1-6])\\b[^>]*>(.*?)</h\\1>").matcher(body);
		while (m.find()) {
			heads.append(text(m.group(2))).append(' ');
		}
		body = text(body);
		if (desc.isEmpty()) {
			desc = text(first(html, "(?is)<p\\b[^>]*>(.*?)</p>"));
		}
		if (desc.length() > 160) {
			int cut = desc.lastIndexOf(' ', 157);
			desc = desc.substring(0, cut > 0 ? cut : 157) + "...";
		}
		return new Page(url, title.isEmpty() ? url : title, desc, words(title), words(heads.toString()), words(desc), words(body));
	}

	static String first(String s, String regex) {
		Matcher m = Pattern.compile(regex).matcher(s);
		return m.find() ? m.group(1) : "";
	}

	static String text(String html) {
		return html.replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'").replace("&copy;", "(c)").replace("&amp;", "&")
				.replaceAll("\\s+", " ").trim();
	}

	static List<String> words(String s) {
		return Arrays.stream(s.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).toList();
	}

	/** Strips one common ending, e.g. "roasting" and "roasters" give "roast". */
	static String stem(String w) {
		for (String s : SUFFIXES) {
			if (!s.isEmpty() && w.endsWith(s) && w.length() - s.length() >= 3 && !(s.equals("s") && w.endsWith("ss"))) {
				return w.substring(0, w.length() - s.length());
			}
		}
		return w;
	}

	static boolean isForm(String word, String stem) {
		return word.startsWith(stem) && SUFFIXES.contains(word.substring(stem.length()));
	}

	static long count(List<String> words, String stem) {
		return words.stream().filter(w -> isForm(w, stem)).count();
	}

	static int phrases(List<String> words, String phrase) {
		String s = " " + String.join(" ", words) + " ";
		int n = 0;
		for (int i = s.indexOf(phrase); i >= 0; i = s.indexOf(phrase, i + 1)) {
			n++;
		}
		return n;
	}

	static void search(HttpExchange ex) throws IOException {
		Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
		Map<String, String> params = form(form.getOrDefault("params", ""));
		String q = params.getOrDefault("q", "").trim();
		String reply;
		if (words(q).isEmpty()) {
			reply = "Error: Missing query";
		} else {
			reply = answer(q, Integer.parseInt(params.getOrDefault("num", "100").trim()));
		}
		reply(ex, 200, "text/plain; charset=UTF-8", reply.getBytes(UTF_8));
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new ConcurrentHashMap<>();
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		}
		return m;
	}

	/** Ranks the pages by where and how often the query's word forms occur: title, headings, description, body. */
	static List<Page> rank(List<String> qw) {
		List<String> stems = qw.stream().map(SerpService::stem).toList();
		String phrase = " " + String.join(" ", qw) + " ";
		Map<String, Long> scores = new ConcurrentHashMap<>();
		for (Page p : pages) {
			long score = 0;
			int found = 0;
			for (String st : stems) {
				long c = 10 * count(p.titleWords(), st) + 4 * count(p.headWords(), st) + 2 * count(p.descWords(), st)
						+ count(p.bodyWords(), st);
				found += c > 0 ? 1 : 0;
				score += c;
			}
			if (score > 0) {
				if (found == stems.size()) {
					score *= 2;
				}
				if (qw.size() > 1) {
					score += 20 * phrases(p.titleWords(), phrase) + 5 * phrases(p.bodyWords(), phrase);
				}
				scores.put(p.url(), score);
			}
		}
		return pages.stream().filter(p -> scores.containsKey(p.url()))
				.sorted(Comparator.comparing((Page p) -> -scores.get(p.url())).thenComparing(Page::url)).toList();
	}

	static String answer(String q, int num) {
		List<String> qw = words(q).stream().distinct().toList();
		List<Page> ranked = rank(qw).stream().limit(num).toList();
		if (ranked.isEmpty()) {
			return "Error: No results for " + q;
		}
		List<String> stems = qw.stream().map(SerpService::stem).toList();

		var variations = new CopyOnWriteArrayList<String>();
		if (qw.size() > 1) {
			variations.add(String.join(" ", qw));
		}
		variations.addAllAbsent(qw);
		for (String st : stems) {
			variations.addAllAbsent(vocabulary.keySet().stream().filter(w -> isForm(w, st))
					.sorted(Comparator.comparing((String w) -> -vocabulary.get(w)).thenComparing(w -> w)).toList());
		}
		// broad: also the longer title words shared by two or more of the results
		Map<String, Integer> shared = new ConcurrentHashMap<>();
		ranked.forEach(p -> p.titleWords().stream().distinct().filter(w -> w.length() > 4).forEach(w -> shared.merge(w, 1, Integer::sum)));
		var broad = new CopyOnWriteArrayList<>(variations);
		broad.addAllAbsent(shared.keySet().stream().filter(w -> shared.get(w) > 1)
				.sorted(Comparator.comparing((String w) -> -shared.get(w)).thenComparing(w -> w)).limit(10).toList());

		var sb = new StringBuilder("### variations ###\n");
		variations.forEach(v -> sb.append(v).append('\n'));
		sb.append("### broad variations ###\n");
		broad.forEach(v -> sb.append(v).append('\n'));
		sb.append("### results ###\n");
		for (int i = 0; i < ranked.size(); i++) {
			Page p = ranked.get(i);
			sb.append(i + 1).append("\t#\t").append(p.url()).append("\t#\t").append(p.title()).append("\t#\t")
					.append(p.description()).append('\n');
		}
		return sb.toString();
	}

	static String host(HttpExchange ex) {
		return String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
	}

	/** The https hosts other than the results service, by Host header. */
	static void https(HttpExchange ex) throws IOException {
		switch (host(ex)) {
			case "www.google.com" -> Google.handle(ex);
			case "api.textrazor.com" -> TextRazor.handle(ex);
			case "checkin.example" -> Checkin.handle(ex);
			// Any other https host gets 404 here, code.jquery.com included, although that host
			// serves jQuery over https too; only http requests reach the jQuery files.
			default -> notFound(ex);
		}
	}

	/**
	 * Serves stubs/sites/<host>/<path>, with index.html for a path ending in "/", and jQuery's
	 * files from the org.webjars:jquery package on the class path.
	 */
	static void site(HttpExchange ex) throws IOException {
		String host = host(ex);
		String path = ex.getRequestURI().getPath();
		Matcher jq = Pattern.compile("/jquery-([\\d.]+?)(\\.min)?\\.js").matcher(path);
		// code.jquery.com serves every released jQuery, but here only the versions in the webjar
		// on the class path are found, and any other version falls through to the stubs/sites
		// lookup below.
		if (host.equals("code.jquery.com") && jq.matches()) {
			try (InputStream in = SerpService.class.getResourceAsStream("/META-INF/resources/webjars/jquery/" + jq.group(1)
					+ "/jquery" + (jq.group(2) == null ? "" : jq.group(2)) + ".js")) {
				if (in != null) {
					reply(ex, 200, "application/javascript; charset=UTF-8", in.readAllBytes());
					return;
				}
			}
		}
		Path root = SITES.resolve(host);
		Path f = root.resolve(path.substring(1) + (path.endsWith("/") ? "index.html" : "")).normalize();
		if (!host.matches("[a-z0-9-]+(\\.[a-z0-9-]+)+") || !f.startsWith(root) || !Files.isRegularFile(f)) {
			notFound(ex);
		} else {
			reply(ex, 200, f.toString().endsWith(".html") ? "text/html; charset=UTF-8"
					: f.toString().endsWith(".txt") ? "text/plain; charset=UTF-8" : "application/octet-stream",
					Files.readAllBytes(f));
		}
	}

	static void notFound(HttpExchange ex) throws IOException {
		reply(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(UTF_8));
	}

	static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, head ? -1 : body.length);
		if (!head) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}
}
