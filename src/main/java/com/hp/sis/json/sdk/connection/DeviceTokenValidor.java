/*
 * Fetches the registered user's device token with a GET to the store's device-token URL. When the
 * reply carries a usable token, it saves the token on the store's device and raises
 * DEVICE_TOKEN_VALIDATED. go() puts an anonymous DataListener on an HttpRequest to sort replies
 * into validated, not provisioned or failed, then executes the Request. Not-found errors and empty
 * or "null" tokens give DEVICE_TOKEN_NOT_PROVISIONED, while other errors give
 * DEVICE_TOKEN_VALIDATION_FAILED. CreateRoster starts this task after a successful roster reply.
 * Events are raised only when go was called without a callback.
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
import com.hp.sis.json.sdk.util.Utilities;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class refers for Validating the Device Token
 * 
 * 
 */

public class DeviceTokenValidor extends BackgroundTask {

	static final Logger Log = LoggerFactory.getLogger(DeviceTokenValidor.class);
	/**
	 * Receives every event this task raises; when null, they are dropped.
	 */
	DataListener listener = null;

	/**
	 * Constructor which takes a {@link DataListener} as an input
	 * 
	 * @param listener
	 *            the listener
	 */
	public DeviceTokenValidor(DataListener listener) {
		this.listener = listener;
	}

	/**
	 * This Method handles the Listener triggerations externally
	 * 
	 * @param event
	 *            the status
	 * @param data
	 *            the Object data
	 */
	@Override
	protected void event(Status.Events event, Object data) {
		if (this.listener != null) {
			this.listener.onEvent(event, data);
		}
	}

	/**
	 * This Method gets the instance of SIS Storage
	 * 
	 */
	@Override
	protected SISStorage getStore() {
		SISStorage store = null;
		if (SISConnection.getInstance() != null
				&& SISConnection.getInstance().getStore() != null) {
			store = SISConnection.getInstance().getStore();
		}
		return store;
	}

	/**
	 * Requests the device token from the server without a callback.
	 */
	@Override
	public synchronized void go() {
		go(null);
	}

	@Override
	public synchronized void go(final Callback callback) {

		// This is the same gate as the roster request: with no store, an invalid license or an
		// unregistered user, there is no request and no event.
		if (getStore() != null && getStore().getLicense().getIsValid()
				&& getStore().getUser().getRegistered()) {
			HttpRequest request = new HttpRequest();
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
					// Here SISREST001 means failure, whereas DeleteResource treats the same prefix
					// as success.
					if (Utilities.isString(data)
							&& ((String) data).startsWith("SISREST001")) {
						if (callback == null)
							event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED, data);
					} else if (Utilities.isString(data)
							&& (((String) data).contains("Not Found") || ((String) data)
									.contains("Record Not exists"))) {
						if (callback == null)
							event(Status.Events.DEVICE_TOKEN_NOT_PROVISIONED, null);
					} else if (data instanceof Response
							&& (((Response) data).getHttpStatusMessage().contains(
									"Not Found") || ((Response) data)
									.getHttpStatusMessage().contains("Record Not exists"))) {
						if (callback == null)
							event(Status.Events.DEVICE_TOKEN_NOT_PROVISIONED, null);
					} else {
						if (data != null)
							Log.debug(data.toString());
						if (callback == null)
							event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED, data);
					}
				}

				@Override
				public void onReceiveData(Object data) {
					if (data instanceof JSONObject) {
						JSONObject output = (JSONObject) data;

						try {
							if (output.getString("hold").equals("success")) {
								Object deviceToken = null;
								// The "data" value may be a Response, whose success body is used,
								// or a plain String. Any other type leaves the token null, which
								// leads to not provisioned.
								if (output.get("data") instanceof Response) {
									deviceToken = ((Response) output.get("data"))
											.getSuccessBody();
								} else if (output.get("data") instanceof String) {
									deviceToken = (String) output.get("data");
								}

								// A token is usable only if its trimmed text is neither empty nor
								// "null" in any letter case. For example, " NULL " is rejected,
								// while "abc123" is stored and reported.
								if (deviceToken != null
										&& !((String) deviceToken).trim().equals("")
										&& !((String) deviceToken).trim()
												.toLowerCase(Locale.getDefault())
												.equals("null")) {

									// The token is saved on the store's device before the event is
									// raised, so a listener reacting to DEVICE_TOKEN_VALIDATED can
									// already read it from the store.
									if (getStore() != null)
										getStore().getDevice().setDeviceToken(
												(String) deviceToken);

									if (callback == null)
										event(Status.Events.DEVICE_TOKEN_VALIDATED,
												deviceToken);
								} else {
									if (callback == null) {
										event(Status.Events.DEVICE_TOKEN_NOT_PROVISIONED,
												null);
									}
								}
							} else {
								if (callback == null) {
									event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED,
											null);
								}
							}
						} catch (JSONException e) {
							Log.debug("SIS SDK - Exception in preparing JSON");
							if (callback == null)
								event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED,
										null);
						}

					}
				}
			});

			if (getStore() != null) {
				String getDeviceTokenUrl = null;

				try {
					// On a secured server the secured variant replaces the plain URL. This GET
					// sets no headers or body, unlike the roster and delete requests.
					getDeviceTokenUrl = getStore().getDeviceTokenUrl();
					if (getStore().getServer().getSecured())
						getDeviceTokenUrl = getStore().getDeviceTokenUrls();
				} catch (UnsupportedEncodingException e) {
					Log.debug("SIS SDK - Exception in preparing REST URL");
				}

				Request httpRequest = new Request();
				httpRequest.setMethod("GET");
				httpRequest.setUrl(getDeviceTokenUrl);
				httpRequest.setSecured(getStore().getServer().getSecured());

				Log.info("SIS SDK - Requesting Device Token");
				request.execute(httpRequest);

			} else {
				// Reached only if the store is gone after the gate at the top of go; the message
				// travels as the event data.
				if (callback == null)
					event(Status.Events.DEVICE_TOKEN_VALIDATION_FAILED,
							"SIS SDK - Unable to validate Device Token, The SIS Storage is empty please initialize the configuration properly");
			}
		}
	}
}
