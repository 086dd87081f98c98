/*
 * Validates the configured API key by sending a GET to the store's auth token URL, using the
 * secured URL when the server is secured, with the API key and app id as headers. The listener
 * attached to the request reads the reply and updates the license's valid flag and attempt counter
 * in the shared store. While the license is not valid and the counter is below the allowed invalid
 * attempts, it raises the counter and calls go() again. The outcome goes to the listener as an
 * event, but only when no callback was given. The store is looked up again from the SISConnection
 * singleton on every use.
 */
package com.hp.sis.json.sdk.connection;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.internet.HttpRequest;
import com.hp.sis.json.sdk.listener.Callback;
import com.hp.sis.json.sdk.listener.DataListener;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants.Status.Events;
import com.hp.sis.json.sdk.util.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/************************************************************************
 * <b>Description</b>:<br>
 * This class used to set the header information. can validate the license key
 ***********************************************************************/
class LicenseKeyValidator extends BackgroundTask {

	static final Logger Log = LoggerFactory.getLogger(LicenseKeyValidator.class); 
	/**
	 * Receives validation events; when null, event() drops them.
	 */
	DataListener listener;
	
	public LicenseKeyValidator(DataListener listener){
		this.listener=listener;
	}
		
	@Override
	protected void event(Events event, Object data) {
		if (listener != null) {
			listener.onEvent(event, data);
		}

	}
	
	@Override
	protected SISStorage getStore() {
		// Returns null when either the singleton or its store is missing, so each caller checks
		// the result before use.
		return ((SISConnection.getInstance() != null && SISConnection
				.getInstance().getStore() != null) ? SISConnection
				.getInstance().getStore() : null);
	}

	@Override
	public synchronized void go() {
		// Passes a null callback, so results are reported as listener events; retries also come
		// through here, so a retried validation always reports by event.
		go(null);
	}

	@Override
	public synchronized void go(Callback callback) {
		final HttpRequest http = new HttpRequest();
		http.setListener(new DataListener() {
			@Override
			public void onEvent(Events event, Object data) {

			}

			@Override
			public void onReceiveOther(Object data) {
				// Plain-text replies: "success" marks the license valid and resets the counter,
				// "neterror" reports HTTP_FAILED without retrying, and any other text retries
				// while attempts remain.
				String buffer=null;
				if(data!=null){
					buffer=(String)data;
				}
				if (buffer != null && buffer.equals("success")) {
					if(getStore() != null ){
						getStore().getLicense().setIsValid(true);
					}
					if(getStore() != null ){
						getStore().getLicense().setAttempt(0);
					}
					if (callback == null)
						event(Events.API_KEY_VALIDATED, null);
				} else if (buffer != null && buffer.equals("neterror")) {
					if (callback == null)
						event(Events.HTTP_FAILED, null);
					if(getStore() != null ){
						getStore().getLicense().setAttempt(0);
					}
				} else if (getStore() != null && !getStore().getLicense().getIsValid() && getStore().getLicense().getAttempt() < getStore().getPreferences().getInvalidLoginAttemptsAllowed()) {
					// retry validation until the allowed number of attempts is reached
					if(getStore() != null ){
						// The counter rises before each rerun; with 3 allowed it goes 1, 2, 3 over
						// three retries, then the fourth failing reply reports
						// API_KEY_VALIDATION_FAILED and resets it to 0.
						getStore().getLicense().setAttempt(getStore().getLicense().getAttempt()+1);
					}
					go();
				}else{
					if (callback == null)
						event(Events.API_KEY_VALIDATION_FAILED, null);
					if(getStore() != null ){
						getStore().getLicense().setAttempt(0);
					}
				}
			}

			@Override
			public void onReceiveError(Object data, Integer error) {
				// Errors starting with SISREST001 or SISREST002 fail at once with no retry. Other
				// errors retry while attempts remain. When the store is null or the license is
				// already valid, no branch matches and no event is raised.
				if(Utilities.isString(data) && (((String)data).startsWith("SISREST001") || ((String)data).startsWith("SISREST002"))){
					if (callback == null)
						event(Events.API_KEY_VALIDATION_FAILED, data);
					if(getStore() != null ){
						getStore().getLicense().setAttempt(0);
					}
				}else if (getStore() != null && !getStore().getLicense().getIsValid() && getStore().getLicense().getAttempt() < getStore().getPreferences().getInvalidLoginAttemptsAllowed()) {
					if(getStore() != null ){
						getStore().getLicense().setAttempt(getStore().getLicense().getAttempt()+1);
					}
					go();
				}else if(getStore() != null && !getStore().getLicense().getIsValid() && getStore().getLicense().getAttempt() >= getStore().getPreferences().getInvalidLoginAttemptsAllowed()){
					if (callback == null)
						event(Events.API_KEY_VALIDATION_FAILED, data);
					if(getStore() != null ){
						getStore().getLicense().setAttempt(0);
					}
				}
			}

			@Override
			public void onReceiveData(Object data) {
				// Only a JSONObject is handled, and any other data is ignored. Success needs
				// "hold" to equal "success"; a missing field throws JSONException, which is logged
				// and then falls through to the retry-or-fail block below.
				if (data instanceof org.json.JSONObject) {
					JSONObject response = (JSONObject) data;
					try {
						if (response.getString("hold").equals(
								"success")) {
							if(getStore() != null ){
								getStore().getLicense().setIsValid(true);
							}
							if(getStore() != null ){
								getStore().getLicense().setAttempt(0);
							}
							
							if (callback == null)
								event(Events.API_KEY_VALIDATED, null);
							// Returning here skips the retry-or-fail block that follows.
							return;
						}
					} catch (JSONException e) {
						Log.debug("SIS SDK - Error parsing json");
					}
					if (getStore() != null && !getStore().getLicense().getIsValid() && getStore().getLicense().getAttempt() < getStore().getPreferences().getInvalidLoginAttemptsAllowed()) {
						if(getStore() != null ){
							getStore().getLicense().setAttempt(getStore().getLicense().getAttempt()+1);
						}
						go();
					}else{
						if (callback == null)
							event(Events.API_KEY_VALIDATION_FAILED, data);
						if(getStore() != null ){
							getStore().getLicense().setAttempt(0);
						}
					} 
						
				}
			}
		});
		if (getStore() != null) {
			String authUrl = getStore().getAuthTokenUrl();
			// Secured servers take the URL from getAuthTokenUrls instead.
			if (getStore().getServer().getSecured())
				authUrl = getStore().getAuthTokenUrls();
			Request request = new Request();
			request.setMethod("GET");
			request.setHeaders(new HashMap<String, String>());
			request.getHeaders().put("Content-Type",
					"application/json");
			// Both the names and the values of these custom headers come from the store.
			request.getHeaders().put(getStore().getLicense().getApiKey(),
					getStore().getLicense().getApiKeyValue());
			request.getHeaders().put(
					getStore().getApplication().getAppId(),
					getStore().getApplication().getAppIdValue());
			request.setData("");
			request.setUrl(authUrl);
			request.setSecured(getStore().getServer().getSecured());
			Log.debug("LICENSE KEY URL: " + authUrl);
			Log.info("SIS SDK - Validating API Key");
			// Here retries come only from the attempt counter in the listener above, with the
			// request's own retry flag turned off.
			http.setRetry(false);
			http.execute(request);
		}else {
			// With no store, no request is sent and only this event reports the failure.
			if (callback == null)
				event(Events.API_KEY_VALIDATION_FAILED,
						"SIS SDK - Unable to validate Licence key, The SIS Storage is empty please initialize the configuration properly");
		}
	}
	


}
