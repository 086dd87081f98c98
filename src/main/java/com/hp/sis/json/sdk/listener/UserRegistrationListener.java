/*
 * Handles user-registration events coming from the connection and relays results to the listener
 * held by the SISConnection singleton. Both the store and the listener are read from that
 * singleton on each use and may be null, so every access is guarded. A received password is stored
 * encrypted, and the user is marked registered, anonymous and "going_new". Events not matched here
 * go to the superclass.
 */
package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants.Defaults;
import com.hp.sis.json.sdk.util.Constants.Status.Events;
import com.hp.sis.json.sdk.util.Utilities;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class UserRegistrationListener extends UserPresenseListener {

	private static final Logger Log = LoggerFactory
			.getLogger(UserRegistrationListener.class);

	@Override
	public void onEvent(Events event, Object data) {
		switch (event) {
		case USER_AVAILABLE:
		case USER_LOGIN_FAILED:
		case DEVICE_TOKEN_VALIDATION_FAILED:
		case REPLAY_CONNECT:
		case REPLAY_DISCONNECT:
		case REPLAY_RECONNECT:
		case REPLAY_SEND:
			// These events are relayed unchanged to the connection's listener and never reach the
			// superclass.
			event(event, data);
			break;
		case PASSWORD_RECEIVED:
			try {

				// getStore() reads the singleton on every call, so each step checks for null
				// again.
				if (getStore() != null) {
					getStore().getUser().setPassword(
							Utilities.crypt((String) data,
									Defaults.SECRET_KEY, Cipher.ENCRYPT_MODE));
				}
				if (getStore() != null) {
					getStore().getUser().setRegistered(true);
				}
				if (getStore() != null) {
					getStore().getUser().setIsAnonymous(true);
				}
				if (getStore() != null) {
					getStore().getUser().setStatus("going_new");
				}
				// The status event goes out before PASSWORD_RECEIVED, so the listener sees the new
				// status first.
				event(Events.USER_STATUS, "going_new");

				// The original plaintext data is forwarded, not the encrypted value.
				event(Events.PASSWORD_RECEIVED, data);
			} catch (InvalidKeyException | NoSuchAlgorithmException
					| InvalidKeySpecException | NoSuchPaddingException
					| InvalidAlgorithmParameterException
					| IllegalBlockSizeException | BadPaddingException e) {
				// If encryption fails, no user field is changed and no status event is sent,
				// because crypt runs first.
				event(Events.CRYPTO_ERROR, e.getMessage());
			}
			break;
		case SERVER_CONNECTION_FAILED:
			event(Events.USER_STATUS, "going_new");
			if (getStore() != null) {
				getStore().getUser().setStatus("going_new");
			}

			event(Events.SERVER_CONNECTION_FAILED, null);
			break;
		case SERVER_CONNECTED:
			if (getStore() != null) {
				getStore().getUser().setStatus("going_new");
			}
			// the status change is handled by this listener chain, not forwarded directly
			onEvent(Events.USER_STATUS, "going_new");
			break;
		case DEVICE_TOKEN_VALIDATED:
			if (getStore() != null) {
				getStore().getUser().setStatus("going_online");
			}
			event(Events.USER_STATUS, "going_online");
			// A validated token moves the user to "going_online" and then starts the replay
			// connect.
			event(Events.REPLAY_CONNECT, null);
			break;
		default:
			super.onEvent(event, data);
			break;
		}
	}

	@Override
	protected void event(Events event, Object data) {
		// With no connection or no listener, the event is dropped without notice.
		if (SISConnection.getInstance() != null
				&& SISConnection.getInstance().getListener() != null) {
			SISConnection.getInstance().getListener().onEvent(event, data);
		}

	}

	@Override
	protected SISStorage getStore() {

		return SISConnection.getInstance() != null
				&& SISConnection.getInstance().getStore() != null ? SISConnection
				.getInstance().getStore() : null;
	}

}
