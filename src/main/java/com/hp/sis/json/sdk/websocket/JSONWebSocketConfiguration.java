/*
 * Holds immutable web socket settings copied from a builder, adding trust managers, hostname
 * verification, an optional raw-message listener, compression and a retry count to the inherited
 * connection settings. The constructor normalizes the path, and getURI joins the scheme, the
 * inherited host and port, and that path into the address the connection opens.
 */
package com.hp.sis.json.sdk.websocket;

import com.koushikdutta.async.http.WebSocket.StringCallback;
import com.hp.sis.json.sdk.connection.ConnectionConfiguration;

import java.net.URI;
import java.net.URISyntaxException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

/**
 * The web socket configuration. You can use the JSONWebSocketConfiguration$Builder
 * to construct this configuration. This configuration class is a
 * subclass of ConnectionConfiguration.
 */
public class JSONWebSocketConfiguration extends ConnectionConfiguration {

    private final boolean https;
    private final TrustManager[] trustManagers;
    private final HostnameVerifier hostVerifier;
    private final String file;
    private final StringCallback additionalResponseListener;
    private final boolean compressionEnabled;
    private final int retry;

    JSONWebSocketConfiguration(final JSONWebSocketConfiguration$Builder builder) {
        super(builder);
        this.https = builder.https;
        this.trustManagers = builder.trustManager;
        this.hostVerifier = builder.hostVerifier;
        // Path normalization: null or empty becomes "/", "ws" becomes "/ws", and "/ws" is kept, so
        // getURI always gets a path that starts with a slash.
        this.file = builder.file == null || builder.file.isEmpty() ? "/"
                : builder.file.charAt(0) != '/' ? "/" + builder.file
                : builder.file;
        this.additionalResponseListener = builder.additionalResponseListener;
        this.compressionEnabled = builder.compressionEnabled;
        this.retry = builder.retry;
    }

    public TrustManager[] getTrustManager() {
        return this.trustManagers;
    }

    public HostnameVerifier getHostVerifier() {
        return this.hostVerifier;
    }

    public StringCallback getAdditionalResponseListener() {
        return this.additionalResponseListener;
    }

    @Override
    public boolean isCompressionEnabled() {
        return this.compressionEnabled;
    }

    public boolean isUsingHTTPS() {
        return this.https;
    }

    public int getRetry() {
        return this.retry;
    }

    public URI getURI() throws URISyntaxException {
        return new URI((this.https ? "https://" : "http://") + this.host + ":"
                + this.port + this.file);
    }

    public static JSONWebSocketConfiguration$Builder builder() {
        return new JSONWebSocketConfiguration$Builder();
    }

}
