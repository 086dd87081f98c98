/*
 * WebViewClient that decides, for each resource request, whether the WebView may load it. A host
 * joins a shared set of accepted hosts in two ways: it matches the production domain list by
 * suffix, or a first fetch through the supplied OkHttpClient returns a Content-Type header. After
 * that, requests to that host or any host ending with it skip the checks. Accepted requests fall
 * through to the default WebView loading and rejected ones get an empty response. An optional
 * listener is told about loads and about blocked loads.
 */
package it.tim.mytim.shared.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.tim.mytim.utils.ValidationUtils;

import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import timber.log.Timber;

public class SecureWebViewClient extends WebViewClient {
    private static final String TAG = SecureWebViewClient.class.getSimpleName();
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * shouldInterceptRequest is called off the UI thread, possibly for several requests at once.
     * The copy-on-write set lets isPinned iterate while other requests add hosts.
     */
    private Set<String> pinnedHosts = new CopyOnWriteArraySet<>();
    private OnResultListener resultListener;
    private OkHttpClient okHttpClient;

    public SecureWebViewClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    private boolean isPinned(String host) {
        for (String domain : pinnedHosts) {
            if (host.endsWith(domain)) {
                Timber.tag(TAG).e("Found pinned host: %s", host);
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the host by suffix against the production domain list only, and rebuilds that list
     * on every call.
     */
    public boolean checkIfInWhiteList(String host) {
        WhiteListGenerator.collWhiteList();
        List<WhiteListGenerator.Domain> domains = WhiteListGenerator.prodWhiteList();
        boolean isInWl = false;
        for (WhiteListGenerator.Domain d : domains) {
            if (host.endsWith(d.getDomain())) {
                isInWl = true;
                break;
            }
        }
        return isInWl;

    }

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {

        String urlString = "";

        try {
            URL url = new URL(request.getUrl().toString());
            urlString = url.toString();

            if (checkIfInWhiteList(request.getUrl().getHost())) {
                pinnedHosts.add(request.getUrl().getHost());
            }

            // Hosts already accepted return here, so the extra fetch below runs only for hosts not
            // yet in the set.
            if (isPinned(request.getUrl().getHost())) {
                return super.shouldInterceptRequest(view, request);
            }

            // Hosts that answer through the client with a Content-Type header are trusted from now on
            okhttp3.Request okHttpRequest = (new okhttp3.Request.Builder()).url(urlString).build();
            // This is a synchronous call. Network errors and exceptions thrown by the client's
            // interceptors go to the catch block, which blocks the resource and notifies the
            // listener.
            okhttp3.Response response = okHttpClient.newCall(okHttpRequest).execute();
            String contentType = response.header(HEADER_CONTENT_TYPE);
            response.body().close();

            if (ValidationUtils.isNotNull(contentType)) {
                pinnedHosts.add(request.getUrl().getHost());

                if (ValidationUtils.isNotNull(resultListener)) {
                    resultListener.onLoaded(urlString);
                }
                return super.shouldInterceptRequest(view, request);
            }
        } catch (Exception e) {
            Timber.tag(TAG).i(e);
            if (ValidationUtils.isNotNull(resultListener)) {
                resultListener.onPreventedLoading(e.getMessage());
            }
        }
        // Reached when no Content-Type header came back or when any step threw. The WebView then
        // uses this response, with null MIME type, encoding and data, instead of loading the
        // resource.
        return new WebResourceResponse(null, null, null);
    }

    public interface OnResultListener {
        void onLoaded(String urlString);
        void onPreventedLoading(String msg);
    }

}
