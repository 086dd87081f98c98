/*
 * Collects web socket settings through chained setters, each of which stores one value and returns
 * this builder, so calls can come in any order. build() passes the builder to the
 * JSONWebSocketConfiguration constructor, which copies and normalizes the fields. The fields are
 * package-private so that constructor can read them directly.
 */
package com.hp.sis.json.sdk.websocket;

import com.koushikdutta.async.http.WebSocket.StringCallback;
import com.hp.sis.json.sdk.connection.ConnectionConfiguration$Builder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

/**
 * Builder class for JSONWebSocketConfiguration.
 */
public class JSONWebSocketConfiguration$Builder
        extends
        ConnectionConfiguration$Builder<JSONWebSocketConfiguration$Builder, JSONWebSocketConfiguration> {

    /**
     * Path part of the URI, kept raw here; the configuration adds a leading slash or defaults it
     * to "/".
     */
    String file;
    boolean https;
    HostnameVerifier hostVerifier;
    TrustManager[] trustManager;
    StringCallback additionalResponseListener;
    boolean compressionEnabled;

    /**
     * Stored as given with no range check; it is zero when never set.
     */
    int retry;

    JSONWebSocketConfiguration$Builder() {

    }

    public JSONWebSocketConfiguration$Builder setAdditionalResponseListener(
            final StringCallback listener) {
        this.additionalResponseListener = listener;
        return this;
    }

    public JSONWebSocketConfiguration$Builder setCompressionEnabled(
            final boolean enabled) {
        this.compressionEnabled = enabled;
        return this;
    }

    public JSONWebSocketConfiguration$Builder setRetry(final int retry) {
        this.retry = retry;
        return this;
    }

    public JSONWebSocketConfiguration$Builder setUseHttps(final boolean https) {
        this.https = https;
        return this;
    }

    public JSONWebSocketConfiguration$Builder useHttps() {
        return setUseHttps(true);
    }

    public JSONWebSocketConfiguration$Builder setFile(String file) {
        this.file = file;
        return this;
    }

    public JSONWebSocketConfiguration$Builder setHostVerifier(
            final HostnameVerifier hostVerifier) {
        this.hostVerifier = hostVerifier;
        return this;
    }

    public JSONWebSocketConfiguration$Builder setTrustManager(
            final TrustManager[] arg) {
        this.trustManager = arg;
        return this;
    }

    @Override
    public JSONWebSocketConfiguration build() {
        return new JSONWebSocketConfiguration(this);
    }

    @Override
    protected JSONWebSocketConfiguration$Builder getThis() {
        return this;
    }
}
