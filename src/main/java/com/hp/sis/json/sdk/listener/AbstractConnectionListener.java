package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.connection.AbstractConnection;

/**
 * Lifecycle callbacks for a connection, covering connect, authentication, and close.
 */
public abstract class AbstractConnectionListener {

	public abstract void connected(AbstractConnection connection); 
	
	/**
	 * result reports whether authentication succeeded.
	 */
	public abstract void authenticated(AbstractConnection connection, boolean result); 

	/**
	 * get the flag internal value
	 * @return boolean true if the connection was initialized internally by SIS SDK or false the connection was not initialized internally
	 * */
	public abstract Boolean getInternalLifeCycle();
	
	/**
	 * set the flag internal
	 * @param internal true if internal
	 * */
	public abstract void setInternalLifeCycle(Boolean internal);
	
	/**
	 * The connection is closed without an exception
	 */
	public abstract void connectionClosed();

	/**
	 * The connection is closed on an exception
	 */
	public abstract void connectionClosedOnError(Throwable error);

}
