package com.hp.sis.json.sdk.listener;

/**
 * Notified after an event has been handed to the application's handler.
 */
public interface AfterHandleListener {
	
	/**
	 * Called right after the handler has processed the event, and only when a handler exists.
	 */
	public void sentHandle();

}
