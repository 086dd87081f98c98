/*
 * Receives the outcome of the web socket handshake. On failure it turns the error into an
 * SISException, records it, marks the connection down and reports it; on success it clears any
 * stored error, attaches the connection's string callback and close callback, and marks the
 * connection up if the socket is open. Either way it finally wakes the thread waiting in
 * connectInternal.
 */
package com.hp.sis.json.sdk.websocket;

import com.koushikdutta.async.http.AsyncHttpClient.WebSocketConnectCallback;
import com.koushikdutta.async.http.WebSocket;
import com.hp.sis.json.sdk.exception.SISException;

class JSONWebSocketConnection$WebSocketConnectionListener implements WebSocketConnectCallback {

	final JSONWebSocketConnection connection;

	JSONWebSocketConnection$WebSocketConnectionListener(JSONWebSocketConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onCompleted(Exception ex,
			WebSocket websocket) {
		try {
			if (ex != null || websocket == null) {
				Throwable cause = null;
				SISException e = null;
				if (ex != null)
				{
					cause = ex.getCause();
					// Prefers the underlying cause when it is an Exception; with no cause the
					// exception itself is used, and a non-Exception cause is wrapped in a
					// Throwable.
					if(!(cause instanceof Exception))
					{
						if(cause == null)
							cause = ex;
						else
							cause = new Throwable(cause);
					}
					e = new SISException(cause,
						"SISWS001");
				}
				else if(websocket == null)
				{
					e = new SISException("",
							"SISWS001", new Object());
				}
				connection.lException = e;
				connection.connected = false;
				connection.notifyConnectionError(e);
				return;
			}
			connection.lException = null;
			websocket.setStringCallback(connection.wsCallBack);
			if (websocket.isOpen()) {
				connection.connected = true;
				connection.connecting = false;
			}
			websocket.setClosedCallback(new JSONWebSocketConnection$WebSocketConnectionListener$1(this));
		} catch (Exception e) {
			Throwable cause = e.getCause();
			if(cause instanceof Exception)
			{
					cause = cause;
			}
			else if(cause != null)
			{
					cause = new Throwable(cause);
			}
			else
			{
				cause = ex;
			}
			final SISException se = new SISException(cause,
					"SISWS001");
			connection.lException = se;
			connection.connected = false;
			connection.notifyConnectionError(se);
		}

		finally{
			synchronized (connection) {
				connection.notifyAll();
			}
		}
	}

}
