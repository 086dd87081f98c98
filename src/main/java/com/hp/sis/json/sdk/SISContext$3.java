/*
 * After-handle callback that sets the context's lastTransaction to the current wall-clock time in
 * milliseconds each time sentHandle fires.
 */
package com.hp.sis.json.sdk;

import com.hp.sis.json.sdk.listener.AfterHandleListener;

class SISContext$3 implements AfterHandleListener {
	final SISContext	sisContext;

	SISContext$3(final SISContext paramsisContext) {
		sisContext = paramsisContext;
	}

	@Override
	public void sentHandle() {
		sisContext.lastTransaction = System.currentTimeMillis();
	}
}
