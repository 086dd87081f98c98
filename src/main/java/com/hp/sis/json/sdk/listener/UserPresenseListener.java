/*
 * Routes SDK status events to the event callback. Most pass through unchanged, some failures are
 * renamed to REGISTRATION_FAILED, ERROR or USER_LOGIN_FAILED, and a few are dropped. Presence
 * events carry JSON text: the handler decodes sender and recipient and acts only on presence about
 * the stored user. It then updates that user's status in the store and calls onEvent again with
 * USER_STATUS plus a more specific event. Because of that second call, the follow-up events go
 * through the same switch, so subclasses see both the status string and the event.
 */
package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants.Status.Events;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserPresenseListener extends AbstractListener {
	private static final Logger Log = LoggerFactory.getLogger(UserPresenseListener.class);
	public UserPresenseListener() {
		super();
	}
	/* Dispatches status events to the listener callbacks and tracks the user's presence. */
	@Override
	public void onEvent(Events event, Object data){
		switch(event){
		case ACTIVITY_STREAM_ACK:
		case API_KEY_VALIDATED:
		case USER_UNAVAILABLE:
		case USER_AWAY:
		case USER_NOT_EXISTS:
		case USER_AVAILABLE:
		case USER_DISCONNECTED:
		case USER_LOGGEDOUT:
		case USER_DELETE_FAILED:
		case PASSWORD_RECEIVED:
		case MESSAGE_RECEIVED:
		case INVALID_ACTIVITY_STREAM:
		case HTTP_FAILED:
		case SERVER_CONNECTION_FAILED:
		case SERVER_CONNECTED:
		case SERVER_DISCONNECT_FAILED:
		case SERVER_DISCONNECTED:
		case SERVER_CONNECTION_CLOSED:
		case DEVICE_TOKEN_VALIDATED:
		case STORE_DEVICE_TOKEN:
		case NETWORK_AWAILABLE:
		case NETWORK_UNAVAILABLE:
		case USER_STATUS:
		case REPLAY_REGISTER:
		case REPLAY_STOP:
		case REPLAY_LOGOUT:
		case REGISTRATION_FAILED:
		case VALUES_RESET:
		case ERROR:
			event(event, data);
			break;
		// The callback receives REPLAY_STOP, not PRESENCE_UNAVAILABLE, with the same data.
		case PRESENCE_UNAVAILABLE:
			event(Events.REPLAY_STOP, data);
			break;
		// RETRY_LOGIN, NONE, USER_NOT_REGISTERED and INVALID_EXCEEDED are dropped without a
		// callback or log.
		case RETRY_LOGIN:
			break;
		case DEVICE_TOKEN_VALIDATION_FAILED:
			// With data "timeout" the message becomes "- Unable to fetch device token  - Reason:
			// timeout"; with null data only the fixed text is sent.
			event(Events.REGISTRATION_FAILED, "- Unable to fetch device token " + ((data != null)? " - Reason: "+data.toString() : ""));
			break;
		case API_KEY_VALIDATION_FAILED:
			event(Events.REGISTRATION_FAILED, "- Unable to validate the given API key " + ((data != null)? " - Reason: "+data.toString() : ""));
			break;
		case UNAUTHORIZED:
			// A store whose user has no password turns this into a login failure. The break inside
			// the if keeps it from also raising ERROR.
			if(getStore() != null && getStore().getUser().getPassword() == null){
				event(Events.USER_LOGIN_FAILED, data);
				break;
			}
			event(Events.ERROR, "- Error while processing the JSON " + ((data != null)? " - Reason: "+data.toString() : ""));
			break;
		case NONE:
			break;
		case USER_NOT_REGISTERED:
			break;
		case INVALID_EXCEEDED:
			break;
		case USER_LOGIN_FAILED:
			event(Events.USER_LOGIN_FAILED, data);
			break;
		case PRESENCE_RECEIVED:
			if(data != null){
				try {
					// The data is cast to String and parsed as raw JSON text.
					JSONObject presenceJSON = new JSONObject((String) data);
					// A missing presence, from or to field throws JSONException, which is caught
					// below, so the stanza is ignored.
					String presenceSender = presenceJSON.getJSONObject("presence").getString("from");
					String presenceDestination = presenceJSON.getJSONObject("presence").getString("to");
					try {
						presenceSender = URLDecoder.decode(presenceSender, "UTF-8");
						presenceDestination = URLDecoder.decode(presenceDestination, "UTF-8");
						// After URL decoding, the backslash-40 sequence becomes @ so the address
						// can match the stored JID.
						presenceSender = presenceSender.replace("\\40", "@");
						presenceDestination = presenceDestination.replace("\\40", "@");
					} catch (UnsupportedEncodingException e) {
						// If decoding fails, the comparison uses whatever values were decoded
						// before the failure.
						Log.debug("SIS SDK - Unable to parse presence stanze");
					}
					// Both addresses must contain the stored JID, compared in lower case as a
					// substring, so presence about other users changes nothing.
					if(getStore() != null && presenceSender.toLowerCase(Locale.getDefault()).contains(getStore().getJid().toLowerCase(Locale.getDefault())) && presenceDestination.toLowerCase(Locale.getDefault()).contains(getStore().getJid().toLowerCase(Locale.getDefault()))){
						// A type containing "terminate" or "unavailable" marks the user offline.
						// The later PRESENCE_UNAVAILABLE reaches callbacks as REPLAY_STOP.
						if(presenceJSON.getJSONObject("presence").has("type") && (presenceJSON.getJSONObject("presence").isNull("type") != true) && (presenceJSON.getJSONObject("presence").getString("type").toLowerCase(Locale.getDefault()).contains("terminate") || presenceJSON.getJSONObject("presence").getString("type").toLowerCase(Locale.getDefault()).contains("unavailable"))){
							if(getStore() != null){
								getStore().getUser().setStatus("offline");
							}
							onEvent(Events.USER_STATUS, "offline");
							onEvent(Events.PRESENCE_UNAVAILABLE, null);
						}
						else{
							if(getStore() != null){
								getStore().getUser().setIsAnonymous(false);
							}
							// Order matters: an "away" status wins. Otherwise "not-authorized"
							// anywhere in the stanza suppresses any action, and only after that
							// does "unavailable" anywhere mark the user offline.
							if(presenceJSON.getJSONObject("presence").has("status") && (presenceJSON.getJSONObject("presence").isNull("status") != true) && presenceJSON.getJSONObject("presence").getString("status").toLowerCase(Locale.getDefault()).contains("away")){
								if(getStore() != null){
									getStore().getUser().setStatus("away");
								}
								onEvent(Events.USER_STATUS, "away");
								onEvent(Events.USER_AWAY, null);
							}else if(presenceJSON.toString().toLowerCase(Locale.getDefault()).contains("not-authorized")){
								// Ignore to take immediate actions
							}else if(presenceJSON.toString().toLowerCase(Locale.getDefault()).contains("unavailable")){
								if(getStore() != null){
									getStore().getUser().setStatus("offline");
								}
								onEvent(Events.USER_STATUS, "offline");
								onEvent(Events.USER_UNAVAILABLE, null);
							}else{
								// Only the transitional statuses lead to online, so presence for a
								// user who is already online raises no repeat events.
								if(getStore() != null && (getStore().getUser().getStatus().equals("going_login") || getStore().getUser().getStatus().equals("going_online_internal") || getStore().getUser().getStatus().equals("going_online") || getStore().getUser().getStatus().equals("going_new"))){
									// Without the preference, internal reconnects skip
									// USER_AVAILABLE, but the status still becomes online and
									// USER_STATUS still fires.
									if(getStore().getUser().getStatus().equals("going_online_internal") && getStore().getPreferences().getNotifyInternalReconnects() == false){
										Log.debug("SIS SDK - Not doing callback USER_AVAILABLE, becuase user did not asked for");
									}
									else{
										onEvent(Events.USER_AVAILABLE, null);
									}
									getStore().getUser().setStatus("online");
									onEvent(Events.USER_STATUS, "online");
								}
							}
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the store is left unchanged.
					Log.debug("SIS SDK - Unable to parse presence stanze");
				}
			}
			break;
		default:
			// Any event not listed above is only logged at debug level.
			Log.debug("event: "+ event);
			break;
		}
	}
	
}
