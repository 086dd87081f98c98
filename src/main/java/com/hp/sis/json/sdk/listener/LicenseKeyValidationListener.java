/*
 * Marks the stored license as valid when an API key validation event arrives, then passes every
 * event on to the listener registered on the SISConnection singleton. The connection, store and
 * listener lookups are null-checked, so the flag update and forwarding are skipped when any is
 * absent.
 */
package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants.Status.Events;

public class LicenseKeyValidationListener extends AbstractListener {

	private static final Logger Log = LoggerFactory
			.getLogger(LicenseKeyValidationListener.class);

	public void onEvent(Events events, Object data) {
		switch (events) {
		case API_KEY_VALIDATED:
			if (getStore() != null) {
				getStore().getLicense().setIsValid(true);
			}
			// The flag is set before forwarding, so the downstream listener already sees a valid
			// license when it handles this event.
			event(events, data);
			Log.info("SIS SDK - Api Key: Validated");
			break;
		default:
			event(events, data);
			break;
		}
	}

	@Override
	protected void event(Events event, Object data) {
		if (SISConnection.getInstance() != null && SISConnection.getInstance().getListener() != null) {
			SISConnection.getInstance().getListener().onEvent(event, data);
		}

	}

	@Override
	protected SISStorage getStore() {
		// Yields null when the connection singleton or its store is missing, so callers must
		// null-check.
		return SISConnection.getInstance() != null
				&& SISConnection.getInstance().getStore() != null ? SISConnection
				.getInstance().getStore() : null;
	}

}
