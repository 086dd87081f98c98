/*
 * Receives messages from a paired wearable and turns them into app actions. Requests on the
 * service and complication paths are parsed from JSON and handed to ConnectorManager. Boot-path
 * events may start MainActivity, either hidden or visible, depending on whether the app is already
 * in the foreground. The foreground test runs ForegroundCheckTask and waits for its result, so
 * every launch decision blocks the calling thread until that task finishes.
 */
package it.tim.mytim.features.wear.services;

import android.content.Intent;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.gson.Gson;

import it.tim.libcommonmodels.network.request.WearBaseRequest;
import it.tim.libcommonmodels.shared.enums.WearEventEnum;
import it.tim.mytim.MainActivity;
import it.tim.mytim.features.wear.ConnectorManager;
import it.tim.mytim.features.wear.ForegroundCheckTask;

import java.util.List;

import timber.log.Timber;

public class WearMessageService extends WearableListenerService {

	public static final String TAG = "WearMessageService";

	public Gson gson;

	public WearMessageService() {
		gson = new Gson();
	}

	@SuppressWarnings("PMD")
	public final void openAppIfBackground() {
		// Unlike launchInBackgroundIfNeeded, this ignores ConnectorManager.appLaunched and passes
		// false for MOVE_TO_BACKGROUND, so an open request launches MainActivity even if a launch
		// was recorded earlier.
		if (!isAppInForeground()) {
			launchMainActivity(false);
		}
	}

	public final boolean isAppInForeground() {
		try {
			// get() blocks until the task completes; a null result would fail on unboxing in the
			// next line and fall into the catch, giving false.
			Boolean isForeground = new ForegroundCheckTask().execute(getApplicationContext()).get();
			boolean foreground = isForeground;
			Timber.tag(TAG).e("APP - ISFOREGROUND:%s", isForeground);
			return foreground;
		} catch (Exception e) {
			// Any failure of the check counts as "not in foreground"
			return false;
		}
	}

	public final void launchInBackgroundIfNeeded() {
		// Both conditions must hold, so no launch happens while the app is foreground or while
		// appLaunched is true.
		if (!isAppInForeground() && !ConnectorManager.getInstance().appLaunched) {
			launchMainActivity(true);
		}
	}

	@SuppressWarnings("squid:S1176")
	public final void launchMainActivity(boolean wantToInvisible) {
		Intent intent = new Intent(this, MainActivity.class); //NOSONAR
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.putExtra("MOVE_TO_BACKGROUND", wantToInvisible);
		// A Service is not an Activity context, so startActivity needs FLAG_ACTIVITY_NEW_TASK here
		// or it throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		Timber.tag(TAG).e("APP: onMessageReceived");
		super.onMessageReceived(messageEvent);
		// Payload bytes are decoded with the platform default charset and parsed as a
		// WearBaseRequest; a message with no data on these paths is dropped.
		if ((messageEvent.getPath().equals("/servicePath") || messageEvent.getPath().equals("/complicationPath")) && messageEvent.getData() != null) { // NOSONAR
			String jsonObject = new String(messageEvent.getData()); // NOSONAR
			WearBaseRequest wearBaseRequest = gson.fromJson(jsonObject, WearBaseRequest.class);
			Timber.tag(TAG).e("APP - PATH:" + messageEvent.getPath() + "\n Request:" + wearBaseRequest.getRequestCode());
			// One parser serves both paths; the handler only learns which one through this flag,
			// true for the complication path.
			Boolean isCompilation = messageEvent.getPath().equals("/complicationPath");
			ConnectorManager.getInstance().handleRequest(getApplicationContext(), wearBaseRequest, isCompilation); // NOSONAR
		} else if (messageEvent.getPath().equals("/bootServicePath") && messageEvent.getData() != null) {
			// The payload must be the exact name of a WearEventEnum constant; any other payload is
			// ignored. Constants not tested below are ignored.
			WearEventEnum wearEventEnum;
			try {
				wearEventEnum = WearEventEnum.valueOf(new String(messageEvent.getData())); // NOSONAR
			} catch (IllegalArgumentException e) {
				return;
			}
			// COMPLICATION_MOBILE_STARTED only tries the background launch, while MOBILE_STARTED
			// first sets the notify flag and initializes ConnectorManager with this service before
			// the same launch check.
			if (wearEventEnum.equals(WearEventEnum.COMPLICATION_MOBILE_STARTED)) {
				launchInBackgroundIfNeeded();
			} else if (wearEventEnum.equals(WearEventEnum.MOBILE_STARTED)) {
				ConnectorManager.getInstance().setNotifyAppStarted(true);
				ConnectorManager.getInstance().initialize(this);
				launchInBackgroundIfNeeded();
			} else if(wearEventEnum.equals(WearEventEnum.OPEN_MOBILE_APP)) {
				openAppIfBackground();
			}
		}
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
		super.onDataChanged(dataEvents);
		Timber.tag(TAG).e("On data changed");
	}

	@Override
	public void onConnectedNodes(List<Node> connectedNodes) {
		super.onConnectedNodes(connectedNodes);
		for (Node node : connectedNodes) {
			Timber.tag(TAG).e(node.getDisplayName());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Timber.tag(TAG).e("onCreate");
	}

	@Override
	public void onPeerConnected(Node peer) {
		super.onPeerConnected(peer);
		Timber.tag(TAG).e("On peer connected: %s", peer);
	}

	@Override
	public void onPeerDisconnected(Node peer) {
		super.onPeerDisconnected(peer);
		Timber.tag(TAG).e("On peer disconnected: %s", peer);
	}
}
