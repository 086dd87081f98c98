/*
 * Runs the JSON SIS protocol over a web socket from the shared default AsyncHttpClient.
 * connectInternal resets state, closes any old socket, applies the configured SSL settings, opens
 * the socket with the "json-sis" subprotocol and blocks until the handshake listener wakes it or
 * the reply timeout passes. login sends the "auth1" query; the string callback answers with the
 * "auth2" credentials and marks the connection authenticated on success. The flags and credentials
 * here are package-private because the callback classes read and change them, and shutdown clears
 * them all.
 */
package com.hp.sis.json.sdk.websocket;

import android.net.Uri;
import android.util.Base64;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.WebSocket;
import com.hp.sis.json.sdk.connection.AbstractConnection;
import com.hp.sis.json.sdk.exception.NotConnectedException;
import com.hp.sis.json.sdk.exception.SISException;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.packet.IQ;
import com.hp.sis.json.sdk.packet.QueryIQ;
import com.hp.sis.json.sdk.packet.Stanza;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DeflaterOutputStream;

public class JSONWebSocketConnection extends AbstractConnection {
	static final Logger LOGGER = Logger.getLogger(JSONWebSocketConnection.class.getName());
	static final com.hp.sis.json.sdk.logging.Logger Log = LoggerFactory.getLogger(JSONWebSocketConnection.class);

	private Future<WebSocket> client;

	private boolean done = false;

	String _user = null;
	String _pass = null;
	String _res = null;
	JSONWebSocketConnection$WebSocketStringCallback wsCallBack = null;
	private JSONWebSocketConnection$WebSocketConnectionListener wsConnListn = null;

	boolean lAuthenticated = false;
	/**
	 * Last connection error, either an SISException from a callback or a URISyntaxException; while
	 * it is set, a close is reported as an error rather than a clean close.
	 */
	Object lException = null;
	/**
	 * Set when the server reports a 409 conflict; the next unavailable presence clears it and
	 * triggers a new login.
	 */
	Boolean fixconflict = false;

	final JSONWebSocketConfiguration config;


	public JSONWebSocketConnection(JSONWebSocketConfiguration config) {
		super(config);
		this.config = config;
	}

	@Override
	public boolean isSecureConnection() {
		if (config != null) {
			return config.isUsingHTTPS();
		}
		return false;
	}

	@Override
	protected void sendStanzaInternal(Stanza packet) {
		sendElement(packet);
	}

	@Override
	public void send(Stanza packet) throws NotConnectedException {
		if (!this.connected || this.done) {
			throw new NotConnectedException();
		}
		sendElement(packet);
	}

	/**
	 * Once login has stored a user and resource, a stanza with a missing or blank recipient is
	 * addressed to the service name before sending.
	 */
	private void sendElement(Stanza packet)
	{
		try{
			if (false) {
				throw (SISException) null;
			}
			if(_user!=null && _res!=null && packet instanceof Stanza){
				if(((Stanza)packet).getTo() == null || ((Stanza)packet).getTo().trim().equals(""))
				{
					((Stanza)packet).setTo(this.getServiceName());
				}
				send(packet.toString());
			}
			else
				send(packet.toString());
		}
		catch(SISException e){
			LOGGER.log(Level.SEVERE, "WebSocketException in sendPacketInternal");
		}
	}

	@Override
	public void disconnect() {
		lAuthenticated = false;
		super.disconnect();
	}

