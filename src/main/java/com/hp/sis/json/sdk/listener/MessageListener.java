/*
 * Event handler whose onEvent only logs a fixed line, ignoring the event and its data.
 */
package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants.Status.Events;

public class MessageListener extends UserPresenseListener {

	private static final Logger Log = LoggerFactory
			.getLogger(MessageListener.class);

	public void onEvent(Events events, Object data) {
		Log.info("Message reponses");
	}

	@Override
	protected void event(Events event, Object data) {
		// Forwards to the listener held by the connection singleton, skipping silently if none is
		// set.
		if (SISConnection.getInstance() != null && SISConnection.getInstance().getListener() != null) {
			SISConnection.getInstance().getListener().onEvent(event, data);
		}
	}

	@Override
	protected SISStorage getStore() {
		// Returns null when either the connection singleton or its store is absent, so callers
		// must null-check the result.
		return SISConnection.getInstance() != null
				&& SISConnection.getInstance().getStore() != null ? SISConnection
				.getInstance().getStore() : null;
	}

}
