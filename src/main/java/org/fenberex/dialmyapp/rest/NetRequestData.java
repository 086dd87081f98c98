package org.fenberex.dialmyapp.rest;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.fenberex.dialmyapp.netconnection.responseparsers.ResponseParser;
import org.fenberex.dialmyapp.netconnection.responseparsers.StringResponseParser;

/**
 * What NetConnection sends: method and target (a path on the API host, or a whole URL), headers,
 * parameters, body and how the answer is parsed.
 */
public class NetRequestData {
    private final RequestMethod requestMethod;
    private final String path;
    private final URI uri;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private String body;
    private boolean binary;
    private boolean cacheEnabled = true;
    private boolean retryEnabled;
    private Boolean retryOnInternetConnection;
    private Integer timeout;
    private ResponseParser<?> parser = new StringResponseParser();
    private NetConnectionCallback callback;
    private File filePath;
    private String uploadUrl;

    /** url: a path such as "/appconfig", or an absolute URL (with scheme). */
    public NetRequestData(RequestMethod requestMethod, String url) {
        this.requestMethod = requestMethod;
        URI parsed = null;
        try {
            parsed = URI.create(url);
        } catch (IllegalArgumentException ignored) {
        }
        if (parsed != null && parsed.isAbsolute()) {
            this.uri = parsed;
            this.path = parsed.getPath();
        } else {
            this.uri = null;
            this.path = url;
        }
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    /** The absolute URL given, or null for a path on the API host. */
    public URI getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void addParameter(String name, String value) {
        params.put(name, value);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isBinary() {
        return binary;
    }

    public void setBinary(boolean binary) {
        this.binary = binary;
    }

    public boolean isCachingEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(Boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public Boolean getRetryOnInternetConnection() {
        return retryOnInternetConnection;
    }

    public void setRetryOnInternetConnection(Boolean retryOnInternetConnection) {
        this.retryOnInternetConnection = retryOnInternetConnection;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    @SuppressWarnings("rawtypes")
    public ResponseParser getParser() {
        return parser;
    }

    public void setResponseParser(ResponseParser<?> parser) {
        this.parser = parser;
    }

    public NetConnectionCallback getCallback() {
        return callback;
    }

    public void setCallback(NetConnectionCallback callback) {
        this.callback = callback;
    }

    public File getFilePath() {
        return filePath;
    }

    public void setFilePath(File filePath) {
        this.filePath = filePath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
