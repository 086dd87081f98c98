package org.fenberex.dialmyapp.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.netconnection.NetConnection;
import org.fenberex.dialmyapp.netconnection.responseparsers.JsonResponseParser;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.NetResponseData;
import org.fenberex.dialmyapp.rest.RequestMethod;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

/**
 * Interception on/off kept by the server ("opt" in or out): the answer {"opt": true|false} is
 * stored like the local switch and given to the listener on the main thread.
 */
public class DmaOptHelper {

    public static void checkOptStatus(Context context, DMAController.OnOptStatusListener listener) {
        call(context, RequestMethod.GET, "/opt", listener);
    }

    public static void optIn(Context context, DMAController.OnOptStatusListener listener) {
        call(context, RequestMethod.POST, "/opt/in", listener);
    }

    public static void optOut(Context context, DMAController.OnOptStatusListener listener) {
        call(context, RequestMethod.POST, "/opt/out", listener);
    }

    private static void call(final Context context, final RequestMethod method, final String path,
                             final DMAController.OnOptStatusListener listener) {
        final BaseApplication application = InjectingRef.getApplicationInstance(context);
        final Handler main = new Handler(Looper.getMainLooper());
        if (application == null) {
            main.post(() -> listener.onError(-1, "DMA is stopped"));
            return;
        }
        application.execute(() -> {
            NetRequestData request = new NetRequestData(method, path);
            request.setResponseParser(new JsonResponseParser());
            NetResponseData response = NetConnection.getInstance(application).runSync(request);
            Object body = response != null ? response.getBody() : null;
            if (body instanceof JSONObject && ((JSONObject) body).has("opt")) {
                final boolean on = ((JSONObject) body).optBoolean("opt");
                DMAController.setStoredInterceptingState(new PreferencesHolder(context), on);
                main.post(() -> listener.onStatus(on));
            } else {
                final int code = response != null ? response.getStatusCode() : -1;
                main.post(() -> listener.onError(code, "no opt status"));
            }
        });
    }
}
