// Stand-in for the JSCAPE library's HttpResponse type, written for this project over java.net.
package com.jscape.inet.http;

public class HttpResponse {

    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    /** The decoded body, also of an error status. */
    public String getBody() {
        return body;
    }
}
