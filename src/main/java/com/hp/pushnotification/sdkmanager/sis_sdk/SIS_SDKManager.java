/*
 * Maps the push SDK interface onto the SIS library's SISContext, reached through
 * SISContext.getInstance(). init must run first because it calls SISContext.init; most other
 * methods check getInstance() for null and then log "SIS not initialized", doing nothing or
 * returning false. An SISException from any SIS call is logged and swallowed, so callers get no
 * failure signal. notify turns app lifecycle states into SIS status events, and translateMessage
 * turns incoming messages carrying SIS EventData into PushEventData carrying the matching push
 * event.
 */
package com.hp.pushnotification.sdkmanager.sis_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hp.pushnotification.PushUtilities;
import com.hp.pushnotification.PushUtilities.APP_STATUS;
import com.hp.pushnotification.PushUtilities.SERVER_MODE;
import com.hp.pushnotification.sdkmanager.SDKBaseInterface;
import com.hp.pushnotification.sdkmanager.beans.PushEventData;
import com.hp.sis.json.sdk.EventData;
import com.hp.sis.json.sdk.SISContext;
import com.hp.sis.json.sdk.exception.SISException;
import com.hp.sis.json.sdk.util.Constants;
import com.hp.sis.json.sdk.util.Constants.Status.Events;

import java.util.Properties;

import org.json.JSONObject;

/**
 * This class acts as a wrapper around SIS library.
 */
public class SIS_SDKManager implements SDKBaseInterface {
	/**
	 * Tag for every log line here except the unmapped-event warning in translateMessage, which
	 * uses "SIS_SDK".
	 */
	private static final String TAG = "HP_SIS_SDK";

	// ++ interfaces implementation
	/**
	 * Initializes the SIS context. Only the URL, the activity and the
	 * application context properties are used.
	 * 
	 * @param _url URL passed to the SIS context
	 * @param mActivity activity passed to the SIS context
	 * @param _sisApplicationContext properties defining the application context
	 */
	@Override
	public void init(final String app_id, String _url, final Activity mActivity, 
			Properties _sisApplicationContext ,String mDeviceToken, final String mSourceId, 
			Handler _handler , SERVER_MODE mServerMode) {
		// A failed init is only logged, so the caller cannot tell it failed; later calls simply
		// take whichever branch getInstance() decides.
		try {
			/**
			 * Initing the SISContext
			 **/
			SISContext.init(_url, mActivity, _sisApplicationContext);
			
			
		} catch (SISException e) {
			Log.e(TAG, e.getErrorCode(), e);
		}

	}

	/**
	 * Use this method to let user send any activity event
	 * 
	 * @param jsonactivity..... : Activity json object
	 */
	@Override
	public void sendActivity(final JSONObject jsonactivity) {

		// Before init nothing is sent; the activity JSON goes to SIS unchanged.
		if (SISContext.getInstance() != null) {
			try {
				SISContext.getInstance().sendActivity(jsonactivity);

			} catch (SISException e) {
				Log.e(TAG, e.getErrorCode(), e);
			}
		} else {
			Log.w(TAG, "SIS not initialized");
		}
	}
	
