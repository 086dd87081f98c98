/*
 * Sends one JSON POST to the push server in the background and hands the body to a Handler on the
 * UI thread. doInBackground takes the URL from params[0] and an optional JSONObject from
 * params[1], adds headers from the AuthBean and from the PushManager singleton's properties, and
 * returns the body text or null. It shares state with PushManager: it reads and updates the
 * previous user key, and it calls updateConfiguration to refresh the validity token. If the user
 * key changed, or a 401 says the token expired, it refreshes and calls itself again. onPostExecute
 * then wraps the result with requestType in a RequestBean and sends it to the handler.
 */
package com.hp.pushnotification;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hp.pushnotification.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Task taking care of performing HTTP request to the PushNotification server
 * 
 */
public class RequestTask extends AsyncTask<Object, String, String> {
	/** Key used to build the authorization hash*/
	public static final String INTERNALKEY = "INTERNAL_KEY_PLACEHOLDER";
	/** Http header for appId key*/
	public static final String APP_ID = "appId";
	/** Http header for transactionId key*/
	public static final String TRANSACTION_ID = "transactionId";
	/** Http header for userKey key*/
	public static final String USER_KEY = "userKey";
	/** Http header for authorizationKey key*/
	public static final String AUTHKEY = "authorizationKey";
	/** Http header for sessionSequence key*/
	public static final String SESSION_SEQ = "sessionSequence";
	/** Http header for validityToken key*/
	private static final String VALIDITY_TOKEN = "validityToken";
	/** Tag for logger*/
	private static final String TAG = "HP_HTTPRequest";
	private String requestType;
	private AuthBean authBean;
	private Handler responseReceiver;
	/**
	 * Counts token-expired retries for this task instance; it starts at 0, so only one
	 * refresh-and-retry is allowed.
	 */
	private int tokenRetries;

	/** Default constructor */
	public RequestTask() {
	}

