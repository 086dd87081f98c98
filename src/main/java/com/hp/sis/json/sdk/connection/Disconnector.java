package com.hp.sis.json.sdk.connection;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.listener.Callback;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants.Status;

/**
 * Disconnects an {@link AbstractConnection}.
 */
public final class Disconnector
{

	private Disconnector()
	{
		// No implementation.
	}

	private static final Logger Log = LoggerFactory
			.getLogger(Disconnector.class);

	/**
	 * Terminates the connection.
	 * 
	 * @param connection
	 *            the connection to terminate
	 */
	public static void disconnect(AbstractConnection connection)
	{
		// Without a callback, no event is raised.
		disconnect(connection, null, null);
	}


	/**
	 * Terminates the connection.
	 * 
	 * @param connection
	 *            the {@link AbstractConnection} connection
	 * @param ex
	 *            the Exception
	 */
	public static void disconnect(AbstractConnection connection, Throwable ex)
	{
		disconnect(connection, null, ex);
	}


	/**
	 * Terminates the connection and, when a callback is given, raises
	 * {@link Status.Events#SERVER_DISCONNECTED}.
	 * 
	 * @param connection
	 *            the {@link AbstractConnection} connection
	 * @param callback
	 *            the Ping Callback
	 * @param ex
	 *            the Exception
	 */
	public static void disconnect(AbstractConnection connection,
			Callback callback, Throwable ex)
	{
		if (connection != null)
		{
			// Locking on the connection keeps two disconnects of the same connection from
			// interleaving. The isConnected check skips one that is already closed.
			synchronized (connection)
			{
				try
				{
					if (connection.isConnected())
					{
						connection.disconnect();
					}
					// The callback only switches the event on and is never invoked. The event goes
					// to the SISConnection listener.
					if (callback != null)
					{
						event(Status.Events.SERVER_DISCONNECTED, null);
					}
				}
				catch (Exception e)
				{
					// If disconnect throws, the event carries the caller's ex, which may be null,
					// rather than the caught exception.
					if (callback != null)
					{
						event(Status.Events.SERVER_DISCONNECTED, ex);
					}
				}
			}
		}
	}

	/**
	 * Forwards an event to the listener of the SIS connection.
	 * 
	 * @param event
	 *            the event
	 * @param data
	 *            the Data
	 */
	protected static void event(Status.Events event, Object data)
	{
		// With no connection instance or no listener, the event is dropped.
		if (SISConnection.getInstance() != null
				&& SISConnection.getInstance().getListener() != null)
		{
			SISConnection.getInstance().getListener().onEvent(event, data);
		}
	}

	/**
	 * Returns the SIS Storage, or null if it is not available.
	 * 
	 * @return the SIS Storage
	 */
	protected static SISStorage getStore()
	{
		SISStorage store = null;
		if (SISConnection.getInstance() != null
				&& SISConnection.getInstance().getStore() != null)
		{
			store = SISConnection.getInstance().getStore();
		}
		return store;
	}
}
