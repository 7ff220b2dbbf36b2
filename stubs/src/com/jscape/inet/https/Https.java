// Stand-in for the JSCAPE library's Https client type, written for this project over
// java.net.HttpURLConnection.
package com.jscape.inet.https;

import com.jscape.inet.http.HttpRequest;
import com.jscape.inet.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Https {

    private static final Pattern CHARSET = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Sends the request and returns the response, whatever its status. It connects directly, past
     * the JVM-wide proxy settings, as no proxy was ever set on this client.
     */
    public HttpResponse getResponse(HttpRequest request) throws IOException {
        StringJoiner form = new StringJoiner("&");
        for (String[] p : request.getParameters()) {
            form.add(URLEncoder.encode(p[0], StandardCharsets.UTF_8) + "=" + URLEncoder.encode(p[1], StandardCharsets.UTF_8));
        }
        String method = request.getMethod().toUpperCase();
        boolean inBody = method.equals("POST") || method.equals("PUT");
        String url = request.getUrl();
        if (!inBody && form.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        c.setConnectTimeout(30_000);
        c.setReadTimeout(120_000);
        c.setRequestMethod(method);
        for (String[] h : request.getHeaders()) {
            c.addRequestProperty(h[0], h[1]);
        }
        if (inBody) {
            if (c.getRequestProperty("Content-Type") == null) {
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        byte[] body;
        try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
            body = in == null ? new byte[0] : in.readAllBytes();
        }
        Charset charset = StandardCharsets.UTF_8;
        Matcher m = CHARSET.matcher(String.valueOf(c.getContentType()));
        if (m.find()) {
            try {
                charset = Charset.forName(m.group(1));
            } catch (IllegalArgumentException e) {
                // unknown name: keep UTF-8
            }
        }
        return new HttpResponse(new String(body, charset));
    }
}
