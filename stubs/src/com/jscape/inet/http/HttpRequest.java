// Stand-in for the JSCAPE library's HttpRequest type, written for this project over java.net
// (sent by com.jscape.inet.https.Https).
package com.jscape.inet.http;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpRequest {

    private final String url;
    private final List<String[]> headers = new CopyOnWriteArrayList<>();
    private final List<String[]> parameters = new CopyOnWriteArrayList<>();
    private String method = "GET";

    public HttpRequest(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.add(new String[] { name, value });
    }

    /** A form field: the body of a POST or PUT, the query of other methods. */
    public void addParameter(String name, String value) {
        parameters.add(new String[] { name, value });
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public List<String[]> getParameters() {
        return parameters;
    }
}
