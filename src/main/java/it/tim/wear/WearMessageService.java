/*
 * Receives response messages, decodes each payload as JSON and routes the result by path.
 * /servicePath goes to ConnectorManager, /complicationPath goes to ComplicationConnectorManager,
 * and any other path is decoded but dropped. Decoding reads only the base type first, then parses
 * again into the concrete class. BASE responses update the session, store the copy JSON in shared
 * preferences and are cached. Other responses are cached only when OK and not DASHBOARD_ALL_KO.
 */
package it.tim.wear;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.gson.Gson;

import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.libcommonmodels.network.response.GetStatusResponse;
import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;
import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum;
import it.tim.wear.features.managers.ComplicationConnectorManager;
import it.tim.wear.features.managers.ConnectorManager;
import it.tim.wear.features.managers.SessionManager;
import it.tim.wear.features.managers.SharedManager;
import it.tim.wear.utils.cache.ResponseCache;

import java.util.List;

public class WearMessageService extends WearableListenerService {

    public static final String TAG = WearMessageService.class.getSimpleName();

    private Gson mGson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);
        Log.d(TAG, "onDataChanged");
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        Log.e(TAG,  messageEvent.toString());
        // The payload is decoded before the path is checked, so session and cache updates happen
        // for messages on any path.
        String message = new String(messageEvent.getData());
        // Null when the payload is empty; on an exception it is whatever was parsed last.
        WearBaseResponse wearResponse = processResponse(message);
        if (messageEvent.getPath().equals("/servicePath")) {
            Log.d(TAG, "*Receive Message on Channel SERVICE_PATH:\n" + message);
            // The routed response may be null, so ConnectorManager receives whatever
            // processResponse produced.
            ConnectorManager.getInstance().onResponseReceived(wearResponse);
        } else if (messageEvent.getPath().equals("/complicationPath")) {
            ComplicationConnectorManager.getInstance().onResponseReceived(wearResponse);
        }
    }

    @Override
    public void onConnectedNodes(List<Node> connectedNodes) {
        super.onConnectedNodes(connectedNodes);
        for (Node node : connectedNodes) {
            Log.d(TAG, node.getId());
        }
    }

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        Log.d(TAG, "onPeerConnected: " + peer);
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);
        Log.d(TAG, "onPeerDisconnected: " + peer);
    }

    /**************
     ** RESPONSE ********************************************************************************
     **************/

    private WearBaseResponse processResponse(String json) {
        // Stays null for a null or empty payload.
        WearBaseResponse responseObject = null;
        if (json != null && !json.isEmpty()) {
            try {
                // The first pass reads only the base fields, mainly the type that chooses the
                // concrete class below.
                responseObject = mGson.fromJson( json , WearBaseResponse.class);
                Log.d(TAG, "WEAR RESPONSE:" + json);
                if (responseObject.getType() != null) {
                    switch (responseObject.getType()) {
                        case BASE:
                            // Parsed again into GetStatusResponse so the username, phone number
                            // and copy JSON become readable.
                            responseObject = mGson.fromJson(json, GetStatusResponse.class);
                            SessionManager.getInstance().setUsername(((GetStatusResponse) responseObject).getUsername());
                            SessionManager.getInstance().setFavoritePhoneNumber(((GetStatusResponse) responseObject).getPhoneNumber());
                            initStringManager((GetStatusResponse) responseObject);
                            // BASE responses are cached here whatever their status; the check
                            // below excludes BASE, so they are not stored twice.
                            ResponseCache.getInstance().persist(responseObject, this);
                            Log.d(TAG, "WEAR RESPONSE 2:" + responseObject);
                            break;
                        case DASHBOARD:
                            // Dashboard responses are parsed again into their own class so they
                            // can be cached in full below.
                            responseObject = mGson.fromJson(json, GetInfoDashboardResponse.class);
                            Log.d(TAG, "WEAR RESPONSE: 3" + responseObject);
                            break;
                        default:
                            break;
                    }
                }

                // Salvo nella cache solo se Non errore
                if (responseObject != null && !responseObject.getType().equals(ResponseTypeEnum.BASE) && responseObject.isOK() && (responseObject.getStatus() != ResponseStatusEnum.DASHBOARD_ALL_KO)) {
                    ResponseCache.getInstance().persist(responseObject, this);
                }

            } catch (Exception e) {
                // Failures are only printed, and the caller still receives the last parsed object.
                e.printStackTrace();
            }
        }
        return responseObject;

    }

    /**************
     ** LANGUAGE ********************************************************************************
     **************/

    private void initStringManager(GetStatusResponse response) {
        // With no response or no copy JSON, the copy saved earlier is left in place.
        if (response == null || response != null && response.getJsonCopy() == null) {
            return;
        }
        SharedPreferences prefs = SharedManager.getSharedPref(this);
        // apply() writes to disk in the background and returns without waiting.
        prefs.edit().putString("KEY_SETTING_JSON_COPY", response.getJsonCopy()).apply();
    }

}
