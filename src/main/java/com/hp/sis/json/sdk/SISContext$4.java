/*
 * Activity event listener for a SISContext that handles lost network connectivity itself and
 * passes every other event to the base ActivityEventListener, which receives the given
 * after-handle listener.
 */
package com.hp.sis.json.sdk;

import com.hp.sis.json.sdk.listener.ActivityEventListener;
import com.hp.sis.json.sdk.listener.AfterHandleListener;
import com.hp.sis.json.sdk.util.Constants$Status$Events;

class SISContext$4 extends ActivityEventListener {
	final SISContext	sisContext;

	SISContext$4(final SISContext paramsisContext,
			final AfterHandleListener paramAfterHandleListener) {
		super(paramAfterHandleListener);
		sisContext = paramsisContext;
	}

	@Override
	public void onEvent(final Constants$Status$Events event, final Object data) {
		switch (event) {
		// On network loss, it stores the user status as offline and sends STOP with no payload,
		// and only then runs the base handling.
		case NETWORK_UNAVAILABLE:
			SISContext.storeValue("user.status", "offline");
			SISContext.Log.info("SIS SDK - Network Connectivity Lost, Stopping the SIS SDK.");
			sisContext.sendServiceAction(SISContext$Actions.STOP, null);
			super.onEvent(event, data);
			break;
		// All other events get only the base handling.
		default:
			super.onEvent(event, data);
		}
	}
}
