/*
 * Deletes the current resource on the server by sending a DELETE, with license and application
 * headers, to the store's delete-resource URL. The reply becomes a USER_DELETE_SUCESS or
 * USER_DELETE_FAILED event for the listener. go() builds an HttpRequest whose anonymous
 * DataListener sorts the replies, then builds and executes the Request. Several error replies
 * count as success: text starting with SISREST001, an HTTP 404, or text naming SISUM022,
 * "User/Resource not found" or an authentication challenge. So a resource that is already gone
 * ends the same way as a deleted one. Events are raised only when go was called without a
 * callback.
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
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class refers for deleting the particular resource available in SIS Cloud
 * 
 * 
 */
public class DeleteResource extends BackgroundTask {

	static final Logger Log = LoggerFactory.getLogger(DeleteResource.class);
	/**
	 * Receives every event this task raises; when null, they are dropped.
	 */
	DataListener listener = null;

	/**
	 * Constructor with {@link DataListener}
	 * 
	 * @param listener
	 *            the listener
	 */
	public DeleteResource(DataListener listener) {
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
		SISStorage store = null;
		if (SISConnection.getInstance() != null
				&& SISConnection.getInstance().getStore() != null) {
			store = SISConnection.getInstance().getStore();
		}
		return store;
	}

	/**
	 * This triggers the Delete Resource Raw Request
	 * 
	 */
	@Override
	public synchronized void go() {
		go(null);
	}

	@Override
	public synchronized void go(final Callback callback) {

		// Unlike the roster and token tasks, this needs only the store to be present; the license
		// and registration are not checked.
		if (getStore() != null) {

			HttpRequest request = new HttpRequest();
			request.setListener(new DataListener() {

				@Override
				public void onEvent(Status.Events event, Object data) {
					// Empty
				}

				@Override
				public void onReceiveOther(Object data) {
					if (callback == null)
						event(Status.Events.USER_DELETE_FAILED, data);
				}

				@Override
				public void onReceiveError(Object data, Integer error) {
					// The branches are tried in order, so text starting with SISREST002 fails even
					// if it also names a not-found case. For example, "SISREST002 User/Resource
					// not found" gives USER_DELETE_FAILED.
					if (Utilities.isString(data)
							&& ((String) data).startsWith("SISREST002")) {
						if (callback == null)
							event(Status.Events.USER_DELETE_FAILED, data);
					} else if (Utilities.isString(data)
							&& ((String) data).startsWith("SISREST001")) {
						if (callback == null)
							event(Status.Events.USER_DELETE_SUCESS, data);
					}

					else if (data instanceof Response
							&& (((Response) data).getHttpStatus() == 404
									|| ((Response) data).getHttpStatusMessage().contains(
											"SISUM022") || ((Response) data)
									.getHttpStatusMessage().contains(
											"User/Resource not found"))) {
						if (callback == null)
							event(Status.Events.USER_DELETE_SUCESS, null);
					} else if (data instanceof String
							&& (((String) data).contains("SISUM022") || ((String) data)
									.contains("User/Resource not found"))) {
						if (callback == null)
							event(Status.Events.USER_DELETE_SUCESS, null);
					} else if (data instanceof String
							&& ((String) data).contains("authentication challenge")) {
						if (callback == null)
							event(Status.Events.USER_DELETE_SUCESS, null);
					}

					else {
						if (data != null)
							Log.debug(data.toString());
						if (callback == null)
							event(Status.Events.USER_DELETE_FAILED, data);
					}
				}

				@Override
				public void onReceiveData(Object data) {
					if (data instanceof JSONObject) {
						JSONObject output = (JSONObject) data;

						try {
							// On success the reply's "data" value becomes the event data. A
							// missing "hold" or "data" key throws JSONException, which is reported
							// as a failure.
							if (output.getString("hold").equals("success")) {
								if (callback == null)
									event(Status.Events.USER_DELETE_SUCESS,
											output.get("data"));
							} else {
								if (callback == null)
									event(Status.Events.USER_DELETE_FAILED, null);
							}

						} catch (JSONException e) {
							Log.error("SIS SDK - Error creating JSON object");

							if (callback == null)
								event(Status.Events.USER_DELETE_FAILED, null);
						}
					}
				}

			});

			if (getStore() != null) {
				String deleteRosterUrl = null;

				try {
					// On a secured server the secured variant replaces the plain URL; unlike the
					// roster request, this one sets no body.
					deleteRosterUrl = getStore().getDeleteResourceUrl();
					if (getStore().getServer().getSecured())
						deleteRosterUrl = getStore().getDeleteResourceUrls();
				} catch (UnsupportedEncodingException e) {
					Log.error("SIS SDK - Error creating delete resource URL");
				}

				Request httpRequest = new Request();
				httpRequest.setMethod("DELETE");
				httpRequest.setUrl(deleteRosterUrl);
				httpRequest.setHeaders(new HashMap<String, String>());
				httpRequest.getHeaders().put("Content-Type", "application/json");
				httpRequest.getHeaders().put(getStore().getLicense().getApiKey(),
						getStore().getLicense().getApiKeyValue());
				httpRequest.getHeaders().put(getStore().getApplication().getAppId(),
						getStore().getApplication().getAppIdValue());
				httpRequest.setSecured(getStore().getServer().getSecured());

				Log.info("SIS SDK - Deleting Old Resource ID");
				request.execute(httpRequest);
			} else {
				if (callback == null)
					event(Status.Events.USER_DELETE_FAILED,
							"SIS SDK - Failed to delete resource");
			}

		}
	}

}
