/*
 * Disconnects an open connection under a lock on that connection and reports a failed disconnect
 * through the SISConnection singleton's listener.
 */
package com.hp.sis.json.sdk.connection;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.listener.Callback;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants.Status.Events;

/************************************************************************
 * <b>Description</b>:<br>
 * This class used to disconnect/logout the logged in session from SIS Cloud
 ***********************************************************************/
public final class Logout {

	private static final Logger Log = LoggerFactory
			.getLogger(Connection.class);

	private Logout() {
	}

	public static void logout(AbstractConnection connection) {
		// Delegates with a null callback, which the two-argument form does not read.
		logout(connection, null);
	}

	public static void logout(AbstractConnection connection,
			Callback callback) {
		if (connection != null) {
			// Locking the connection keeps the connected check and the disconnect together for any
			// code that locks the same object.
			synchronized (connection) {
				try {
					if (connection.isConnected())
						connection.disconnect();
				} catch (Exception e) {
					// A failed disconnect is reported as SERVER_DISCONNECTED and carries the
					// exception; a successful one raises no event here.
					event(Events.SERVER_DISCONNECTED, e);
				}
			}
		}
	}

	protected static void event(Events event, Object data) {
		if (SISConnection.getInstance() != null
				&& SISConnection.getInstance().getListener() != null)
			SISConnection.getInstance().getListener().onEvent(event, data);
	}

	protected static SISStorage getStore() {
		return ((SISConnection.getInstance() != null && SISConnection
				.getInstance().getStore() != null) ? SISConnection
				.getInstance().getStore() : null);
	}
}
