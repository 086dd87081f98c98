/*
 * Contract that each backend returned by createSDKInstance must meet, so that callers can drive
 * any backend the same way. It covers setup, connecting and disconnecting, pushing config and
 * server URL changes, sending messages and activity, status queries, and translating Handler
 * messages.
 */
package com.hp.pushnotification.sdkmanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.hp.pushnotification.PushUtilities.APP_STATUS;
import com.hp.pushnotification.PushUtilities.SERVER_MODE;

import java.util.Properties;

import org.json.JSONObject;

public interface SDKBaseInterface {

	/**
	 * All setup arrives in one call: app and user ids, the Activity, properties, device id,
	 * session, the Handler for incoming messages, and the server mode.
	 */
	public abstract void init(String appid, String userName, Activity mainActivityClassOrPushIntent,
			Properties allProps, String deviceId, String session, Handler messageHandler, SERVER_MODE serverModeProd);

	public abstract void updateUserInfo(JSONObject usrInfo);

	public abstract void connect(String appid, Handler handler);

	public abstract void reconnect();

	public abstract void disconnect(String uid);

	public abstract void notify(APP_STATUS status);

	public abstract void updateServerUrl(String server, String port, String path);

	public abstract void updateConfiguration(Properties props);

	public abstract void logout();

	public abstract boolean isRegistered();

	public abstract void sendMessage(String message, String destination);

	public abstract void sendActivity(JSONObject jsonactivity);

	/**
	 * Presence is exposed as separate boolean queries rather than a single state value.
	 */
	public abstract boolean isOnline();

	public abstract boolean isAway();

	public abstract boolean isOffline();

	public abstract boolean isConnected();

	/**
	 * Takes a Message and returns a Message.
	 */
	public abstract Message translateMessage(Message msg);
}
