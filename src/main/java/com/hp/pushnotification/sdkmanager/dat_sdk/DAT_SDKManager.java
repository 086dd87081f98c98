/*
 * Talks to a push server over HTTP: each lifecycle method builds a JSON body and an AuthBean and
 * hands both to a RequestTask aimed at one endpoint under a shared base path. Responses come back
 * through a single main-thread Handler created in init, which maps the request type to a push
 * event and forwards it to PushManager's handler. The user is identified in auth data by the hex
 * CRC32 of PushManager's user id. The last status passed to notify backs the isOnline, isAway and
 * isOffline checks.
 */
package com.hp.pushnotification.sdkmanager.dat_sdk;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hp.pushnotification.AuthBean;
import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;
import com.hp.pushnotification.PushUtilities.APP_STATUS;
import com.hp.pushnotification.PushUtilities.SERVER_MODE;
import com.hp.pushnotification.RequestBean;
import com.hp.pushnotification.RequestTask;
import com.hp.pushnotification.sdkmanager.SDKBaseInterface;
import com.hp.pushnotification.sdkmanager.beans.PushEventData;

import java.util.Properties;
import java.util.UUID;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public class DAT_SDKManager implements SDKBaseInterface {

	private final static String TAG = "Acme DAT SDK";
	private static final String BASE_CONTEXT = "/bpe-pushserver/dis/pushNotification/sis";
	private static final String INIT_CONTEXT = "/init";
	private static final String CONNECT_CONTEXT = "/connect";
	private static final String NOTIFY_CONTEXT = "/notify";
	private static final String LOGOUT_CONTEXT = "/logout";
	private static final String RECONNECT_CONTEXT = "/reconnect";
	private static final String SENDACTIVITY_CONTEXT = "/sendActivity";
	
	/**
	 * Written only by notify and read by the three status checks; it starts as OFFLINE, so
	 * isOffline is true until notify is first called.
	 */
	PushUtilities.APP_STATUS currentStatus = PushUtilities.APP_STATUS.OFFLINE;
	private String deviceUid ;
	private String deviceOs = "android";
	private String deviceType = "all";
	private String osVersion = Build.VERSION.RELEASE;
	/**
	 * Assigned only in init; every other request method passes this field to its RequestTask, so
	 * those calls carry a null handler if made before init.
	 */
	private Handler responseHandler;
	private String serverBaseUrl;
	/**
	 * Sequence number sent only with sendActivity requests; it starts at 1 and grows by one per
	 * activity, while the other requests send null in that slot.
	 */
	private int sessionSequence;
	private Properties properties;

	public DAT_SDKManager() {
		deviceUid = PushUtilities.getDeviceUID();
		properties = PushManager.getInstance().getProperties();
		String host = properties.getProperty("server.host");
		String port = properties.getProperty("server.port");
		boolean isSecured = Boolean.parseBoolean(properties.getProperty("server.secured", "false"));
		serverBaseUrl = (isSecured ? "https://" : "http://") + host + ":"	+ port;
		sessionSequence = 1;
	}

	@Override
	public void init(String user, String pushnotificationID, Activity activity,	Properties properties, String osVersion, 
			String applicationVersion, Handler handler, SERVER_MODE serverMode) {
		try {
			// Replaces the properties read in the constructor, so later logout calls read appId
			// from this argument; the base URL is not rebuilt from it.
			this.properties = properties;

			JSONObject requestParams = new JSONObject();
			requestParams.put("user", user);
			requestParams.put("pushnotificationID", pushnotificationID);
			requestParams.put("appId", properties.getProperty("application.appIdValue"));
			Log.i(TAG, "AppId recovered: " + properties.getProperty("application.appIdValue"));
			requestParams.put("senderID", PushManager.getInstance().getSenderID());
			requestParams.put("appVersion", applicationVersion);
			requestParams.put("deviceOs", deviceOs);
			requestParams.put("deviceType", deviceType);
			requestParams.put("osVersion", this.osVersion);
			requestParams.put("deviceUid", deviceUid);
			requestParams.put("group", properties.getProperty("application.groupName"));

			// Bound to the main looper, so response handling and the forwarding to PushManager run
			// on the main thread.
			responseHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					RequestBean response = (RequestBean) msg.obj;

					PushEventData pushEventData;
					try {
						PushUtilities.PUSH_EVENTS dispatchEvent = getEventForRequestType(response.getRequestType());
						// Only INIT and CONNECT map to an event, so responses to every other
						// request type are dropped here without notifying PushManager.
						if(dispatchEvent == null) return;
						pushEventData = new PushEventData(dispatchEvent, null);
					}catch (Exception e) {
						// Any exception from the mapping, for instance a null request type failing
						// equals, becomes the HTTP_FAILED event.
						pushEventData = new PushEventData(getErrorEventForRequestType(response.getRequestType()), null);
					}
					Message newMsg = new Message();
					newMsg.obj = pushEventData;
					try {
						// Failures while fetching or using PushManager's handler are logged as a
						// warning and the event is discarded.
						PushManager.getInstance().getHandler().sendMessage(newMsg);
					}catch(Exception e) {
						Log.w(TAG, "Out of connection...skipping", e);
					}
				}
			};
			String finalMerge = PushManager.getInstance().getUserID();
			
			// The hex CRC32 of the user id identifies the user in the request auth data
			CRC32 crc = new CRC32();
			crc.update(finalMerge.getBytes());

			// Like every request except sendActivity, INIT passes null as the sequence value, and
			// the UUID is new per request. Long.toHexString gives lowercase hex without leading
			// zeros, at most eight digits, since a CRC32 value fits in 32 bits.
			RequestTask requestTask = new RequestTask(responseHandler, "INIT", new AuthBean(UUID.randomUUID().toString(), 
										Long.toHexString(crc.getValue()), properties.getProperty("validityToken"), null));
			requestTask.execute(this.serverBaseUrl + BASE_CONTEXT + INIT_CONTEXT, requestParams);

		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}

		// Runs as soon as requestTask.execute returns, without waiting for the response, and even
		// when building the request failed. The Boolean is null-checked before unboxing; when true
		// it is cleared first so the new-credentials activity is sent once, otherwise an
		// app-opened activity is sent.
		if(PushManager.getInstance().getCredentialChangeToTrace() != null && PushManager.getInstance().getCredentialChangeToTrace()) {
			PushManager.getInstance().setCredentialChangeToTrace(false);
			PushManager.getInstance().sendActivity(PushUtilities.createNewCredentialsActivity());
		}else {
			PushManager.getInstance().sendActivity(PushUtilities.createAppOpenedActivity());
		}
	}

	final PushUtilities.PUSH_EVENTS getErrorEventForRequestType(String requestType){
		// Every request type maps to HTTP_FAILED; the argument is not consulted.
		return PushUtilities.PUSH_EVENTS.HTTP_FAILED;
	}

	final PushUtilities.PUSH_EVENTS getEventForRequestType(String requestType){
		PushUtilities.PUSH_EVENTS dispatchEvent = null;
		// A null type throws on equals. RECONNECT matches no branch and, like NOTIFY, LOGOUT,
		// SENDACTIVITY and DISCONNECT, yields null.
		if(requestType.equals("INIT") || requestType.equals("CONNECT")){
			Log.i(TAG, "Acme DAT PushNotification SDK \u2013 Connection data sent to the server successfully");
			Log.i(TAG, "Acme DAT PushNotification SDK \u2013 Initialization successful");
			dispatchEvent = PushUtilities.PUSH_EVENTS.USER_AVAILABLE;
		}else if(requestType.equals("NOTIFY")) {
			Log.i(TAG, "Acme DAT PushNotification SDK \u2013 Status change notification");
		}else if(requestType.equals("LOGOUT")) {
			Log.i(TAG, "Acme DAT PushNotification SDK \u2013 Logging out");
		}else if(requestType.equals("SENDACTIVITY")) {
			Log.i(TAG, "Acme DAT PushNotification SDK \u2013 SendActivity completed");
		}else if(requestType.equals("DISCONNECT")) {
			Log.i(TAG, "Acme DAT PushNotification SDK \u2013 Logging out");
		}
		return dispatchEvent;
	}

	@Override
	public void sendActivity(JSONObject jsonactivity) {
		JSONObject requestParams = new JSONObject();
		
		CRC32 crc = new CRC32();
		crc.update(PushManager.getInstance().getUserID().getBytes());
		
		// The post-increment sends the current sequence and then advances it, so the first
		// activity carries "1" and the next "2"; the activity JSON is posted as given.
		RequestTask requestTask = new RequestTask(responseHandler, "SENDACTIVITY", new AuthBean(UUID.randomUUID().toString(), 
									Long.toHexString(crc.getValue()), PushManager.getInstance().getProperties().getProperty("validityToken"),
									String.valueOf(this.sessionSequence++)));
		requestTask.execute(this.serverBaseUrl + BASE_CONTEXT + SENDACTIVITY_CONTEXT, jsonactivity);
	}

	@Override
	public void connect(String user, Handler handler) {
		try {
			CRC32 crc = new CRC32();
			// Unlike the other requests, the CRC here comes from the user argument, and the body
			// carries that user in plain form rather than as its hash.
			crc.update(user.getBytes());
			
			JSONObject requestParams = new JSONObject();
			requestParams.put("user", user);
			requestParams.put("pushnotificationID", PushManager.getInstance().getPushnotificationID());

			RequestTask requestTask = new RequestTask(responseHandler, "CONNECT", new AuthBean(UUID.randomUUID().toString(), 
										Long.toHexString(crc.getValue()), PushManager.getInstance().getProperties().getProperty("validityToken"), null));
			requestTask.execute(this.serverBaseUrl + BASE_CONTEXT + CONNECT_CONTEXT, requestParams);

		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void reconnect() {
		try {
			JSONObject requestParams = new JSONObject();
			
			CRC32 crc = new CRC32();
			crc.update(PushManager.getInstance().getUserID().getBytes());
			// The body identifies the user only by the same hex CRC used in the auth data.
			requestParams.put("user", Long.toHexString(crc.getValue()));
			
			RequestTask requestTask = new RequestTask(responseHandler, "RECONNECT", new AuthBean(UUID.randomUUID().toString(), 
										Long.toHexString(crc.getValue()), PushManager.getInstance().getProperties().getProperty("validityToken"), null));
			requestTask.execute(this.serverBaseUrl + BASE_CONTEXT + RECONNECT_CONTEXT, requestParams);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void notify(APP_STATUS status) {
		// The status is recorded before the request is built, so the status checks reflect it even
		// if building the request fails.
		currentStatus = status;
		try {
			JSONObject requestParams = new JSONObject();
			
			CRC32 crc = new CRC32();
			crc.update(PushManager.getInstance().getUserID().getBytes());
			requestParams.put("user", Long.toHexString(crc.getValue()));
			
			requestParams.put("status", status.name());
			requestParams.put("pushnotificationID", PushManager.getInstance().getPushnotificationID());
			
			RequestTask requestTask = new RequestTask(responseHandler, "NOTIFY", new AuthBean(UUID.randomUUID().toString(), 
										Long.toHexString(crc.getValue()), PushManager.getInstance().getProperties().getProperty("validityToken"), null));
			requestTask.execute(this.serverBaseUrl + BASE_CONTEXT + NOTIFY_CONTEXT, requestParams);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void disconnect(String uid) {
		try {
			JSONObject requestParams = new JSONObject();
			
			CRC32 crc = new CRC32();
			crc.update(PushManager.getInstance().getUserID().getBytes());
			requestParams.put("user", Long.toHexString(crc.getValue()));
			
			RequestTask requestTask = new RequestTask(responseHandler, "DISCONNECT", new AuthBean(UUID.randomUUID().toString(), 
										Long.toHexString(crc.getValue()), PushManager.getInstance().getProperties().getProperty("validityToken"), null));
			// Posts to the logout endpoint but tags the request DISCONNECT, so its response logs a
			// logout message and dispatches no event.
			requestTask.execute(this.serverBaseUrl + BASE_CONTEXT + LOGOUT_CONTEXT, requestParams);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public boolean isOnline() {
		return currentStatus == PushUtilities.APP_STATUS.RESUME;
	}

	@Override
	public boolean isAway() {
		return currentStatus == APP_STATUS.PAUSE;
	}

	@Override
	public boolean isOffline() {
		return currentStatus == APP_STATUS.OFFLINE;
	}

	@Override
	public boolean isRegistered() {
		return true;
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	@Override
	public void updateConfiguration(Properties props) {
		// Only logout reads appId from this field; every request except init reads validityToken
		// from PushManager's properties instead.
		this.properties = props;
	}

	@Override
	public void updateServerUrl(String host, String port, String isSecured) {
		boolean secured = Boolean.parseBoolean(isSecured);
		// Same rule as the constructor; requests made after this call use the new base URL.
		serverBaseUrl = (secured ? "https://" : "http://") + host + ":"	+ port;
	}

	@Override
	public void logout() {
		try {
			JSONObject requestParams = new JSONObject();
			
			CRC32 crc = new CRC32();
			crc.update(PushManager.getInstance().getUserID().getBytes());
			// The body names PushManager's previous user, while the auth hash is still computed
			// from the current user id.
			requestParams.put("user", PushManager.getInstance().getOldUser());
			requestParams.put("pushnotificationID", PushManager.getInstance().getPushnotificationID());
			requestParams.put("deviceUId", deviceUid);
			requestParams.put("appId", properties.getProperty("application.appIdValue"));
			Log.i(TAG, "AppId recovered: " + properties.getProperty("application.appIdValue"));
			RequestTask requestTask = new RequestTask(responseHandler, "LOGOUT", new AuthBean(UUID.randomUUID().toString(), 
										Long.toHexString(crc.getValue()), PushManager.getInstance().getProperties().getProperty("validityToken"), null));
			requestTask.execute(this.serverBaseUrl + BASE_CONTEXT + LOGOUT_CONTEXT, requestParams);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void sendMessage(String message, String handlerThreadName) {
	}

	@Override
	public Message translateMessage(Message msg) {
		return msg;
	}

	@Override
	public void updateUserInfo(JSONObject usrInfo) {
	}

}
