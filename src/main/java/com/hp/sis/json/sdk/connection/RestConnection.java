/*
 * Runs the SDK's registration sequence over REST. register() reads the license, user and device
 * state from the shared store and takes the first matching step: stop after too many invalid
 * attempts, validate the license key, register the user, validate the device token, or signal a
 * replay reconnect. Each step starts a worker whose listener reports the outcome, and calling
 * register() again moves on to the next step. isValidConnection() always reports true, and
 * getConnection() returns null.
 */
package com.hp.sis.json.sdk.connection;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.listener.Callback;
import com.hp.sis.json.sdk.listener.DeviceRegistrationListener;
import com.hp.sis.json.sdk.listener.LicenseKeyValidationListener;
import com.hp.sis.json.sdk.listener.Listener;
import com.hp.sis.json.sdk.listener.UserRegistrationListener;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants.Status.Events;

public class RestConnection extends Connection{

	private static final Logger Log = LoggerFactory
			.getLogger(RestConnection.class);
	/**
	 * Starts as false and changes only through setSecured.
	 */
	Boolean secured = Boolean.FALSE;

	@Override
	public Boolean isValidConnection() {
		return Boolean.TRUE;
	}

	@Override
	public void setSecured(Boolean secured) {
		this.secured = secured;
	}

	@Override
	public void connect(Listener connectionListener) {

	}

	@Override
	public void connect() {

	}

	@Override
	public void reConnect() {

	}

	@Override
	public void send(Object data) {

	}

	@Override
	public void register() {
		// The branches are tested in order and only the first match runs, so the invalid-attempt
		// limit is checked before any new validation.
		final SISStorage _store = getStore();
		if (!_store.getLicense().getIsValid()
				&& _store.getLicense().getAttempt() >= _store.getPreferences()
						.getInvalidLoginAttemptsAllowed()) {
			// Example: with three attempts allowed and an invalid license at attempt 3, the
			// counter resets to 0, so the next register() validates afresh.
			_store.getLicense().setAttempt(0);
			event(Events.API_KEY_VALIDATION_FAILED, null);
			event(Events.REPLAY_STOP, null);
			Log.info("SIS SDK - Invalid login exceeded");
		} else if (!_store.getLicense().getIsValid()) {
			(new LicenseKeyValidator(
					new LicenseKeyValidationListener())).go();
		} else if (_store.getLicense().getIsValid()
				&& !_store.getUser().getRegistered()) {
			// Reached when the license is valid but the user is not yet registered.
			Connection _connection = SISConnection.getInstance()
					.getCompatibleConnection();
			// If not connected, sending waits for SERVER_CONNECTED; if connected, it is sent at
			// once, but only when an underlying connection exists.
			if (!_connection.isValidConnection()) {
				// Send the registration once the server connection is up
				_connection.connect(new Listener() {
					@Override
					public void onEvent(Events event, Object data) {
						switch (event) {
						// The connection is fetched again here, at event time, so the sender gets
						// the live one.
						case SERVER_CONNECTED:
							(new RegistrationSender(
									new UserRegistrationListener(),
									SISConnection.getInstance()
											.getCompatibleConnection()
											.getConnection(),
									RestConnection.this.getStore())).go();
							break;
						default:
							break;

						}

					}
				});

			} else if (_connection.getConnection() != null) {
				(new RegistrationSender(new UserRegistrationListener(),
						_connection.getConnection(), _store)).go();
			}
		} else if (_store.getLicense().getIsValid()
				&& _store.getUser().getRegistered()
				&& (_store.getDevice().getDeviceToken() == null || _store
						.getDevice().getDeviceToken().equals(""))) {
			// Reached when the user is registered but the device token is null or empty; an open
			// connection is closed before the token is validated.
			Connection _connection = SISConnection.getInstance()
					.getCompatibleConnection();
			if (_connection.isValidConnection()) {
				_connection.disconnect();
			}
			(new DeviceTokenValidor(new DeviceRegistrationListener()))
					.go();
		} else if (_store.getLicense().getIsValid()
				&& _store.getDevice().getDeviceToken() != null
				&& !_store.getDevice().getDeviceToken().equals("")
				&& _store.getUser().getRegistered()) {
			// License, user and token are all in place, so only a replay reconnect is signalled.
			event(Events.REPLAY_RECONNECT, null);
		}
	}

	@Override
	public void validateDeviceToken() {

	}

	@Override
	public void disconnect() {

	}

	@Override
	public void disconnect(Throwable t) {

	}

	@Override
	public void logout() {

	}

	@Override
	public AbstractConnection getConnection() {
		return null;
	}

	@Override
	public void disconnect(Throwable t, Callback callback) {

	}

	@Override
	public void delete() {

	}

	@Override
	public long getLastTransaction() {
		return -1;
	}

}
