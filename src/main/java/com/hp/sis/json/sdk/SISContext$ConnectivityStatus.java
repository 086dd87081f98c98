/*
 * Mutable connected flag tied to a SISContext, starting as false.
 */
package com.hp.sis.json.sdk;

class SISContext$ConnectivityStatus {
	final SISContext	sisContext;

	SISContext$ConnectivityStatus(final SISContext paramsisContext) {
		sisContext = paramsisContext;
		connected = false;
	}

	boolean	connected;
}