	/**
	 * Compresses with deflate and Base64 when enabled, mirroring the inflate in the string
	 * callback, then waits for the socket future and sends. Any send failure shuts the connection
	 * down and reports it to the closed-on-error listener.
	 */
	protected void send(String message) {
		if (!this.connected) {
			throw new IllegalStateException("Not connected to a server!");
		}
		if (message == null) {
			throw new NullPointerException("Body mustn't be null!");
		}
		if(message.indexOf("unavailable")!=-1 && !lAuthenticated){
			// Messages containing "unavailable" are dropped until authenticated
		}
		else
		{
			try {
				if (config.isCompressionEnabled()) {
					LOGGER.log(Level.INFO, "Original: "
							+ message.length() + " characters");
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					DeflaterOutputStream dos = null;
					try {
						dos = new DeflaterOutputStream(bos);
						dos.write(message.getBytes("UTF-8"));
						dos.close();
						bos.close();
					} finally {
						dos.close();
						bos.close();
					}

					message = new String(Base64.encode(bos.toByteArray(), 0));
					Log.debug("SIS SDK - Compressed: " + message.length() + " characters");
				}
				Log.debug("SIS SDK -  Sending: " + message.length() + " characters");
				client.get().send(message);
				this.setLastTransaction(System.currentTimeMillis());
			} catch (InterruptedException e) {
				notifyConnectionError(e);
			} catch (ExecutionException e) {
				notifyConnectionError(e);
			} catch (Exception e) {
				notifyConnectionError(e);
			}
		}
	}

	@Override
	protected void connectInternal() throws SISException {
		// Resets every state flag and the closed-callback guard so a reconnect starts clean, and
		// close() drops any previous socket.
		done = false;
		this.lAuthenticated = false;
		this.connected = false;
		this.authenticated = false;
		this.connecting = false;
		this.authenticating = false;
		this.lException = null;
		this.closedCallbackDone = false;
		try {
			close();
			// Applied to the process-wide default client only when configured, so otherwise values
			// from an earlier connection remain in effect.
			if (config.getCustomSSLContext() != null) {
				AsyncHttpClient.getDefaultInstance().getSSLSocketMiddleware()
						.setSSLContext(config.getCustomSSLContext());
			}
			if (config.getTrustManager() != null) {
				AsyncHttpClient.getDefaultInstance().getSSLSocketMiddleware()
						.setTrustManagers(config.getTrustManager());
			}
			if (config.getHostVerifier() != null) {
				AsyncHttpClient.getDefaultInstance().getSSLSocketMiddleware()
						.setHostnameVerifier(config.getHostVerifier());
			}
			if (this.wsConnListn == null) {
				this.wsConnListn = new JSONWebSocketConnection$WebSocketConnectionListener(this);
			}
			if(this.wsCallBack == null){
				this.wsCallBack = new JSONWebSocketConnection$WebSocketStringCallback(this);
			}
			this.host = config.getURI().getHost();
			this.port = config.getURI().getPort();

			AsyncHttpRequest req = new AsyncHttpRequest(
					Uri.parse(config.getURI().toString()), "GET");
			req.setTimeout(config.getPacketReplyTimeout());
			this.connecting = true;
			// The callback runs asynchronously; the wait below is released by notifyAll in the
			// handshake listener's finally block.
			client = AsyncHttpClient.getDefaultInstance().websocket(req,
					"json-sis", wsConnListn);


		} catch (URISyntaxException ex) {
			lException = ex;
			Log.debug("SIS SDK - " + ex.getMessage());
			throw new SISException(ex, "SISWS002");
		}
		synchronized (this) {
			if (!this.connected) {
				try {
					// Java's wait treats a timeout of 0 as no limit.
					wait(getPacketReplyTimeout());
				} catch (InterruptedException e) {
					// Ignore
				}
			}
		}
		// done is already true when a handshake error ran shutdown, so the timeout error is raised
		// only when nothing reported back in time.
		if (!this.connected && !done) {
			done = true;
			String errorMessage = "Timeout reached for the conn to " + getHost() + ":"
					+ getPort() + ".";
			Log.debug("SIS SDK - " + errorMessage);
			throw new SISException(errorMessage, "SISWS001",
					new Object());
		}
		if (this.connected) {
			this.connecting = false;

		}
		// The connected listener fires only for a successful handshake with no stored error.
		if (this.connected && lException == null) {
			callConnectionConnectedListener();
		}
	}

	@Override
	public int getPacketReplyTimeout() {
		if (this.config != null) {
			return config.getPacketReplyTimeout();
		} else {
			return super.getPacketReplyTimeout();
		}
	}

