/*
 * List of connection parameters tied to a service event receiver that already holds one entry when
 * created.
 */
package com.hp.sis.json.sdk;

import com.hp.sis.json.sdk.data.ConnectionParam;

import java.util.ArrayList;

class SISContext$ServiceEventReceiver$1 extends ArrayList<ConnectionParam> {
	final SISContext$ServiceEventReceiver	receiver;

	SISContext$ServiceEventReceiver$1(
			final SISContext$ServiceEventReceiver paramServiceEventReceiver) {
		receiver = paramServiceEventReceiver;
		// Seeds the list with internalLifeCycle set to true, so every new list starts with this
		// parameter.
		this.add(new ConnectionParam("internalLifeCycle", Boolean.TRUE));
	}
}
