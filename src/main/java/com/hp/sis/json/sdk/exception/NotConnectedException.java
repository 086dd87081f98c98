package com.hp.sis.json.sdk.exception;

/*
 * This exception is thrown if the connection to the SIS server has 
 * not been setup or failed. 
 */

public class NotConnectedException extends Exception {

	/**
	 * Leaves both the message and the cause null.
	 */
	public NotConnectedException() {
		super();
	}

	public NotConnectedException(Exception ex) {
		super(ex);
	}

}