	@Override
	protected void loginNonAnonymously(String username, String password,
			String resource) throws SISException {
		// With a null password nothing is stored or sent.
		if (password != null) {
			_user = username;
			_pass = password;
			_res = resource;
			sendAuthQuery();
		}
	}

	/**
	 * get with a zero wait returns the socket only if the handshake has finished; otherwise the
	 * TimeoutException path cancels the pending handshake. client and lException are cleared in
	 * every case.
	 */
	private void close() {
		try {
			if (client != null) {
				WebSocket _client = client
						.get(0, TimeUnit.MILLISECONDS);
				if (_client.isOpen()) {
					_client.close();
				}
			}

		} catch (TimeoutException e) {
			if (!client.isCancelled()) {
				client.cancel(true);
			}
		} catch (Exception e) {
			Log.debug("SIS SDK - closing websocket");
		} finally {

			lException = null;
			client = null;
		}
	}

	@Override
	protected void shutdown() {
		// Clears the stored credentials and callbacks and closes the socket, so connectInternal
		// creates new callbacks and login must be called again.
		setWasAuthenticated();
		done = true;
		this.authenticated = false;
		this.authenticating = false;
		this.connected = false;
		this.connecting = false;
		this.lAuthenticated = false;
		this.wsConnListn = null;
		this.wsCallBack = null;
		_user = null;
		_pass = null;
		_res = null;
		close();
	}

	protected void connectionClosedListener(){
		try{
			// closedCallbackDone, reset in connectInternal, limits the closed listener to one call
			// per connection attempt.
			if(!closedCallbackDone){
				if(lException != null){
					listener.connectionClosedOnError(new Exception(lException.toString()));
				}
				else{
					listener.connectionClosed();
				}
			}
			lException = null;
			closedCallbackDone = true;
		}
		catch(Exception e){
			LOGGER.log(Level.SEVERE, "Error in listener while closing conn", e);
		}
	}

	protected void notifyConnectionError(Throwable e) {
		// Shuts down before notifying, so listeners see a disconnected state.
		shutdown();
		callConnectionClosedOnErrorListener(e);
	}

	/**
	 * Marks authentication as in progress and sends the first step; the reply with id "auth1" is
	 * handled by the string callback.
	 */
	private void sendAuthQuery() throws SISException {
		IQ iq = new JSONWebSocketConnection$1(this);
		iq.setType("get");
		iq.setTo(config.getServiceName());
		iq.setId("auth1");
		try {
			if (false) {
				throw (NotConnectedException) null;
			}
			this.authenticating = true;
			this.sendStanza(iq);
		} catch (NotConnectedException e) {
			throw new SISException(e, "SISWS003");
		}
	}

	final void sendAuthCredentials() {
		QueryIQ iq = new JSONWebSocketConnection$2(this);
		iq.setType("set");
		iq.setTo(config.getServiceName());
		iq.setId("auth2");
		try {
			if (false) {
				throw (NotConnectedException) null;
			}
			this.sendStanza(iq);
		} catch (NotConnectedException e) {
			Log.debug("SIS SDK - "
					+ "Websocket not connected for sending the registration");
		}
	}

	@Override
	public boolean isConnected() {
		return this.connected;
	}

	@Override
	public boolean isAuthenticated() {
		// Reflects the local login flag set by the "auth2" reply, not the inherited authenticated
		// field.
		return this.lAuthenticated;
	}

	@Override
	public void setPacketReplyTimeout(int timeout) {
		// Ignored: the timeout always comes from the configuration.
	}

	@Override
	public void login(String username, String password, String resource)
			throws SISException {
		// Any failure, including a missing connection, is rethrown as an SISException with code
		// SISWS003.
		try {
			loginNonAnonymously(username, password, resource);
		} catch (Exception se) {
			throw new SISException(se, "SISWS003");
		} catch (SISException se) {
			throw new SISException(se, "SISWS003");
		}
	}

	@Override
	public boolean isConnecting() {
		return this.connecting;
	}

	@Override
	public boolean isAuthenticating() {
		return this.authenticating;
	}

}
