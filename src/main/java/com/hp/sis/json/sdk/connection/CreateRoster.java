/*
 * Registers the current user's device with the server by sending a POST with a JSON roster record
 * built from the shared SISStorage. When the reply reports success, it starts DeviceTokenValidor
 * so the device token is fetched next. go() puts an anonymous DataListener on an HttpRequest, then
 * builds a Request with URL, headers and body and executes it. Replies come back through that
 * listener, which reports every failure as DEVICE_TOKEN_VALIDATION_FAILED through event(). Each
 * event here is raised only when go was called without a callback. Nothing is sent and no event is
 * raised unless the store exists, the license is valid and the user is registered.
 */
package com.hp.sis.json.sdk.connection;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.internet.HttpRequest;
import com.hp.sis.json.sdk.listener.Callback;
import com.hp.sis.json.sdk.listener.DataListener;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants.Status;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class refers for creating the roster for the particular users
 * 
 * 
 */
class CreateRoster extends BackgroundTask {

	static final Logger Log = LoggerFactory.getLogger(CreateRoster.class);
	/**
	 * Receives the events raised by event(). It is also handed to the DeviceTokenValidor started
	 * after a successful roster reply, so both steps report to the same listener; when null,
	 * events are dropped.
	 */
	DataListener listener = null;

	public CreateRoster(DataListener listener) {
		this.listener = listener;
	}

	/**
	 * This Method handles the Event triggeration within the Library
	 * 
	 * @param event
	 *            the status
	 * @param data
	 *            the object data
	 */
	@Override
	protected void event(Status.Events event, Object data) {
		if (this.listener != null) {
			this.listener.onEvent(event, data);
		}
	}

	@Override
	protected SISStorage getStore() {
		// Looked up from the SISConnection singleton on every call rather than kept, so go() sees
		// whatever store is current; null when either the connection or its store is missing.
		SISStorage store = null;
		if (SISConnection.getInstance() != null
				&& SISConnection.getInstance().getStore() != null) {
			store = SISConnection.getInstance().getStore();
		}
		return store;
	}

	/**
	 * Sends the create roster request without a callback; on success the
	 * device token is validated.
	 */
	@Override
	public synchronized void go() {
		go(null);
	}

	@Override
	public synchronized void go(final Callback callback) {

		// All three conditions must hold, or go returns without a request or an event.
		if (getStore() != null && getStore().getLicense().getIsValid()
				&& getStore().getUser().getRegistered()) {
			HttpRequest request = new HttpRequest();
			// This listener decides the outcome: "other" and error replies become failures
			// carrying the raw data, while data replies are judged by their "hold" field.
			request.setListener(new DataListener() {

				@Override
				public void onEvent(Status.Events event, Object data) {
					// Empty
				}

				@Override
				public void onReceiveOther(Object data) {
					if (callback == null)
						event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED, data);
				}

				@Override
				public void onReceiveError(Object data, Integer error) {
					if (callback == null)
						event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED, data);
				}

				@Override
				public void onReceiveData(Object data) {
					// Data that is not a JSONObject falls through with no event at all.
					if (data instanceof JSONObject) {
						JSONObject output = (JSONObject) data;

						try {
							if (output.getString("hold").equals("success")) {
								// The validator is started without a callback, so it raises its
								// own events even when this task was given one. This class raises
								// no success event of its own, so the validator's events are the
								// only sign of success.
								new DeviceTokenValidor(listener).go();
							} else {
								if (callback == null)
									event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED,
											null);
							}

						} catch (JSONException e) {
							Log.error("SIS SDK - Error creating JSON object");

							if (callback == null)
								event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED,
										null);
						}
					}
				}

			});

			if (getStore() != null) {
				String createRosterUrl = null;

				try {
					if (false)
						throw (UnsupportedEncodingException) null;
					createRosterUrl = getStore().getCreateRosterUrl();
					// On a secured server the secured variant of the roster URL from the store
					// replaces the plain one.
					if (getStore().getServer().getSecured())
						createRosterUrl = getStore().getCreateRosterUrls();
				} catch (UnsupportedEncodingException e) {
					Log.error("SIS SDK - Error creating roster URL");
				}

				JSONObject obj = new JSONObject();
				try {
					// The username is sent lower-cased with the root locale, while alias keeps
					// the original case: "JSmith" gives username "jsmith" and alias "JSmith".
					obj.put("username", getStore().getUser().getUserName()
							.toLowerCase(Locale.ROOT));
					obj.put("alias", getStore().getUser().getUserName());
					obj.put("emailId", getStore().getEmail());
					obj.put("devicetoken", getStore().getDevice().getGcmToken());
					obj.put("appid", getStore().getApplication().getAppIdValue());
					obj.put("devicetype", getStore().getDevice().getDeviceType());
					obj.put("deviceos", getStore().getDevice().getPlatform());
					obj.put("osversion", getStore().getDevice().getVersion());
					obj.put("guid", getStore().getDevice().getUuid());
					obj.put("group", getStore().getApplication().getGroupName());
				} catch (JSONException e) {
					Log.error("SIS SDK - Error creating JSON payload for create roster");
				}

				Request httpRequest = new Request();
				httpRequest.setMethod("POST");
				httpRequest.setUrl(createRosterUrl);
				httpRequest.setData(obj.toString());
				httpRequest.setHeaders(new HashMap<String, String>());
				httpRequest.getHeaders().put("Content-Type", "application/json");
				// The header names are not fixed: the license supplies the API key header's name
				// and value, and the application supplies the app-id header's name and value.
				httpRequest.getHeaders().put(getStore().getLicense().getApiKey(),
						getStore().getLicense().getApiKeyValue());
				httpRequest.getHeaders().put(getStore().getApplication().getAppId(),
						getStore().getApplication().getAppIdValue());
				httpRequest.setSecured(getStore().getServer().getSecured());
				httpRequest.setIsJson(true);
				Log.info("SIS SDK - Creating Roster");
				// The outcome is delivered to the listener set above, not returned from go.
				request.execute(httpRequest);
			} else {
				// Reached only if the store is gone after the check at the top of go; the message
				// string is passed as the event data.
				if (callback == null)
					event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED,
							"SIS SDK - Failed to create roster");
			}

		}
	}

}
