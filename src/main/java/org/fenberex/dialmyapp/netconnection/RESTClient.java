package org.fenberex.dialmyapp.netconnection;

import android.content.Context;
import android.os.Build;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Stack;

import org.fenberex.dialmyapp.api.RestClientConfiguration;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.netconnection.responseparsers.ResponseParser;
import org.fenberex.dialmyapp.rest.NetClient;
import org.fenberex.dialmyapp.webview.BuildConfig;

/**
 * HTTPS is used when DMA_USE_HTTPS_REST is set. It is also used when DMA_USE_HTTPS_REST_ANDROID9
 * is set and the device runs API 28 or later. Stored preferences override the build defaults.
 */
public class RESTClient extends NetClient {
    public RESTClient(Context context) {
        super(context, "RESTClient");
        boolean useHTTPS = application.getPreferences().getBoolean("DMA_USE_HTTPS_REST", BuildConfig.DMA_USE_HTTPS_REST);
        useHTTPS |= !useHTTPS && application.getPreferences().getBoolean("DMA_USE_HTTPS_REST_ANDROID9", BuildConfig.DMA_USE_HTTPS_REST_ANDROID9.booleanValue()) && Build.VERSION.SDK_INT >= 28;

        baseUri = URI.create((useHTTPS ? "https://" : "http://") + RestClientConfiguration.getAPIServerHost(application.getPreferences()));
    }

    /**
     * Drops ".", ".." and empty segments, so "/a/./b/../c/" becomes "/a/c". A ".." at the root is
     * discarded, so "/../x" becomes "/x". Paths without "/." are returned untouched, so "/a//b"
     * keeps its double slash.
     */
    public static URI normalizePath(URI uri) {
        String p = uri.getPath();
        if (p == null || p.indexOf("/.") == -1)
            return uri;

        String[] arr = p.split("/");
        Stack<String> st = new Stack<String>();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].length() == 0 || ".".equals(arr[i]))
                continue;
            if ("..".equals(arr[i])) {
                if (!st.isEmpty())
                    st.pop();
            } else {
                st.push(arr[i]);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String elt : st) {
            sb.append('/').append(elt);
        }
        try {
            StringBuilder rebuilt = new StringBuilder(new URI(uri.getScheme(), uri.getAuthority(), sb.toString(), null, null).toString());
            if (uri.getRawQuery() != null)
                rebuilt.append('?').append(uri.getRawQuery());
            if (uri.getRawFragment() != null)
                rebuilt.append('#').append(uri.getRawFragment());
            return new URI(rebuilt.toString());
        } catch (URISyntaxException e) {
            // Let the RuntimeException propagate
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Creates new or modified URI using new URI in String form against the
     * provided base URI.
     *
     * @param base          Base uri
     * @param uriString     New URI in String form that can represent a relative, a
     *                      query or fully qualified URI
     * @return A URI with the value that represents the resolved targetUri
     * against the baseUri
     */
    public static URI resolve(URI base, String uriString) {
        return resolveReference(base, URI.create(uriString));
    }

    /**
     * @param base         Base uri
     * @param relativeUri  New URI in URI form that can represent a relative, a
     *                     query or fully qualified URI
     * @throws IllegalArgumentException When either URI is null
     */
    public static URI resolveReference(URI base, URI relativeUri) {
        if (base == null)
            throw new IllegalArgumentException("Base URI may nor be null");
        if (relativeUri == null)
            throw new IllegalArgumentException("Reference URI may nor be null");

        String uriString = relativeUri.toString();
        if (uriString.startsWith("?")) {
            return resolveQuery(base, relativeUri);
        }
        // An empty reference is resolved as "#" and the fragment is then cut off. The result is
        // the base with its query but without a fragment.
        boolean emptyReference = uriString.length() == 0;
        URI resolved = base.resolve(emptyReference ? URI.create("#") : relativeUri);
        if (emptyReference) {
            String resolvedString = resolved.toString();
            resolved = URI.create(resolvedString.substring(0, resolvedString.indexOf('#')));
        }
        return normalizePath(resolved);
    }

    /**
     * Creates a new URI based on a base one and a query.
     *
     * @param base  The base URI
     * @param query The query relative to the baseUri, e.g. "?q=123"
     * @return The new URI
     */
    public static URI resolveQuery(URI base, URI query) {
        String baseString = base.toString();
        int queryStart = baseString.indexOf('?');
        // Everything from the first '?' onward is dropped. A base without a query is used whole.
        String baseNoQueryString = (queryStart > -1) ? baseString.substring(0, baseString.indexOf('?')) : baseString;
        return URI.create(baseNoQueryString + query.toString());
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getMyPackage() {
        return this.application.getPackageName();
    }

    public <T> CommonHttpRequest<T> createRequest(CommonHttpRequest.Method method, String path, ResponseParser<T> parser) {
        CommonHttpRequest<T> req = new CommonHttpRequest<T>(method, RESTClient.resolve(baseUri, path), parser, this);
        req.addHeader("android", BaseApplication.getPackageForNetwork(application));
        return req;
    }

    /**
     * The "android" header is skipped only when the resolved host equals the GA server host.
     */
    public <T>  CommonHttpRequest<T> createCheckedRequest(CommonHttpRequest.Method method, String path, ResponseParser<T> parser, boolean isRetryOnInternetConnection) {
        CommonHttpRequest<T> req = new CommonHttpRequest<>(method, RESTClient.resolve(baseUri, path), parser, this, isRetryOnInternetConnection);
        if (!RestClientConfiguration.getGAServerHost(application).equals(req.getUri().getHost()))
            req.addHeader("android", BaseApplication.getPackageForNetwork(application));
        return req;
    }

    public <T> CommonHttpRequest<T> createRequestForUri(CommonHttpRequest.Method method, URI uri, ResponseParser<T> parser) {
        CommonHttpRequest<T> req = new CommonHttpRequest<>(method, uri, parser, this);
        req.addHeader("android", BaseApplication.getPackageForNetwork(application));
        return req;
    }
}
