/*
 * Reacts to connection lifecycle callbacks for one named connection and turns them into SDK status
 * events. Each event goes to the listener passed in, or, when that is null, to the listener of the
 * SISConnection singleton, and is dropped if neither exists. On connect it reports
 * SERVER_CONNECTED and then uses the user record in the singleton's SISStorage to log in, announce
 * an Online presence or stay anonymous; authenticated then sends that presence. Both close
 * callbacks clear the held Connection reference, so later calls see no connection.
 */
package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.connection.AbstractConnection;
import com.hp.sis.json.sdk.connection.Connection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.exception.NotConnectedException;
import com.hp.sis.json.sdk.exception.SISException;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.packet.Presence;
import com.hp.sis.json.sdk.util.Constants;
import com.hp.sis.json.sdk.util.Utilities;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Connection listener
 * Handles connection events and forwards them to its own listener or the SDK listener
 */
public class ConnectionListener extends AbstractConnectionListener {

    private static final Logger Log = LoggerFactory.getLogger(ConnectionListener.class);

    /**
     * Stored and returned unchanged by the internal life-cycle accessors; nothing else in this
     * class reads it.
     */
    Boolean internal = false;
    Listener listener;
    Connection conn;
    String name;

    public ConnectionListener(Listener listener, Connection conn, String name) {
        this.listener = listener;
        this.conn = conn;
        this.name = name;
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void setConn(Connection conn) {
        this.conn = conn;
    }

    @Override
    public void setInternalLifeCycle(Boolean internal) {
        this.internal = internal;
    }

    @Override
    public Boolean getInternalLifeCycle() {
        return internal;
    }

    /**
     * Prefers the per-connection listener and uses the singleton's listener only as a fallback, so
     * setting a listener here keeps these events from the SDK-wide one.
     */
    protected void event(Constants.Status.Events event, Object obj) {
        if (listener != null) {
            listener.onEvent(event, obj);
        } else {
            if (SISConnection.getInstance() != null) {
                if (SISConnection.getInstance().getListener() != null) {
                    SISConnection.getInstance().getListener().onEvent(event, obj);
                }
            }
        }
    }

    /**
     * Returns null when either the SISConnection singleton or its store is not set.
     */
    protected SISStorage getStore() {
        if (SISConnection.getInstance() != null) {
            if (SISConnection.getInstance().getStore() != null) {
                return SISConnection.getInstance().getStore();
            }
        }
        return null;
    }

    @Override
    public void connectionClosed() {
        // When the socket is still connected, only disconnect is requested and no
        // SERVER_DISCONNECTED is raised here; every other case raises it at once with no payload.
        // conn is cleared on every path, so a repeat call takes the last branch and raises
        // SERVER_DISCONNECTED again.
        if (this.conn != null) {
            if (this.conn.getConnection() != null) {
                if (this.conn.getConnection().isConnected()) {
                    this.conn.disconnect();
                    this.conn = null;
                } else {
                    this.conn = null;
                    event(Constants.Status.Events.SERVER_DISCONNECTED, null);
                }
            } else {
                this.conn = null;
                event(Constants.Status.Events.SERVER_DISCONNECTED, null);
            }

        } else {
            this.conn = null;
            event(Constants.Status.Events.SERVER_DISCONNECTED, null);
        }
    }

    @Override
    public void connectionClosedOnError(final Throwable error) {
        // Same branching as connectionClosed, but the event carries the error wrapped by
        // Utilities.getException, and in the still-connected case it is raised from the disconnect
        // callback rather than immediately.
        if (this.conn != null) {
            if (this.conn.getConnection() != null) {
                if (this.conn.getConnection().isConnected()) {
                    this.conn.disconnect(error, new Callback() {
                        @Override
                        public void done() {
                            event(Constants.Status.Events.SERVER_DISCONNECTED, Utilities.getException(error));
                        }
                    });
                    // Cleared right after requesting disconnect, possibly before done() runs. The
                    // callback relies only on error, not on conn.
                    this.conn = null;
                } else {
                    this.conn = null;
                    event(Constants.Status.Events.SERVER_DISCONNECTED, Utilities.getException(error));
                }
            } else {
                this.conn = null;
                event(Constants.Status.Events.SERVER_DISCONNECTED, Utilities.getException(error));
            }

        } else {
            this.conn = null;
            event(Constants.Status.Events.SERVER_DISCONNECTED, Utilities.getException(error));
        }
    }

    @Override
    public void authenticated(final AbstractConnection connection, final boolean reconnected) {
        try {
            Log.info("SIS SDK - Successfully Authenticated, Sending Presence Online.");
            Presence p = new Presence();
            p.setStatus("Online");
            // The presence is addressed to the JID held in the store.
            p.setTo(getStore().getJid());
            conn.getConnection().sendStanza(p);
        } catch (NotConnectedException e) {
            Log.debug(e.getMessage());
            Log.info("SIS SDK - " + name + " Sending presence failed");
            event(Constants.Status.Events.SERVER_CONNECTION_CLOSED, Utilities.getException(new SISException(e, "SISWS007")));
        }
    }

    @Override
    public void connected(final AbstractConnection connection) {
        // Raised before any login work, so listeners see SERVER_CONNECTED even when the login
        // below fails.
        event(Constants.Status.Events.SERVER_CONNECTED, null);
        try {
            SISStorage store = getStore();
            // Registered but not yet authenticated: emit going_login, then log in with the stored
            // user name, the stored password decrypted with the default key, and the device UUID.
            if (store.getUser().getRegistered() && !conn.getConnection().isAuthenticated()) {
                Log.info("SIS SDK - Logging using username and password with " + name + ".");
                event(Constants.Status.Events.USER_STATUS, "going_login");
                conn.getConnection().login(store.getUser().getUserName(), Utilities.crypt(store.getUser().getPassword(), Constants.Defaults.SECRET_KEY, Cipher.DECRYPT_MODE), store.getDevice().getUuid());
            } else if (store.getUser().getRegistered() && conn.getConnection().isAuthenticated()) {
                Log.info("SIS SDK - Already Authenticated, Sending Presence Online.");
                Presence p = new Presence();
                p.setStatus("Online");
                p.setTo(getStore().getJid());
                conn.getConnection().sendStanza(p);
            } else {
                Log.info("SIS SDK - Creatig anonymous conn using " + name + ".");
            }
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            Log.info("SIS SDK - " + name + " Authentication Failed");
            event(Constants.Status.Events.USER_LOGIN_FAILED, Utilities.getException(new SISException(e, "SISWS006")));
        } catch (NotConnectedException e) {
            Log.info("SIS SDK - " + name + " Authentication Failed");
            event(Constants.Status.Events.SERVER_CONNECTION_CLOSED, Utilities.getException(new SISException(e, "SISWS005")));
        } catch (SISException e) {
            Log.info("SIS SDK - " + name + " Error occured");
            event(Constants.Status.Events.ERROR, Utilities.getException(e));
        }
    }


}
