/*
 * Manages one JSON WebSocket session for the SDK and shares its lifecycle operations with the
 * other connection types through the overridden methods. On the first connect it builds a
 * configuration from the stored server and preference settings. It then creates the socket
 * connection once and attaches a connection listener. Depending on the socket's state, it opens
 * the socket, logs in with the decrypted stored password, or announces Online presence. Each
 * failure becomes an SDK event with an error code instead of being thrown. Sending, disconnecting
 * and logout are handed to MessageSender, Disconnector and Logout, and each of them requires an
 * existing connection.
 */
package com.hp.sis.json.sdk.connection;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.exception.ConnectionException;
import com.hp.sis.json.sdk.exception.NotConnectedException;
import com.hp.sis.json.sdk.exception.SISException;
import com.hp.sis.json.sdk.listener.Callback;
import com.hp.sis.json.sdk.listener.ConnectionListener;
import com.hp.sis.json.sdk.listener.Listener;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.packet.Presence;
import com.hp.sis.json.sdk.util.Constants.Defaults;
import com.hp.sis.json.sdk.util.Constants.Status.Events;
import com.hp.sis.json.sdk.util.Utilities;
import com.hp.sis.json.sdk.websocket.JSONWebSocketConfiguration;
import com.hp.sis.json.sdk.websocket.JSONWebSocketConfiguration.Builder;
import com.hp.sis.json.sdk.websocket.JSONWebSocketConnection;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

/**
 * This acts as a class which connects, disconnects to Websocket server and
 * sends the JSON Packet's required to communicate with Server.
 */
public class WebSocketConnection extends Connection {

	static final Logger Log = LoggerFactory.getLogger(WebSocketConnection.class);
	/**
	 * Built only on the first connect and reused afterwards, so later changes to secured,
	 * sslContext, tms or the stored server settings do not reach an already built configuration.
	 */
	Builder conf;
	/**
	 * Created once and kept; each later connect only swaps in the caller's listener and this
	 * connection object.
	 */
	ConnectionListener connListener;
	/**
	 * Registered in the configuration as the additional response listener, so incoming JSON
	 * strings reach the packet parser.
	 */
	WebSocketResponseListener socketlistener;
	/**
	 * Created once from conf and never set back to null here, so it is kept for reuse after
	 * disconnect or logout.
	 */
	private AbstractConnection connection;
	/**
	 * Chooses HTTPS and the server's secure port instead of the plain port, but only if set before
	 * the first connect builds conf.
	 */
	Boolean secured = false;
	SSLContext sslContext = null;
	TrustManager[] tms = null;

		
	/**
	 * Synchronized so that readers see the connection once connect has assigned it.
	 */
	@Override
	public synchronized AbstractConnection getConnection() {
		return this.connection;
	}

	@Override
	public void setSecured(Boolean isSecured) {
		this.secured = isSecured;
	}

	@Override
	public Boolean isValidConnection() {
		// False before the first connect creates the socket, and false again once the socket
		// reports it is disconnected.
		Boolean valid = false;
		if (getConnection() != null) {
			valid = getConnection().isConnected();
		}
		return valid;
	}

	@Override
	public void connect() {
		connect(null);
	}

