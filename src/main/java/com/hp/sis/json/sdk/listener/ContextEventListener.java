/*
 * Turns SDK events into user status changes on the shared SISStorage, reached through the
 * SISConnection singleton, and then either forwards them to the wrapped Listener through event(),
 * hands them to the superclass, or drops them. Status strings such as "going_online",
 * "going_offline", "going_logout", "going_login", "offline" and "loggedout" pick which branch an
 * event takes. Login failures are counted across PRESENCE_UNAVAILABLE and SERVER_DISCONNECTED
 * through the shared retrying flag and the license attempt counter. A logout that comes as
 * SERVER_DISCONNECTED first runs a DeleteResource request, whose anonymous listener reports its
 * outcome to the connection's listener.
 */
package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.connection.DeleteResource;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants;
import com.hp.sis.json.sdk.util.Constants.Status.Events;
import com.hp.sis.json.sdk.util.Utilities;

/**
 * ContextEventListener receives corresponding events from Listener and assigns
 * proper user status, log info messages and events to the Listener internally
 * based on the incoming events from the SIS SDK
 */
public class ContextEventListener extends UserPresenseListener {

	/** The Log. */
	static final Logger Log = LoggerFactory.getLogger(ContextEventListener.class);

	/** The listener. */
	Listener listener;

	/**
	 * Tracks whether a login retry is in progress.
	 */
	Boolean retrying = false;

	/**
	 * Instantiates a new context event listener.
	 * 
	 * @param listener
	 is the instance of the listener
	 */
	public ContextEventListener(Listener listener) {
		// The listener may be null; event() checks it before each forward, so events are then
		// dropped.
		this.listener = listener;
	}

	/**
	 * Forwards the event to the listener, if one is set.
	 * 
	 * @param event
	 is the instance of the corresponding enum status type
	 * @param data
	 is the instance of details in a free text combinations
	 */
	@Override
	protected void event(Constants.Status.Events event, Object data) {
		if (listener != null) {
			this.listener.onEvent(event, data);
		}
	}

	/**
	 * Method to abstract SISStorage instance to return to
	 * ContextEventListeners.
	 * 
	 * @return the store
	 */
	@Override
	protected SISStorage getStore() {
		// Looks up the singleton on every call, so each check below sees the current store; it
		// yields null when either the connection or its store is missing.
		return SISConnection.getInstance() != null
				&& SISConnection.getInstance().getStore() != null ? SISConnection
				.getInstance().getStore() : null;
	}

	/**
	 * True only when a store exists, both credentials are set and the registered flag is true;
	 * presence branches below require it, so events for an unregistered user fall through.
	 */
	private boolean isValidUser() {
		return getStore() != null
				&& getStore().getUser().getPassword() != null
				&& getStore().getUser().getUserName() != null
				&& (getStore().getUser().getRegistered() == true);
	}

