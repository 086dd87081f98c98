package org.fenberex.dialmyapp.netconnection;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.DiscoverableSubsystem;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.NetResponseData;
import org.fenberex.dialmyapp.rest.RequestMethod;
import org.fenberex.dialmyapp.util.ITypedCallback;

/**
 * Network subsystem with one shared instance per process, obtained through getInstance. Every
 * request is built from NetRequestData and sent through restClient, so restClient must be assigned
 * before any request method runs.
 */
public final class NetConnection extends DiscoverableSubsystem {
    public volatile static NetConnection sharedInstance;

    public static Object instanceLock = new Object();

    public RESTClient restClient;

    public NetConnection(Context ctx) {
        super(ctx, "NetConnection");
    }

    /**
     * Double-checked locking. sharedInstance is volatile, so another thread never sees a
     * half-built object. Only the first caller's context is kept; contexts passed later are
     * ignored.
     */
    public static NetConnection getInstance(Context context) {
        NetConnection localInstance = sharedInstance;
        if (localInstance == null) {
            synchronized (instanceLock) {
                localInstance = sharedInstance;
                if (localInstance == null) {
                    sharedInstance = localInstance = new NetConnection(context);
                }
            }
        }
        return localInstance;
    }

    /**
     * The target is chosen in this order: an explicit URI, then a checked request when a retry
     * flag is present, otherwise the path resolved against the base URI. Any method other than
     * POST is sent as GET.
     */
    public final CommonHttpRequest<?> buildRequest(NetRequestData data) {
        CommonHttpRequest.Method method = RequestMethod.POST == data.getRequestMethod() ? CommonHttpRequest.Method.POST : CommonHttpRequest.Method.GET;
        CommonHttpRequest<?> request;
        if (data.getUri() != null) {
            request = restClient.createRequestForUri(method, data.getUri(), data.getParser());
        } else if (data.getRetryOnInternetConnection() != null) {
            request = restClient.createCheckedRequest(method, data.getPath(), data.getParser(),  data.getRetryOnInternetConnection());
        } else {
            request = restClient.createRequest(method, data.getPath(), data.getParser());
        }
        if (data.getHeaders() != null && !data.getHeaders().isEmpty()) {
            for (String key : data.getHeaders().keySet()) {
                //noinspection unchecked
                request.addHeader(key, data.getHeaders().get(key));
            }
        }
        if (data.getParams() != null && !data.getParams().isEmpty()) {
            for (String key : data.getParams().keySet()) {
                //noinspection unchecked
                request.addParam(key, data.getParams().get(key));
            }
        }
        if (data.getBody() != null) {
            request.setBody(data.getBody());
        }
        if (data.isRetryEnabled()) {
            request.setMaxRetries(CommonHttpRequest.retryDelayCount);
        }
        if (!data.isCachingEnabled()) {
            request.disableCaching();
        }
        return request;
    }

    @SuppressWarnings("unchecked")
    public final NetResponseData toResponseData(CommonHttpResponse response, Object content, String urlString) {
        // Header names are lowercased, and a null name is stored under "". Without a response the
        // status is -1 and the headers are empty.
        if (response != null) {
            Map<?, ?> headersMap = response.httpResponse.getHeaders();
            if (headersMap != null && !headersMap.isEmpty()) {
                int size = headersMap.size();
                HashMap<String, String> headers = new HashMap<>();
                String[] keys = headersMap.keySet().toArray(new String[0]);
                for (int i = 0; i < size; i++) {
                    if (keys[i] == null)
                        headers.put("", response.httpResponse.getHeader(keys[i]));
                    else
                        headers.put(keys[i].toLowerCase(), response.httpResponse.getHeader(keys[i]));
                }
                return new NetResponseData(response.getStatusCode(), headers, content, urlString);
            }
            else
                return new NetResponseData(response.getStatusCode(), new HashMap<String, String>(), content, urlString);
        }
        return new NetResponseData(-1, new HashMap<String, String>(), content, urlString);
    }

    /**
     * Sends through executeSafely. Any exception, including a parse failure, is logged and turned
     * into a null result instead of being thrown.
     */
    @SuppressWarnings("unchecked")
    public NetResponseData getSync(NetRequestData data) {
        try {
            CommonHttpRequest<?> request = buildRequest(data);
            if (data.getTimeout() != null) {
                request.setTimeout(data.getTimeout());
            }
            CommonHttpResponse response = request.executeSafely();
            return toResponseData(response, data.getParser().parse(response), request.getUri().toString());
        } catch (Exception e) {
            BaseApplication.logInfo("get sync response e=" + e.getMessage());
            return null;
        }
    }

    public void execute(NetRequestData data) {
        buildRequest(data).executeInBackground();
    }

    /**
     * The callback assumes a JSONObject result. Success is reported with status 0 and with null
     * headers and URL.
     */
    @SuppressWarnings("unchecked")
    public void executeWithCallback(final NetRequestData data) {
        CommonHttpRequest<JSONObject> request = (CommonHttpRequest<JSONObject>) buildRequest(data);
        if (data.getTimeout() != null) {
            request.setAsyncTimeout(data.getTimeout());
        }
        request.setCallback(new ITypedCallback<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                NetResponseData response = new NetResponseData(0, null, jsonObject, null);
                data.getCallback().onSuccess(response);
            }

            @Override
            public void onError(int code, String errorText) {
                super.onError(code, errorText);
                data.getCallback().onFailure(new Exception("Error in request. Error code=" + code + " errorMessage=" + errorText));
            }
        });
        request.executeAsync();
    }

    /**
     * Same as getSync but sent through executeSync. Failures also return null.
     */
    @SuppressWarnings("unchecked")
    public NetResponseData runSync(NetRequestData data) {
        try {
            CommonHttpRequest<?> request = buildRequest(data);
            if (data.getTimeout() != null) {
                request.setTimeout(data.getTimeout());
            }
            CommonHttpResponse response = request.executeSync();
            return toResponseData(response, data.getParser().parse(response), request.getUri().toString());
        } catch (Exception e) {
            BaseApplication.logInfo("run sync task exception e=" + e.getMessage());
            return null;
        }
    }

    /**
     * Uploads the file at the request's file path to its upload URL and returns the resulting
     * string.
     */
    public String sign(NetRequestData data) {
        return CommonHttpRequest.uploadFile(restClient, data.getFilePath(), data.getUploadUrl());
    }
}
