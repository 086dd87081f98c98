/*
 * Listens for Wearable data-layer events. A message on /eventPath or /bootServicePath that carries
 * data has its payload decoded to a string and re-broadcast inside the app. The broadcast is an
 * intent with action android.intent.action.SEND and the text under RetryDefaults.EXTRA_DATA. Every
 * other callback only logs.
 */
package it.tim.wear;

import it.tim.wear.common.RetryDefaults;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.List;

public class WearEventService extends WearableListenerService {

    public static final String TAG = WearEventService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);
        Log.e(TAG, "onDataChanged");
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        Log.e(TAG,  messageEvent.toString());
        // Both paths are handled the same way, and messages without data are dropped.
        if ((messageEvent.getPath().equals("/eventPath") || messageEvent.getPath().equals("/bootServicePath")) && messageEvent.getData() != null) {
            Intent bootIntent = new Intent("android.intent.action.SEND");
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String message = new String(messageEvent.getData());
            bootIntent.putExtra(RetryDefaults.EXTRA_DATA, message);
            // LocalBroadcastManager delivers only to receivers registered inside this app's
            // process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(bootIntent);
        }
    }

    @Override
    public void onConnectedNodes(List<Node> connectedNodes) {
        super.onConnectedNodes(connectedNodes);
        for (Node node : connectedNodes) {
            // Only logs node ids; no connection state is kept.
            Log.e(TAG, node.getId());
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
}
