/*
 * Checked exception that only wraps another exception as its cause.
 */
package com.hp.sis.json.sdk.exception;

public class ConnectionException extends Exception {

	public ConnectionException(Exception ex) {
		super(ex);
	}

}
