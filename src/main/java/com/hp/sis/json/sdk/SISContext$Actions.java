package com.hp.sis.json.sdk;

import java.io.Serializable;

/**
 * Enum indicates the actions that can be fed to the SIS.
 */
public enum SISContext$Actions implements Serializable {
	REGISTER,
	DELETE_AND_REGISTER,
	DELETE_AND_LOGOUT,
	CONNECT,
	RECONNECT,
	DISCONNECT,
	LOGOUT,
	SEND,
	/**
	 * SISContext$4 sends this action when network connectivity is lost.
	 */
	STOP;
}