	/**
	 * Instantiates a new request task.
	 * 
	 * @param responseReceiver
	 *            the Handler that receive the result
	 * @param requestType
	 *            the request specific type
	 * @param authBean
	 *            the AuthBean instance
	 */
	public RequestTask(Handler responseReceiver, String requestType,
			AuthBean authBean) {
		this.responseReceiver = responseReceiver;
		this.requestType = requestType;
		this.authBean = authBean;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(Object... params) {
		String response = null;
		HttpResponse httpResponse = null;
		HttpClient client = new DefaultHttpClient();
		try {
			Log.d(TAG, "Starting verification");
			Log.d(TAG, "AuthKey:"+authBean.getUserKey());
			Log.d(TAG, "PreviousAuthKey:"+PushManager.getInstance().getPreviousUserKey());
			Log.d(TAG, "Auth Token from bean:"+(authBean.getValidityToken() != null ? "<hidden>" : "null"));
			Log.d(TAG, "Auth Token from properties:"+(PushManager.getInstance().getProperties().getProperty("validityToken") != null ? "<hidden>" : "null"));
			
			// Runs only when a previous key is known and differs from this bean's key. The
			// previous key is updated before the recursive call, so the next call skips this
			// branch.
			if((PushManager.getInstance().getPreviousUserKey() != null )&&(!authBean.getUserKey().equals(PushManager.getInstance().getPreviousUserKey()))){
				Log.d(TAG, "User changed!...reconnecting");
				PushManager.getInstance().updateConfiguration(PushManager.getInstance().getProperties());
				authBean.setValidityToken(PushManager.getInstance().getProperties().getProperty(VALIDITY_TOKEN));
				PushManager.getInstance().setPreviousUserKey(authBean.getUserKey());
				return doInBackground(params);
			}
			
			Log.d(TAG, "URL Invoked: " + (String) params[0]);
			// params must hold at least two entries. A missing entry or a wrong type throws, is
			// caught below and leads to a null result.
			HttpPost httpPost = new HttpPost((String) params[0]);
			JSONObject jsonParam = (JSONObject) params[1];
			if (jsonParam != null) {
				StringEntity se = new StringEntity(jsonParam.toString(), "UTF-8");				
				httpPost.setEntity(se);
				Log.d(TAG, "Json passed to request:" + jsonParam.toString());
			}
			httpPost.setHeader("Content-type",
					"application/json; charset=UTF-8");
			httpPost.setHeader(TRANSACTION_ID, authBean.getTransactionId());
			httpPost.setHeader(USER_KEY, authBean.getUserKey());
			// The authorization header is the MD5 of the constant key joined to the transaction
			// id, so it is different for each transaction.
			httpPost.setHeader(AUTHKEY, MD5.getHashString(INTERNALKEY
					+ authBean.getTransactionId()));
			httpPost.setHeader(SESSION_SEQ, authBean.getSessionSequence());
			httpPost.setHeader(APP_ID,PushManager.getInstance().getProperties().getProperty("application.appIdValue"));
			
			Log.d(TAG, "AppId: "+PushManager.getInstance().getProperties().getProperty("application.appIdValue"));
			
			// The token source is chosen in order: the bean first, then the stored property, and
			// last a configuration refresh. The token can still be null after a refresh; in that
			// case the header is simply left out.
			if(authBean.getValidityToken()==null)
			{	
				if(PushManager.getInstance().getProperties().getProperty(VALIDITY_TOKEN)!=null){
					authBean.setValidityToken(PushManager.getInstance().getProperties().getProperty(VALIDITY_TOKEN));
				}else{
					PushManager.getInstance().updateConfiguration(PushManager.getInstance().getProperties());
					authBean.setValidityToken(PushManager.getInstance().getProperties().getProperty(VALIDITY_TOKEN));					
				}
				
				Log.d(TAG, "Reloaded Token from properties:"+(PushManager.getInstance().getProperties().getProperty("validityToken") != null ? "<hidden>" : "null"));
			}
			if(authBean.getValidityToken()!=null)
				httpPost.setHeader(VALIDITY_TOKEN,  authBean.getValidityToken());

			try {
				// On a connection failure the method returns null at once. The finally block still
				// shuts down the client, but the previous user key is not stored.
				httpResponse = client.execute(httpPost);
			} catch (Throwable t) {
				Log.d(TAG, "Errore in connessione ", t);
				return null;
			}

			StatusLine statusLine = httpResponse.getStatusLine();

			if (statusLine.getStatusCode() == 200) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				httpResponse.getEntity().writeTo(out);
				out.close();
				response = out.toString();
			} else {
				if(httpResponse.getStatusLine().getStatusCode() == 401){
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					httpResponse.getEntity().writeTo(out);
					response = out.toString();
					// For example, the first expired 401 evaluates 0 < 1 and retries, leaving
					// tokenRetries at 1. A second one evaluates 1 < 1 and falls through to the
					// warning. Here the 401 body, not null, is returned.
					if(response.indexOf("Token expired")>-1 && tokenRetries++ < 1){
						// Unauthorized
						Log.i(TAG, "Token expired...reconnecting");
						PushManager.getInstance().updateConfiguration(PushManager.getInstance().getProperties());
						authBean.setValidityToken(PushManager.getInstance().getProperties().getProperty(VALIDITY_TOKEN));
						return doInBackground(params);
					}else{							
						Log.w(TAG, "User is not authorized. No request performed for url "
								+ (String) params[0]);
					}						
				}else {
					// Closes the connection.
					httpResponse.getEntity().getContent().close();
					// Any other status becomes an IOException, so the catch below logs it and
					// response stays null.
					throw new IOException(statusLine.getReasonPhrase());
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "HP PushNotification SDK – Connection error for url: " + (String) params[0] + e.getMessage(), e);
			
		} finally {
			// Each recursive call builds its own client, and each frame's finally shuts down its
			// own client.
			client.getConnectionManager().shutdown();
		}
		// This is reached only on the non-recursive paths, after success, a handled 401, or a
		// caught exception, and it records the key that was used.
		PushManager.getInstance().setPreviousUserKey(authBean.getUserKey());
		return response;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Without a handler the result is only logged.
		if (responseReceiver != null) {
			Log.d(TAG, "Sending http response to handler");
			Message msg = new Message();
			// Pairing the result with requestType lets one handler tell apart the responses of
			// different request kinds.
			msg.obj = new RequestBean(result, requestType);
			responseReceiver.sendMessage(msg);
		}
		Log.d(TAG, "result :" + result);
	}

}
