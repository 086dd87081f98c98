package it.tim.mytim.features.wear;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import java.nio.charset.Charset;

import it.tim.libcommonmodels.network.request.WearBaseRequest;
import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.WearEventEnum;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;
import it.tim.mytim.core.AppFactory;
import timber.log.Timber;

/**
 * Phone end of the watch link: answers the watch's requests through WearInteractor and sends the
 * replies and app events back over the Wearable MessageClient.
 */
public class ConnectorManager implements WearContract.Connector {

    public static final String TAG = "ConnectorManager";
    private static final String SERVICE_PATH = "/servicePath";
    private static final String COMPLICATION_PATH = "/complicationPath";
    private static final String EVENT_PATH = "/eventPath";

    private static ConnectorManager instance;

    public boolean appLaunched = false;
    private boolean notifyAppStarted = false;
    private Context context;
    private WearInteractor<ConnectorManager> interactor;
    private final Gson gson = new Gson();

    public static synchronized ConnectorManager getInstance() {
        if (instance == null) {
            instance = new ConnectorManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        if (notifyAppStarted) {
            appLaunched = true;
            sendEvent(this.context, WearEventEnum.MOBILE_STARTED);
        }
    }

    public void setNotifyAppStarted(boolean notifyAppStarted) {
        this.notifyAppStarted = notifyAppStarted;
    }

    public void resetFields() {
        appLaunched = false;
        notifyAppStarted = false;
        interactor = null;
    }

    private WearInteractor<ConnectorManager> getInteractor() {
        if (interactor == null) {
            interactor = new WearInteractor<>(this);
        }
        return interactor;
    }

    public void handleRequest(Context context, WearBaseRequest request, Boolean isComplication) {
        this.context = context.getApplicationContext();
        switch (request.getRequestCode()) {
            case GET_STATUS:
            case GET_FAVOURITE_NUMBER:
                sendResponse(getInteractor().buildStatusResponse(request.getAck(), request.getRequestCopy()), isComplication);
                break;
            case GET_INFO_DASHBOARD:
            case GET_INFO_COMPLICATION:
                getInteractor().loadDashboard(request.getAck(), isComplication);
                break;
            case DO_LOGIN:
                getInteractor().openMainActivity(this.context);
                break;
            default:
                break;
        }
    }

    public boolean isRememberMe() {
        return AppFactory.getSharedManager().getPreferences().getBoolean("REMEMBER_ME", false);
    }

    public boolean isNetworkAvailable() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Override
    public void sendResponse(WearBaseResponse response, Boolean isComplication) {
        send(context, Boolean.TRUE.equals(isComplication) ? COMPLICATION_PATH : SERVICE_PATH, gson.toJson(response));
    }

    @Override
    public void sendErrorResponse(WearBaseResponse response, ResponseStatusEnum status, Boolean isComplication) {
        response.setStatus(status);
        sendResponse(response, isComplication);
    }

    public void sendEvent(Context context, WearEventEnum event) {
        send(context, EVENT_PATH, event.name());
    }

    private void send(Context context, String path, String payload) {
        if (context == null) {
            return;
        }
        final byte[] data = payload.getBytes(Charset.defaultCharset());
        Wearable.getNodeClient(context).getConnectedNodes().addOnSuccessListener(nodes -> {
            for (Node node : nodes) {
                Wearable.getMessageClient(context).sendMessage(node.getId(), path, data)
                        .addOnFailureListener(e -> Timber.tag(TAG).e(e, "send %s", path));
            }
        });
    }
}
