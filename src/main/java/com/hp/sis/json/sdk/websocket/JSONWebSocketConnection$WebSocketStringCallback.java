/*
 * Processes each text frame received on the web socket: it records the receive time, inflates
 * Base64 compressed frames when compression is on, strips trailing commas before closing braces,
 * and parses the JSON. A presence of type unavailable while a conflict is pending triggers a fresh
 * login; any other message goes to the optional extra listener and then to a recursive walk that
 * drives the two-step login and turns server error objects into exceptions. Any failure while
 * connected marks the connection down and reports the error.
 */
package com.hp.sis.json.sdk.websocket;

import android.util.Base64;

import com.koushikdutta.async.http.WebSocket.StringCallback;
import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.exception.NotConnectedException;
import com.hp.sis.json.sdk.exception.SISException;
import com.hp.sis.json.sdk.packet.Presence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;

class JSONWebSocketConnection$WebSocketStringCallback implements StringCallback {

	final JSONWebSocketConnection connection;

	JSONWebSocketConnection$WebSocketStringCallback(JSONWebSocketConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onStringAvailable(String message) {
		try {
			connection.setLastTransaction(System.currentTimeMillis());
			if (connection.config.isCompressionEnabled()) {
				// Base64 flag 0 is the default alphabet; the decoded bytes are a deflate stream,
				// read back in 512-byte chunks and turned into a string with the platform default
				// charset.
				ByteArrayInputStream bais = new ByteArrayInputStream(
						Base64.decode(message, 0));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InflaterInputStream iis = null;
				try {
					iis = new InflaterInputStream(bais);
					byte[] buf = new byte[512];
					int rlen = -1;
					while ((rlen = iis.read(buf)) >= 0) {
						baos.write(buf, 0, rlen);
					}
					message = new String(baos.toByteArray());
				}
				finally{
					iis.close();
					baos.close();
				}
			}
			// Loops because one replace pass can leave a new match: ",,}" becomes ",}" and then
			// "}".
			while (message.indexOf(",}") != -1) {
				message = message.replace(",}", "}");
			}
			JSONWebSocketConnection.Log.debug("SIS SDK - " + "Received: " + message);
			JSONObject j = new JSONObject(message);
			// Conflict recovery: after a 409 error has set fixconflict and sent an unavailable
			// presence, the server's unavailable presence clears the flag and logs in again with
			// the stored credentials.
			if(j.has("presence")
					&& j.getJSONObject("presence").has("type")
					&& j.getJSONObject("presence").getString("type").equals("unavailable")
					&& connection.fixconflict){
				connection.fixconflict = false;
				connection.login(connection._user, connection._pass, connection._res);
			}
			else
			{
				if (connection.config.getAdditionalResponseListener() != null) {
					connection.config.getAdditionalResponseListener()
							.onStringAvailable(message);
				}
				JSONObject stanza = new JSONObject(message);
				tree(stanza);
			}
		} catch (SISException e) {
			// Errors are reported only while connected, so a message that fails after shutdown is
			// dropped silently.
			if (connection.isConnected())
			{
					connection.connected = false;
					connection.lAuthenticated = false;
					connection.notifyConnectionError(e);
			}
		} catch (Exception e) {
			if (connection.isConnected())
			{
					connection.connected = false;
					connection.lAuthenticated = false;
					connection.notifyConnectionError(e);
			}
		}
	}

	/**
	 * Visits every key of the object and recurses into each nested object, so "iq" and "error"
	 * entries are found at any depth. An "iq" with id "auth1" triggers sending the credentials;
	 * one with id "auth2" completes login unless its type is "error".
	 */
	private void tree(JSONObject json) throws SISException,
			JSONException {
		Iterator objKeys = json.keys();
		String key2 = null;
		while (objKeys.hasNext()) {
			key2 = objKeys.next().toString();
			if (key2.equals("iq")) {
				if (json.getJSONObject(key2).has("id")
						&& !json.getJSONObject(key2).isNull("id")
						&& json.getJSONObject(key2).getString("id")
								.equals("auth1")) {
					connection.sendAuthCredentials();
				} else if (json.getJSONObject(key2).has("id")
						&& !json.getJSONObject(key2).isNull("id")
						&& json.getJSONObject(key2).getString("id")
								.equals("auth2")) {
					if (!json.getJSONObject(key2).has("type")
							|| json.getJSONObject(key2).isNull("type")
							|| !json.getJSONObject(key2).getString("type")
									.equals("error")) {
						try {
							if (false) {
								throw (NotConnectedException) null;
							}
							connection.fixconflict = false;
							connection.afterSuccessfulLogin(true);
							connection.authenticating = false;
						} catch (NotConnectedException e) {
							JSONWebSocketConnection.Log.debug("SIS SDK - "
									+ "Websocket not connected for setting authenticated");
						}
						connection.lAuthenticated = true;
					} else if (json.getJSONObject(key2).has("type")
							&& !json.getJSONObject(key2).isNull("type")
							&& json.getJSONObject(key2).getString("type")
									.equals("error")) {
						connection.lAuthenticated = false;
					}
				}
			} else if (key2.equals("error")) {
				// Maps the code to an SDK error: 400, 401 and unknown or missing codes (-1) each
				// get their own code, while 409 starts conflict recovery by sending an unavailable
				// presence to the stored JID through disconnect. The error is then stored and
				// thrown, which ends the walk.
				int errorcode = getErrorCode(json);
				String udpatedErrorCode = null;
				switch (errorcode) {
				case 400:
					udpatedErrorCode = new SISException("",
							"SISSDK011", new Object()).toString();
					break;
				case 401:
					udpatedErrorCode = new SISException("",
						"SISSDK012", new Object()).toString();
					break;
				case 409:
					connection.fixconflict = true;
					try {
						if (false) {
							throw (NotConnectedException) null;
						}
						String defaultJID = null;
						if (SISConnection.getInstance().getStore() != null)
						{
							defaultJID = SISConnection.getInstance().getStore().getJid();
						}
						Presence p = new Presence("unavailable");
						if(defaultJID != null)
						{
							p.setTo(defaultJID);
						}
						connection.disconnect(p);
					} catch (NotConnectedException e) {
						// We are already disconnected
						JSONWebSocketConnection.LOGGER.log(Level.FINEST,
								"Connection is already disconnected", e);
					}
					break;
				default:
					udpatedErrorCode = new SISException("",
						"SISSDK013", new Object()).toString();
				}
				connection.lException = new SISException(udpatedErrorCode);
				throw new SISException(udpatedErrorCode);
			}
			if (json.get(key2) instanceof JSONObject) {
				tree(json.getJSONObject(key2));
			}
		}
	}

	/**
	 * Reads the numeric "code" of this level's "error" object, returning -1 when it is absent,
	 * null or unparseable.
	 */
	private int getErrorCode(JSONObject json) {
		int errorcode = -1;
		try {
			JSONObject errorObject = json.getJSONObject("error");
			if (errorObject.has("code") && !errorObject.isNull("code")) {
				errorcode = errorObject.getInt("code");
			}
		} catch (JSONException e) {
			JSONWebSocketConnection.Log.debug("SIS SDK - Unable parse the error code JSON");
		}
		return errorcode;
	}
}