	/**
	 * OnEvent method to process the incoming event and assign the corresponding
	 * user status.
	 * 
	 * @param event
	 is the instance of the corresponding enum status type
	 * @param data
	 is the instance of details in a free text combinations
	 */
	@Override
	public void onEvent(Events event, Object data) {
		switch (event) {
		// Clears the credentials and device token, issues a fresh UUID, invalidates the license
		// and unregisters the user; "loggedout" is overwritten by "going_new", which is the status
		// left behind.
		case USER_LOGGEDOUT:
			if (getStore() != null)
				getStore().getUser().setStatus("loggedout");
			if (getStore() != null)
				getStore().getUser().setUserName(null);
			if (getStore() != null)
				getStore().getUser().setPassword(null);
			if (getStore() != null)
				getStore().getDevice().setDeviceToken(null);
			if (getStore() != null)
				getStore().getDevice().setUuid(Utilities.generateUuid());
			if (getStore() != null)
				getStore().getUser().setStatus("going_new");
			if (getStore() != null)
				getStore().getLicense().setIsValid(false);
			if (getStore() != null)
				getStore().getUser().setRegistered(false);
			// The superclass is called only after the reset, so it runs against the cleared store.
			super.onEvent(event, data);
			break;

		// Available and disconnected notices pass to the superclass without store changes.
		case USER_AVAILABLE:
			super.onEvent(event, data);
			break;
		case USER_DISCONNECTED:
			super.onEvent(event, data);
			break;
		// Message and replay events reach the listener unchanged.
		case MESSAGE_RECEIVED:
			event(event, data);
			break;
		// The "going_online" check stops repeated network notices from issuing another reconnect;
		// with no store, no user name or an unregistered user, the superclass handles the event
		// instead.
		case NETWORK_AWAILABLE:
			if (getStore() != null
					&& !getStore().getUser().getStatus().equals("going_online")
					&& getStore().getUser().getUserName() != null
					&& getStore().getUser().getRegistered()) {
				if (getStore() != null)
					getStore().getUser().setStatus("going_online");
				// The status notice goes out before the reconnect request.
				event(Constants.Status.Events.USER_STATUS, "going_online");
				event(Constants.Status.Events.REPLAY_RECONNECT, null);
			} else
				super.onEvent(event, data);
			break;
		case NETWORK_UNAVAILABLE:
			// The current status is appended with no separator, or " - " when there is no store.
			Log.debug("SIS SDK - NETWORK_UNAVAILABLE"
					+ (getStore() != null ? getStore().getUser().getStatus() : " - "));
			// Repeated outage notices while already "going_offline" go to the superclass instead
			// of issuing another disconnect.
			if (getStore() != null
					&& !getStore().getUser().getStatus().equals("going_offline")) {
				if (getStore() != null)
					getStore().getUser().setStatus("going_offline");
				event(Constants.Status.Events.USER_STATUS, "going_offline");
				event(Constants.Status.Events.REPLAY_DISCONNECT, null);
			} else
				super.onEvent(event, data);
			break;
		case REPLAY_CONNECT:
			event(event, data);
			break;
		case REPLAY_DISCONNECT:
			event(event, data);
			break;
		case REPLAY_RECONNECT:
			event(event, data);
			break;
		case REPLAY_SEND:
			event(event, data);
			break;
		
		
		// Passed on only while logging out or logged out for a valid user; otherwise it is
		// dropped.
		case SERVER_LOGGEDOUT:
			if (getStore() != null
					&& (getStore().getUser().getStatus().equals("loggedout") || getStore()
							.getUser().getStatus().equals("going_logout"))
					&& isValidUser()) {
				super.onEvent(event, data);
			}
			break;
		// Branches are tested in order: null data resolves a pending logout, offline or online
		// status, and non-null data is a login failure handled against the retry budget; anything
		// else is forwarded to the listener as is.
		case PRESENCE_UNAVAILABLE:

			// A null data value means a presence change: logout, disconnect or reconnect,
			// depending on the current status.
			if (data == null
					&& getStore() != null
					&& (getStore().getUser().getStatus().equals("going_logout") || getStore()
							.getUser().getStatus().equals("loggedout"))
					&& isValidUser()) {
				if (getStore() != null)
					getStore().getUser().setStatus("loggedout");
				event(Constants.Status.Events.USER_LOGGEDOUT, null);
				Log.info("SIS SDK - User Logged out");
			} else if (data == null
					&& getStore() != null
					&& (getStore().getUser().getStatus().equals("going_offline") 
							|| getStore().getUser().getStatus().equals("offline"))
					&& isValidUser()) {
				if (getStore() != null)
					getStore().getUser().setStatus("offline");
				event(Constants.Status.Events.USER_DISCONNECTED, null);
				Log.info("SIS SDK - User Disconnected");
			} else if (data == null
					&& getStore() != null
					&& getStore().getUser().getStatus().equals("going_online")
					&& isValidUser()) {
				// The status stays "going_online"; the listener is asked to replay the connection.
				event(Constants.Status.Events.REPLAY_CONNECT, null);
			} else if (data != null
					&& !retrying
					&& ("going_login".equals(getStore().getUser().getStatus()) ||
							"going_login".equals(getStore().getUser().getPrevStatus()))
					&& isValidUser()
					&& getStore()
							.getLicense()
							.getAttempt()
							.intValue() < getStore().getPreferences()
							.getInvalidLoginAttemptsAllowed()) {

				// Failed login with a retry budget left: data is non-null here, and the status
				// or the previous status is "going_login". Setting retrying sends later failures
				// to the next branch. With an allowance of 3, successive failures raise the
				// attempt count to 1, 2 and 3.
				retrying = true;
				getStore().getLicense().setAttempt(
						getStore().getLicense().getAttempt() + 1);
				Log.info("SIS SDK - Retry Login "
						+ getStore().getLicense().getAttempt() + " time");
				getStore().getUser().setStatus("going_login");
				event(Constants.Status.Events.USER_STATUS, "going_login");
				event(Constants.Status.Events.RETRY_LOGIN,
						String.valueOf(getStore().getLicense().getAttempt()));
			} else if (data != null
					&& retrying
					&& ("going_login".equals(getStore().getUser().getStatus()) ||
							"going_login".equals(getStore().getUser().getPrevStatus()))
					&& isValidUser()
					&& getStore()
							.getLicense()
							.getAttempt()
							.intValue() < getStore().getPreferences()
							.getInvalidLoginAttemptsAllowed()) {

				// Later failures while retrying keep raising the count without touching the flag.
				getStore().getLicense().setAttempt(
						getStore().getLicense().getAttempt() + 1);
				Log.info("SIS SDK - Retry Login "
						+ getStore().getLicense().getAttempt() + " time");
				getStore().getUser().setStatus("going_login");
				event(Constants.Status.Events.USER_STATUS, "going_login");
				event(Constants.Status.Events.RETRY_LOGIN,
						String.valueOf(getStore().getLicense().getAttempt()));
			} else if (data != null
					&& retrying
					&& ("going_login".equals(getStore().getUser().getStatus()) ||
							"going_login".equals(getStore().getUser().getPrevStatus()))
					&& isValidUser()
					&& getStore().getLicense().getAttempt().intValue() >= getStore()
							.getPreferences().getInvalidLoginAttemptsAllowed()) {
				// With an allowance of 3, the failure after attempt 3 finds 3 >= 3 and lands here:
				// the flag clears and the count resets to 0. If retrying is false while the count
				// already meets the allowance, no login branch matches and the event is forwarded
				// unchanged.
				retrying = false;
				getStore().getLicense().setAttempt(0);
				// Records the current time in milliseconds as the last login time.
				getStore().getUser().setLastLogin(System.currentTimeMillis());

				event(Constants.Status.Events.INVALID_EXCEEDED, data);
				getStore().getUser().setStatus("offline");
				super.onEvent(event, data);
			} else
				event(event, data);
			break;
		// Handled like PRESENCE_UNAVAILABLE, except that a logout first deletes the server-side
		// resource.
		case SERVER_DISCONNECTED:

			if (data == null
					&& getStore() != null
					&& (getStore().getUser().getStatus().equals("going_logout") || getStore()
							.getUser().getStatus().equals("loggedout"))
					&& isValidUser()) {

				// Delete the server-side resource, then report the logout
				new DeleteResource(new AbstractListener() {

					// Success resets internal values, marks the user "loggedout" and reports the
					// status and USER_LOGGEDOUT; any other event counts as a failed deletion and
					// is reported with its data.
					@Override
					public void onEvent(Events event, Object data) {

						switch (event) {
						case USER_DELETE_SUCESS:

							Log.info("SIS SDK - Resource Deletion Success");

							// The reset notice goes out before the logged-out status is set and
							// announced.
							event(Events.INTERNAL_VALUES_RESET, null);

							if (getStore() != null)
								getStore().getUser().setStatus("loggedout");

							event(Events.USER_STATUS, "loggedout");
							event(Events.USER_LOGGEDOUT, null);
							break;
						default:
							Log.info("SIS SDK - Resource Deletion Failed");
							event(Events.USER_DELETE_FAILED, data);
							break;
						}

					}

					@Override
					protected void event(Events event, Object data) {
						// Sends to the connection's current listener, not this class's listener
						// field; events are dropped when there is none.
						if (SISConnection.getInstance() != null
								&& SISConnection.getInstance().getListener() != null)
							SISConnection.getInstance().getListener()
									.onEvent(event, data);
					}

					@Override
					protected SISStorage getStore() {
						return SISConnection.getInstance() != null
								&& SISConnection.getInstance().getStore() != null ? SISConnection
								.getInstance().getStore() : null;
					}
				}).go();

				// Logged once go() returns, whatever deletion outcome is reported above.
				Log.info("SIS SDK - User Logged out");
			} else if (data == null
					&& getStore() != null
					&& (getStore().getUser().getStatus().equals("going_offline") 
							|| getStore().getUser().getStatus().equals("offline"))
					&& isValidUser()) {
				if (getStore() != null)
					getStore().getUser().setStatus("offline");
				event(Constants.Status.Events.USER_DISCONNECTED, null);
				Log.info("SIS SDK - User Disconnected");
			} else if (data == null
					&& getStore() != null
					&& getStore().getUser().getStatus().equals("going_online")
					&& isValidUser()) {
				event(Constants.Status.Events.REPLAY_CONNECT, null);
			} else if (data != null
					&& !retrying
					&& ("going_login".equals(getStore().getUser().getStatus()) ||
							"going_login".equals(getStore().getUser().getPrevStatus()))
					&& isValidUser()
					&& getStore()
							.getLicense()
							.getAttempt()
							.intValue() < getStore().getPreferences()
							.getInvalidLoginAttemptsAllowed()) {

				
				// The retrying flag and attempt count are shared with PRESENCE_UNAVAILABLE, so
				// failures of both kinds draw on one budget.
				retrying = true;
				getStore().getLicense().setAttempt(
						getStore().getLicense().getAttempt() + 1);
				Log.info("SIS SDK - Retry Login "
						+ getStore().getLicense().getAttempt() + " time");
				getStore().getUser().setStatus("going_login");
				event(Constants.Status.Events.USER_STATUS, "going_login");
				event(Constants.Status.Events.RETRY_LOGIN,
						String.valueOf(getStore().getLicense().getAttempt()));
			} else if (data != null
					&& retrying
					&& ("going_login".equals(getStore().getUser().getStatus()) ||
							"going_login".equals(getStore().getUser().getPrevStatus()))
					&& isValidUser()
					&& getStore()
							.getLicense()
							.getAttempt()
							.intValue() < getStore().getPreferences()
							.getInvalidLoginAttemptsAllowed()) {

				getStore().getLicense().setAttempt(
						getStore().getLicense().getAttempt() + 1);
				Log.info("SIS SDK - Retry Login "
						+ getStore().getLicense().getAttempt() + " time");
				getStore().getUser().setStatus("going_login");
				event(Constants.Status.Events.USER_STATUS, "going_login");
				event(Constants.Status.Events.RETRY_LOGIN,
						String.valueOf(getStore().getLicense().getAttempt()));
			} else if (data != null
					&& retrying
					&& ("going_login".equals(getStore().getUser().getStatus()) ||
							"going_login".equals(getStore().getUser().getPrevStatus()))
					&& isValidUser()
					&& getStore().getLicense().getAttempt().intValue() >= getStore()
							.getPreferences().getInvalidLoginAttemptsAllowed()) {
				// Exhausting the budget resets the flag and count, reports INVALID_EXCEEDED with
				// the failure data, then leaves the user "offline".
				retrying = false;
				getStore().getLicense().setAttempt(0);
				getStore().getUser().setLastLogin(System.currentTimeMillis());

				event(Constants.Status.Events.INVALID_EXCEEDED, data);
				getStore().getUser().setStatus("offline");
				super.onEvent(event, data);
			} else
				event(event, data);
			break;

		// Errors are neither forwarded nor passed to the superclass.
		case ERROR:
			break;

		default:
			// Every event without its own case goes to the superclass.
			super.onEvent(event, data);

			break;
		}
	}

}
