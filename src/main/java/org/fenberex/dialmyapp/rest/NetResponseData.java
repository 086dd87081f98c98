package org.fenberex.dialmyapp.rest;

import java.util.Map;

/**
 * A response: status code (-1 without a response), headers with lower-case names, the body as the
 * request's parser made it, and the URL asked.
 */
public class NetResponseData {
    private final int statusCode;
    private final Map<String, String> headers;
    private final Object body;
    private final String url;

    public NetResponseData(int statusCode, Map<String, String> headers, Object body, String url) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.url = url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getBody() {
        return body;
    }

    /** The body, or null when there is none. */
    public Object getResponse() {
        return body;
    }

    public String getUrl() {
        return url;
    }
}
