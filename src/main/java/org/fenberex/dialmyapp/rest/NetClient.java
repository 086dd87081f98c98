package org.fenberex.dialmyapp.rest;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import java.net.URI;

import javax.net.ssl.SSLSocketFactory;

import org.fenberex.dialmyapp.app.AppAware;
import org.fenberex.dialmyapp.app.BaseApplication;

/**
 * Base of the SDK's HTTP clients: the base URI requests resolve against, the user agent, optional
 * client certificate (mTLS) and basic-auth credentials, and error reporting.
 */
public abstract class NetClient extends AppAware<BaseApplication> {
    public URI baseUri;

    public NetClient(Context context, String name) {
        super(context, name);
    }

    public abstract String getMyPackage();

    public String buildUserAgent() {
        return "DMA (" + getMyPackage() + "; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * The socket factory (first) for a client certificate, with its alias (second); null: the
     * platform default is used.
     */
    public Pair<SSLSocketFactory, String> getMtlsSocketFactory() {
        return null;
    }

    /** Login (first) and password (second) for uploads; empty: none. */
    public Pair<String, String> getUserCredentials() {
        return new Pair<>("", "");
    }

    public void reportError(String message) {
        w(message);
    }

    public void reportError(String message, Throwable t) {
        w(message, t);
    }
}
