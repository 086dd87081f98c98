/*
 * Handles the web socket closing: it always marks the connection as disconnected, then reports a
 * close exception, or else a previously stored connection error (cleared once reported), as a
 * connection error; only a clean close with no stored error shuts the connection down and fires
 * the closed listener.
 */
package com.hp.sis.json.sdk.websocket;

import com.koushikdutta.async.callback.CompletedCallback;

class JSONWebSocketConnection$WebSocketConnectionListener$1 implements CompletedCallback {

	final JSONWebSocketConnection$WebSocketConnectionListener listener;

	JSONWebSocketConnection$WebSocketConnectionListener$1(JSONWebSocketConnection$WebSocketConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCompleted(final Exception ex) {
		JSONWebSocketConnection.Log.debug("SIS SDK - Connection closed");
		listener.connection.connected = false;
		if (ex != null) {
			listener.connection.notifyConnectionError(ex);
		}
		else if(listener.connection.lException != null){
			listener.connection.notifyConnectionError(new Exception(listener.connection.lException.toString()));
			listener.connection.lException = null;
		}
		else
		{
			listener.connection.shutdown();
			JSONWebSocketConnection.Log.debug("calling connectionClosedListener() from setClosedCallback() ");

			listener.connection.connectionClosedListener();
		}
	}
}