	@Override
	public void connect(final Listener listener) {
		// A missing or disconnected socket goes through setup first; an already connected one
		// skips to the reuse branch below.
		if(!isValidConnection()){
			final SISStorage store = getStore();
			// Create a Response Listener and initialize the Connection.
			if (socketlistener == null) {
				// The same response listener instance is kept across reconnects, so it is
				// registered only once when conf is built.
				socketlistener = new WebSocketResponseListener(this);
			}

			if (conf == null) {
				conf = JSONWebSocketConfiguration
						.builder()
						.setUseHttps(this.secured)
						.setHost(store.getServer().getHost())
						.setPort(
								this.secured == true ? store.getServer().getSecurePort() : store.getServer().getPort())
						.setFile(store.getServer().getWsResource())
						.setServiceName(store.getServer().getDomain())
						.setCustomSSLContext(sslContext)
						.setPacketReplyTimeout(Defaults.TCP_SOCKET_TIMEOUT)
						.setTrustManager(tms)
						.setAdditionalResponseListener(this.socketlistener)
						.setCompressionEnabled(store.getPreferences().getEnableCompression())
						.setHostVerifier(new BrowserCompatHostnameVerifier())
						.setRetry(store.getPreferences().getInvalidLoginAttemptsAllowed());
			}

			try {
				if (connection == null) {
					// Reuses the existing socket object when it exists but is disconnected, rather
					// than building a new one.
					connection = new JSONWebSocketConnection(conf.build());
				}
				if (connListener == null) {
					connListener = new ConnectionListener(listener, this, "WebSocket");
				} else {
					connListener.setListener(listener);
					connListener.setConn(this);
				}
				getConnection().setPacketReplyTimeout(Defaults.TCP_SOCKET_TIMEOUT);
				getConnection().addConnectionListener(connListener);
				// These two checks only log; the if-chain below is what actually skips a second
				// connect or login.
				if (getConnection().isConnecting()) {
					Log.info("SIS SDK - One WebSocket Connectivity already started, current connect request will be ignored.");
				}
				if (getConnection().isAuthenticating()) {
					Log.info("SIS SDK - One WebSocket authentication already started, current authenication request will be ignored.");
				}
				// Opening the socket is tried first; login and presence are only attempted on a
				// later call once the socket is connected.
				if (!getConnection().isConnected() && !getConnection().isConnecting()) {
					Log.info("SIS SDK - Establishing WebSocket Connectivity.");
					getConnection().connect();
				} else if (store.getUser().getRegistered() && getConnection().isConnected()
						&& !getConnection().isConnecting() && store.getUser().getRegistered()
						&& !getConnection().isAuthenticated()) {
					Log.info("SIS SDK - Login using username and password with WebSocket.");
					// The going_login status event is raised before the login call, so listeners
					// see it even if the login then fails.
					event(Events.USER_STATUS, "going_login");
					// The password is stored encrypted and is decrypted with the SDK key just
					// before login; any cipher failure lands in the catch that reports
					// USER_LOGIN_FAILED with SISWS006.
					getConnection()
							.login(store.getUser().getUserName(),
									Utilities.crypt(store.getUser().getPassword(), Defaults.SECRET_KEY, Cipher.DECRYPT_MODE),
									store.getDevice().getUuid());
				} else if (store.getUser().getRegistered() && getConnection().isAuthenticated()) {
					Log.info("SIS SDK - Already Authenticated, Sending Presence Online.");
					// The presence is addressed to the stored jid only when the singleton store
					// has one; otherwise it goes out with no recipient set.
					String jid = null;
					if (SISConnection.getInstance().getStore() != null) {
						jid = SISConnection.getInstance().getStore().getJid();
					}
					Presence presence = new Presence();
					if (jid != null) {
						presence.setTo(jid);
					}
					presence.setStatus("Online");
					getConnection().sendStanza(presence);
				}
			} catch (NotConnectedException e) {
				// A dropped socket is reported as a closed connection with SISWS005, while the
				// other failures below are reported as connection failures.
				event(Events.SERVER_CONNECTION_CLOSED, Utilities.getException(new SISException(e, "SISWS005")));
				Log.info("SIS SDK - WebSocket Connectivity Issues, Login Failed");
				return;
			} catch (SISException e) {
				event(Events.SERVER_CONNECTION_FAILED, Utilities.getException(e));
				Log.debug(e.getMessage());
				Log.info("SIS SDK - Unable to Create WebSocket Connection");
				return;
			} catch (IOException e) {
				// IO and connection errors are both wrapped as SISWS004, so listeners cannot tell
				// them apart by code.
				event(Events.SERVER_CONNECTION_FAILED, Utilities.getException(new SISException(e, "SISWS004")));
				Log.debug(e.getMessage());
				Log.info("SIS SDK - Unable to Create WebSocket Connection");
				return;
			} catch (ConnectionException e) {
				Log.debug(e.getMessage());
				event(Events.SERVER_CONNECTION_FAILED, Utilities.getException(new SISException(e, "SISWS004")));
				Log.info("SIS SDK - Unable to Create WebSocket Connection");
				return;
			} catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException
					| InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
				event(Events.USER_LOGIN_FAILED, Utilities.getException(new SISException(e, "SISWS006")));
				Log.info("SIS SDK - WebSocket Login Failed due password encryption");
				return;
			}
		} else {
			// This branch neither rebuilds conf or the socket nor re-adds the connection listener,
			// and it does nothing for users who are not registered.
			Log.info("SIS SDK - ReUsing existing WebSocket Connection.");
			final SISStorage store = getStore();
			if (store.getUser().getRegistered()) {
				try {
					if (connListener == null) {
						connListener = new ConnectionListener(listener, this, "WebSocket");
					} else {
						connListener.setListener(listener);
						connListener.setConn(this);
					}
					if (getConnection().isConnecting()) {
						Log.info("SIS SDK - One WebSocket Connectivity already started, current connect request will be ignored.");
					}
					if (getConnection().isAuthenticating()) {
						Log.info("SIS SDK - One WebSocket authentication already started, current authenication request will be ignored.");
					}
					if (!getConnection().isConnected() && !getConnection().isConnecting()) {
						Log.info("SIS SDK - Establishing WebSocket Connectivity.");
						getConnection().connect();
					} else if (store.getUser().getRegistered() && getConnection().isConnected()
							&& !getConnection().isConnecting() && !getConnection().isAuthenticated()
							&& !getConnection().isAuthenticating()) {
						Log.info("SIS SDK - Login using username and password with WebSocket.");
						event(Events.USER_STATUS, "going_login");
						getConnection()
								.login(store.getUser().getUserName(),
										Utilities.crypt(store.getUser().getPassword(), Defaults.SECRET_KEY, Cipher.DECRYPT_MODE),
										store.getDevice().getUuid());
					} else if (store.getUser().getRegistered() && getConnection().isAuthenticated()) {
						Log.info("SIS SDK - Already Authenticated, Sending Presence Online.");
						String jid = null;
						if (SISConnection.getInstance().getStore() != null) {
							jid = SISConnection.getInstance().getStore().getJid();
						}
						Presence presence = new Presence();
						if (jid != null) {
							presence.setTo(jid);
						}
						presence.setStatus("Online");
						getConnection().sendStanza(presence);
					}
				} catch (NotConnectedException e) {
					event(Events.SERVER_CONNECTION_CLOSED, Utilities.getException(new SISException(e, "SISWS005")));
					Log.info("SIS SDK - WebSocket Connectivity Issues, Login Failed");
					return;
				} catch (SISException e) {
					// In this branch an SDK exception is reported as a generic ERROR event rather
					// than SERVER_CONNECTION_FAILED.
					event(Events.ERROR, Utilities.getException(e));
					Log.info("SIS SDK - WebSocket Connectivity Issues, Login Failed");
					return;
				} catch (IOException e) {
					event(Events.SERVER_CONNECTION_FAILED,Utilities.getException(new SISException(e, "SISWS004")));
					Log.debug(e.getMessage());
					Log.info("SIS SDK - Unable to Create WebSocket Connection");
					return;
				} catch (ConnectionException e) {
					Log.debug(e.getMessage());
					event(Events.SERVER_CONNECTION_FAILED, Utilities.getException(new SISException(e, "SISWS004")));
					Log.info("SIS SDK - Unable to Create WebSocket Connection");
					return;
				}  catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException
						| InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
					event(Events.USER_LOGIN_FAILED, Utilities.getException(new SISException(e, "SISWS006")));
					Log.info("SIS SDK - WebSocket Login Failed due password encryption");
					return;
				}
			}
		}
		
	}

	@Override
	public void reConnect() {
		// A live connection is only disconnected here; a new connect happens only on a later call,
		// when the connection is no longer valid.
		if (isValidConnection()) {
			disconnect();
		} else {
			// Connects with a null listener, so the connection listener keeps no caller listener
			// for this attempt.
			connect();
		}
	}

	@Override
	public void send(Object packet) {
		Boolean valid = isValidConnection();
		// Packets sent while the socket is not connected are silently dropped, with no event or
		// error.
		if (valid) {
			new MessageSender(getConnection(), packet).go();
		}
	}

	@Override
	public void register() {
	}

	@Override
	public void validateDeviceToken() {
	}

	@Override
	public void disconnect() {
		if (getConnection() != null) {
			// The connection reference is kept after disconnecting, so the next connect reuses the
			// same socket object.
			Disconnector.disconnect(connection);
		}
	}

	@Override
	public void disconnect(Throwable error) {
		if (getConnection() != null) {
			// No close callback is passed here, only the error that caused the disconnect.
			Disconnector.disconnect(connection, null, error);
		}
	}

	@Override
	public void disconnect(Throwable error, Callback close) {
		if (getConnection() != null) {
			Disconnector.disconnect(connection, close, error);
			// done() is invoked after Disconnector returns; when there is no connection, the
			// callback is never called.
			if (close != null) {
				close.done();
			}
		}
	}

	@Override
	public void logout() {
		if (getConnection() != null) {
			Logout.logout(connection);
		}
	}

	@Override
	public void delete() {
	}

	@Override
	public long getLastTransaction() {
		// Returns -1 when no connection exists yet; otherwise it returns the connection's own
		// last-transaction value.
		long lastTransaction = -1;
		if (getConnection() != null) {
			lastTransaction = getConnection().getLastTransaction();
		}
		return lastTransaction;
	}

}