	/**
	 * Notify Application Status.
	 * 
	 * @param status
	 */
	@Override
	public void notify(APP_STATUS status) {
		try {
			if (SISContext.getInstance() != null) {
				// PAUSE becomes APP_PAUSE, OFFLINE becomes APP_DESTROY rather than a pause, and
				// RESUME becomes APP_RESUME; any other status is dropped without a log line.
				switch (status) {
				case PAUSE:
					SISContext.getInstance().notify(
							Constants.Status.Events.APP_PAUSE, null);
					break;

				case OFFLINE:
					SISContext.getInstance().notify(
							Constants.Status.Events.APP_DESTROY, null);
					break;
				case RESUME:
					SISContext.getInstance().notify(
							Constants.Status.Events.APP_RESUME, null);
					break;

				default:
					break;
				}
			}else{
				Log.w(TAG, "SIS not initialized");			
			}
		} catch (SISException e) {
			// Unlike the other methods, this logs the exception message rather than its error
			// code.
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void connect(final String _deviceToken, final Handler handler) {
		if (SISContext.getInstance() != null) {
				// While SIS reports a connection, connect is skipped, so a repeated call, even
				// with a different token, does nothing.
				if (!SISContext.getInstance().isSisConnected()) {
					Log.d(TAG, "Connecting to SIS...");
					try {
						SISContext.getInstance().connect(_deviceToken, handler);
					} catch (SISException e) {
						Log.e(TAG, e.getErrorCode(), e);
					}
				} else {
					Log.d(TAG, "SIS Connected. Skip Connect");
				}
		} else {
			Log.w(TAG, "SIS not initialized");
		}

	}

	@Override
	public void disconnect(final String _deviceToken) {
		if (SISContext.getInstance() != null) {
			try {
				// No connected check here, unlike connect; the call goes to SIS whatever the
				// current state.
				SISContext.getInstance().disconnect(_deviceToken);

			} catch (SISException e) {
				Log.e(TAG, e.getErrorCode(), e);
			}
		} else {
			Log.w(TAG, "SIS not initialized");
		}
	}

	@Override
	public void reconnect() {
		if (SISContext.getInstance() != null) {
			try {
				// Takes no token; reconnecting is left to SIS's own state.
				SISContext.getInstance().reConnect();
			} catch (SISException e) {
				Log.e(TAG, e.getErrorCode(), e);
			}
		} else {
			Log.w(TAG, "SIS not initialized");
		}
	}

	@Override
	public boolean isOnline() {
		// The status getters default to false, so false means either that state is absent or that
		// there is no context yet.
		boolean bReturn = false;
		if (SISContext.getInstance() != null) {
			bReturn = SISContext.getInstance().isOnline();

		} else {
			Log.w(TAG, "SIS not initialized");
		}

		return bReturn;

	}

	@Override
	public boolean isAway() {
		boolean bReturn = false;
		if (SISContext.getInstance() != null) {
			bReturn = SISContext.getInstance().isAway();

		} else {
			Log.w(TAG, "SIS not initialized");
		}

		return bReturn;

	}

	@Override
	public boolean isOffline() {
		boolean bReturn = false;
		if (SISContext.getInstance() != null) {
			bReturn = SISContext.getInstance().isOffline();

		} else {
			Log.w(TAG, "SIS not initialized");
		}

		return bReturn;

	}

	@Override
	public boolean isConnected() {
		boolean bReturn = false;
		if (SISContext.getInstance() != null) {
			// This is the same flag connect checks before it connects.
			bReturn = SISContext.getInstance().isSisConnected();
		} else {
			Log.w(TAG, "SIS not initialized");
		}

		return bReturn;

	}

	@Override
	public void updateConfiguration(final Properties props) {
		if (SISContext.getInstance() != null) {
			try {
				// Properties are passed to SIS as given, without filtering or validation.
				SISContext.getInstance().updateConfiguration(props);
			} catch (SISException e) {
				Log.e(TAG, e.getErrorCode() , e);
			}
		} else {
			Log.w(TAG, "SIS not initialized");
		}
	}

	@Override
	public boolean isRegistered() {
		boolean bReturn = false;
		if (SISContext.getInstance() != null) {
			bReturn = SISContext.getInstance().isRegistered();
		} else {
			Log.w(TAG, "SIS not initialized");
		}

		return bReturn;
	}

	/**
	 * Does nothing; user info is not forwarded to SIS.
	 */
	@Override
	public void updateUserInfo(final JSONObject usrInfo) {
	}

	/**
	 * Does nothing; these URLs are not forwarded to SIS.
	 */
	@Override
	public void updateServerUrl(String Protocol, String ConnectionProbeUrl, String WebSocketUrl) {
	}

	@Override
	public void logout() {
		if (SISContext.getInstance() != null) {
			try {
				SISContext.getInstance().logout();
			} catch (SISException e) {
				Log.e(TAG, e.getErrorCode(), e);
			}catch (NullPointerException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		} else {
			Log.w(TAG, "SIS not initialized");
		}
	}

	@Override
	public void sendMessage(final String String_Message, final String String_sessionId) {
		if (SISContext.getInstance() != null) {
			try {
				// The message text and session id are forwarded unchanged.
				SISContext.getInstance().sendMessage(String_Message, String_sessionId);

			} catch (SISException e) {
				Log.e(TAG, e.getErrorCode(), e);
			}
		} else {
			Log.w(TAG, "SIS not initialized");
		}
	}

	@Override
	public Message translateMessage(Message msg) {
		// A fresh Message is built instead of reusing msg; only obj is set, so what, arg1 and arg2
		// stay 0.
		Message translatedMessage = new Message();

		// Requires msg.obj to be an SIS EventData: any other type throws ClassCastException, and a
		// null obj makes getEvent throw NullPointerException.
		EventData _event = (EventData) msg.obj;
		Events eventDetails = _event.getEvent();
		Object data = _event.getData();

		// Set event data to push event.
		PushEventData event = new PushEventData();
		// The payload is carried over by reference for every event, mapped or not.
		event.setData(data);

		// Each SIS event maps to the push event of the same name, except USER_LOGGEDOUT, which
		// maps to USER_LOGEDOUT. For example, MESSAGE_RECEIVED with a JSON payload yields a
		// PushEventData holding MESSAGE_RECEIVED and that same payload. A null event throws
		// NullPointerException here.
		switch (eventDetails) {
		case HTTP_FAILED:
			/**HttpFailed */
			event.setEvent(PushUtilities.PUSH_EVENTS.HTTP_FAILED);
			break;
		case USER_AVAILABLE:
			/**user available **/
			event.setEvent(PushUtilities.PUSH_EVENTS.USER_AVAILABLE);
			break;
		case MESSAGE_RECEIVED:
			/** IncomingMessage **/
			event.setEvent(PushUtilities.PUSH_EVENTS.MESSAGE_RECEIVED);
			break;
		case USER_LOGGEDOUT:
			/** user log out **/
			event.setEvent(PushUtilities.PUSH_EVENTS.USER_LOGEDOUT);
			break;
		case USER_LOGIN_ERROR:
			/** user log in error **/
			event.setEvent(PushUtilities.PUSH_EVENTS.USER_LOGIN_ERROR);
			break;
		case USER_LOGIN_FAILED:
			/** user log in failed **/
			event.setEvent(PushUtilities.PUSH_EVENTS.USER_LOGIN_FAILED);
			break;
		case REGISTRATION_FAILED:
			/** registration failed **/
			event.setEvent(PushUtilities.PUSH_EVENTS.REGISTRATION_FAILED);
			break;
		case SERVER_CONNECTION_FAILED:
			/** SERVER_CONNECTION_FAILED **/
			event.setEvent(PushUtilities.PUSH_EVENTS.SERVER_CONNECTION_FAILED);
			break;
		case VALUES_RESET:
			/** VALUES_RESET **/
			event.setEvent(PushUtilities.PUSH_EVENTS.VALUES_RESET);
			break;
		case INVALID_ACTIVITY_STREAM:
			/** INVALID_ACTIVITY_STREAM **/
			event.setEvent(PushUtilities.PUSH_EVENTS.INVALID_ACTIVITY_STREAM);
			break;
		case ERROR:
			/** ERROR **/
			event.setEvent(PushUtilities.PUSH_EVENTS.ERROR);
			break;
		case ACTIVITY_STREAM_ACK:
			/** ACTIVITY_STREAM_ACK **/
			event.setEvent(PushUtilities.PUSH_EVENTS.ACTIVITY_STREAM_ACK);
			break;
		case USER_AWAY:
			/** USER_AWAY **/
			event.setEvent(PushUtilities.PUSH_EVENTS.USER_AWAY);
			break;
		case SERVER_DISCONNECTED:
			/** SERVER_DISCONNECTED **/
			event.setEvent(PushUtilities.PUSH_EVENTS.SERVER_DISCONNECTED);
			break;
		default:
			// An unmapped event is logged by name and still returned, with setEvent never called
			// on its PushEventData.
			Log.w("SIS_SDK", String.valueOf(eventDetails));
			break;
		}
		translatedMessage.obj = event;
		
		return translatedMessage;
	}


}
// --interfaces implementation
