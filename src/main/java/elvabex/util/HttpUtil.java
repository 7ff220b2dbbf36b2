package elvabex.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Plain text requests. Failures are logged and give "", never null, because callers trim the
 * reply and treat an empty one as no answer.
 */
public class HttpUtil {

	/**
	 * Both timeouts are in milliseconds: 20 s to connect, 60 s to read.
	 */
	private static final int CONNECT_TIMEOUT = 20000;
	// The SERP service fetches the results before it answers, so reads may take a while.
	private static final int READ_TIMEOUT = 60000;

	/**
	 * Returns the body of a GET, or "" when the host cannot be reached or answers with an error.
	 */
	public static String simpleGet(String url) {
		try {
			return readBody(open(url));
		} catch (Exception e) {
			LogUtil.warn("simpleGet failed: " + url + " : " + e);
			return "";
		}
	}

	/**
	 * Posts the params as an URL-encoded form over HTTPS and returns the body, or "" on failure.
	 * The connection uses the default socket factory that CoraContext installs.
	 */
	public static String simpleSSLPost(String url, Map<String, String> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append("&");
				}
				// Keys and values are encoded, in the map's iteration order: {q="a b", n="1"}
				// gives "q=a+b&n=1". A null key or value throws and the call returns "".
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			// A plain http address gives a connection that is not HTTPS; the cast then throws and
			// the call returns "".
			HttpsURLConnection con = (HttpsURLConnection) open(url);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The form is written before the body is read, because reading the input stream sends
			// the request.
			try (OutputStream out = con.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			return readBody(con);
		} catch (Exception e) {
			LogUtil.warn("simpleSSLPost failed: " + url + " : " + e);
			return "";
		}
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(CONNECT_TIMEOUT);
		con.setReadTimeout(READ_TIMEOUT);
		con.setRequestProperty("User-Agent", UserAgentUtil.getNaturalDesktopAgent().getValue());
		return con;
	}

	// An error status makes getInputStream throw, so it ends in the callers' "" path.
	private static String readBody(HttpURLConnection con) throws Exception {
		try (InputStream in = con.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			// Runs after the read, whether it succeeded or threw.
			con.disconnect();
		}
	}
}
