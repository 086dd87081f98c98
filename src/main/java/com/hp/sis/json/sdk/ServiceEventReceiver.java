/*
 * Handles broadcasts from the SIS background service. Each broadcast carries an Events status
 * under "event" and an optional payload under "data", and each status becomes changes to the
 * shared SISContext singleton and, for most statuses, a follow-up action sent back with
 * sendServiceAction. The changes cover store values, the conn.connected flag and the internal
 * flag. Events form a chain: a validated API key leads to REGISTER, a received password stores
 * credentials and registers again, and a validated device token leads to CONNECT. Final outcomes
 * and errors reach the app's Listener through event(), which stays silent while the internal flag
 * is set.
 */
package com.hp.sis.json.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hp.sis.json.sdk.SISContext.Actions;
import com.hp.sis.json.sdk.exception.SISException;
import com.hp.sis.json.sdk.listener.Listener;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants;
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

/**
 * ServiceEventReceiver will listen for any event broadcasted from the SISService
 *
 */
public class ServiceEventReceiver extends BroadcastReceiver {

    private static final Logger Log = LoggerFactory.getLogger(ServiceEventReceiver.class);
    
    /** Call back to external listener */
    private void event(final Constants.Status.Events event, Object obj) {
        Listener listener = SISContext.getInstance().getListener();
        if (listener != null) {
            // While the internal flag is set, the callback is dropped. The flag is set after
            // DEVICE_TOKEN_VALIDATED sends CONNECT, and onReceive clears it before dispatching
            // most other events.
            if(SISContext.getInstance().internal){
                return;
            }
            else{
                listener.onEvent(event, obj);
                return;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    	// Nothing happens without a registered listener, not even store updates or follow-up
    	// actions, so broadcasts that arrive earlier are lost.
    	if(SISContext.getInstance() != null && SISContext.getInstance().getListener() != null){
    		Bundle bundle = intent.getExtras();
    		//Get Status from SISService
    		if (bundle != null) {
    			Events status = (Events) bundle.getSerializable("event");
    			// data is first read with the generic getter and replaced by its serializable form
    			// when one exists. If that read throws, the generic value is kept and only a debug
    			// line is logged.
    			Object data = bundle.get("data");
    			try {
    				if(bundle.getSerializable("data")!=null){
    					data = bundle.getSerializable("data");
    				}
    			} catch (Exception e) {
    				Log.debug("SIS SDK - The incoming data is not serializable");
    			}
    			// The flag is cleared here, before the switch, so any callback made later in this
    			// same call is delivered. NONE, SERVICE_RUNNING and USER_STATUS leave it as it is.
    			if(!(status.equals(Events.NONE) || (status.equals(Events.SERVICE_RUNNING)) || (status.equals(Events.USER_STATUS)))){
    				SISContext.getInstance().internal = false;
    			}
    			Log.debug("INCOMING EVENT FROM SISSERVICE ("+ (status!= null?status.toString():"") + ")");
    			switch(status) {
    					case API_KEY_VALIDATED:
    						// Validity is stored as the string "true" or "false", and REGISTER is
    						// the next step of the chain.
    						SISContext.storeValue("license.isValid", "true");
    						//***START - Send action REGISTER
    						SISContext.getInstance().sendServiceAction(Actions.REGISTER, null);
    						break;
    					case API_KEY_VALIDATION_FAILED:
    						SISContext.storeValue("license.isValid", "false");
    						SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    						//***UPDATED THE LISTENER
    						event(status, data);
    						break;
    					case DEVICE_TOKEN_VALIDATED:
    						SISContext.storeValue("user.status", "going_online");
    						// For this event, data carries the device token as a String.
    						SISContext.storeValue("device.deviceToken", (String) data);
    						// All three handler callbacks are empty, so the result of this CONNECT
    						// is not handled here.
    						SISContext.getInstance().sendServiceAction(Actions.CONNECT, new ActionResponseHandler() {
    							@Override
    							public void onError(Object data) {
    							}

    							@Override
    							public void onSuccess(Object data) {
    							}
    							
    							@Override
    							public void onWarning(Object data) {
    								
    							}
    						});
    						// Set after CONNECT is sent, so this event produces no listener
    						// callback of its own.
    						SISContext.getInstance().internal = true;
    						break;
    					case DEVICE_TOKEN_VALIDATION_FAILED:
    						// Local values are reset using the new JID taken from the store, then
    						// the service is stopped.
    						SISContext.getInstance().resetValues(SISContext.store.getUser().getNewJid());
    						SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    						//***UPDATED THE LISTENER
    						event(status, data);
    						break;
    					case INVALID_EXCEEDED:
    						// The attempt counter goes back to 0 and the last login time is set to
    						// now before going offline. The listener then gets ERROR with code
    						// SISSDK009 instead of the raw data.
    						SISContext.getInstance().getStore().getLicense().setAttempt(0);
    						SISContext.getInstance().getStore().getUser().setLastLogin(System.currentTimeMillis());
    						SISContext.getInstance().conn.connected = false;
    						SISContext.storeValue("user.status", "offline");
    						SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    						Log.debug("SIS SDK - INVALID_EXCEEDED - ERROR callback triggered");
    						event(Events.ERROR, Utilities.getException(new SISException("", "SISSDK009", new Object())));
    						break;
    					case USER_AVAILABLE:
    						SISContext.getInstance().conn.connected=true;
    						SISContext.storeValue("user.isAnonymous", "false");
    						//***UPDATED THE LISTENER
    						event(status, data);
    						break;
    					case USER_NOT_EXISTS:
    						// A missing user leads to a reset and a fresh REGISTER rather than a
    						// listener callback.
    						SISContext.getInstance().resetValues(SISContext.store.getUser().getNewJid());
    						SISContext.getInstance().sendServiceAction(Actions.REGISTER, null);
    						break;
    					case PASSWORD_RECEIVED:
    						SISContext.getInstance().conn.connected=true;
    						String password;
    						try {
    							if(data!=null) {
    								// The password is encrypted with Defaults.SECRET_KEY before it
    								// is stored. With null data no password is stored, but the
    								// flags below and REGISTER still run. If encryption throws,
    								// none of the following stores or REGISTER happen and only a
    								// debug line is logged.
    								password = Utilities.crypt((String) data, Defaults.SECRET_KEY, Cipher.ENCRYPT_MODE);
    								SISContext.storeValue("user.password", password);
    							}
    							SISContext.storeValue("user.registered", "true");
    							SISContext.storeValue("user.isAnonymous", "true");
    							SISContext.storeValue("user.status", "going_new");
    							// The device UUID is written back from the store's current device
    							// object so that it is persisted.
    							SISContext.storeValue("device.uuid", SISContext.store.getDevice().getUuid());
    							//***REGISTER action registered
    							SISContext.getInstance().sendServiceAction(Actions.REGISTER,null);
    						} catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
    							Log.debug("SIS SDK - Error in encryption: " + e.getMessage());
    						}

    						break;
    					case USER_DISCONNECTED:
    						SISContext.getInstance().conn.connected=false;
    						SISContext.storeValue("user.status", "offline");
    						SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    						//***UPDATED THE LISTENER
    						event(status, data);
    						break;
    					case USER_LOGGEDOUT:
    						// Unlike the other resets, this one passes null instead of the new
    						// JID.
    						SISContext.getInstance().resetValues(null);
    						SISContext.storeValue("user.status", "going_new");
    						SISContext.getInstance().conn.connected=false;
    						SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    						//***UPDATED THE LISTENER
    						event(status, data);
    						break;
    					case USER_STATUS:
    						Log.debug("SIS SDK - Setting " + (String)data);
    						// The status string is stored exactly as the service sent it, with no
    						// listener callback.
    						SISContext.storeValue("user.status", (String)data);
    						break;
    					case USER_DELETE_FAILED:
    						SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    						// The raw data is replaced by an SISException carrying code SISSDK010.
    						event(Events.USER_DELETE_FAILED, Utilities.getException(new SISException("", "SISSDK010", new Object())));
    						break;
    					case INTERNAL_VALUES_RESET:
    						Log.info("SIS SDK - Clearing local values");
    						SISContext.getInstance().resetValues(SISContext.store.getUser().getNewJid());
    						break;
    					case REPLAY_CONNECT:
    						// Each REPLAY_* event re-sends one action on the service's request.
    						// DISCONNECT and LOGOUT first store a transitional status.
    						SISContext.getInstance().sendServiceAction(Actions.CONNECT, null);
    						break;
    					case REPLAY_REGISTER:
    						SISContext.getInstance().sendServiceAction(Actions.REGISTER, null);
    						break;
    					case REPLAY_DISCONNECT:
    						SISContext.storeValue("user.status", "going_offline");
    						SISContext.getInstance().sendServiceAction(Actions.DISCONNECT, null);
    						break;
    					case REPLAY_RECONNECT:
    						SISContext.getInstance().sendServiceAction(Actions.RECONNECT, null);
    						break;
    					case REPLAY_SEND:
    						// The payload is forwarded unchanged as the SEND data.
    						SISContext.getInstance().sendServiceAction(Actions.SEND, data);
    						break;
    					case REPLAY_STOP:
    						SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    						break;
    					case REPLAY_LOGOUT:
    						SISContext.storeValue("user.status", "going_logout");
    						SISContext.getInstance().sendServiceAction(Actions.LOGOUT, null);
    						break;						
    					// Both login failures fall through to the same handling: go offline, stop
    					// the service and notify the listener.
    					case USER_LOGIN_FAILED:
    					case USER_LOGIN_ERROR:
    						SISContext.getInstance().conn.connected=false;
    						SISContext.storeValue("user.status", "offline");
    						SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    						//***UPDATED THE LISTENER
    						event(status, data);
    						break;
    					case SERVER_CONNECTED:
    						// Only the flag changes, and the listener is not notified.
    						SISContext.getInstance().conn.connected=true;
    						///!!!!!!!*** DOES NOT REACH USER OBJECT
    						break;
    					case SERVER_DISCONNECTED:
    						// Non-null data means the disconnect carries an error. Strings
    						// containing ETIMEDOUT or ECONNRESET become code SISSDK008, and
    						// anything else is reported as ERROR unchanged.
    						if (data != null) {
    							SISContext.getInstance().conn.connected = false;
    							SISContext.storeValue("user.status", "offline");
    							SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    							if (data instanceof String) {
    								if (((String) data).contains("ETIMEDOUT")) {
    									event(Events.ERROR, Utilities.getException(new SISException("","SISSDK008", new Object())));
    								} else if (((String) data).contains("ECONNRESET")){
    									event(Events.ERROR, Utilities.getException(new SISException("","SISSDK008", new Object())));
    								} else{
    									event(Events.ERROR, data);
    								}
    							} else {
    								event(Events.ERROR, data);
    							}
    						} else {
    							// With no data, a silent reconnect is tried when a transaction
    							// time was recorded and the user status is "online". The break
    							// then skips the offline handling below. secondsElapsed is only
    							// logged: for example, now 1,000,000 ms and last transaction
    							// 940,000 ms logs 60 seconds, and the decision does not depend on
    							// it.
    							if(SISContext.getInstance().lastTransaction!=-1) {
    								long currentTime = System.currentTimeMillis();
    								long lastTransactionTime = SISContext.getInstance().lastTransaction;
    								long secondsElapsed = (currentTime - lastTransactionTime)/1000;
    								Log.debug("Last transaction happened since " + secondsElapsed + " seconds");
    								Log.debug("Current user status " + SISContext.getInstance().getStore().getUser().getStatus());
    								if(SISContext.getInstance().getStore().getUser().getStatus().equals("online")) {
    									SISContext.storeValue("user.status", "going_online_internal");
    									SISContext.getInstance().sendServiceAction(Actions.CONNECT, null);
    									break;
    								}
    							}
    							// In all other cases with null data, the client goes offline, the
    							// service is stopped and the listener receives SERVER_DISCONNECTED
    							// itself.
    							SISContext.getInstance().conn.connected = false;
    							SISContext.storeValue("user.status", "offline");
    							SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    							//***UPDATED THE LISTENER
    							event(status, data);
    						}
    						// Reached after both data branches but not after the reconnect break,
    						// so the flag is always false when this case ends normally.
    						SISContext.getInstance().conn.connected = false;
    						break;
    					case SERVER_DISCONNECT_FAILED:
    					case SERVER_LOGOUT_FAILED:
    					case SERVER_LOGGEDOUT:
    						// The three statuses share this handling. Only when data is present
    						// does the client go offline, stop the service and report ERROR with
    						// that data. The connected flag is cleared either way.
    						if (data!=null) {
    							SISContext.storeValue("user.status", "offline");
    							SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    							//***UPDATED THE LISTENER
    							event(Events.ERROR, data);
    						} 
    						SISContext.getInstance().conn.connected=false;
    					break;
    					case SERVER_CONNECTION_FAILED:
    						SISContext.getInstance().conn.connected=false;
    						SISContext.storeValue("user.status", "offline");
    						SISContext.getInstance().sendServiceAction(Actions.STOP, null);
    						//***UPDATED THE LISTENER
    						event(status, data);
    						break;
    					case RETRY_LOGIN:
    						// data holds the attempt count as a decimal string: "3" sets the
    						// attempt to 3 and then sends CONNECT. Null or non-String data does
    						// nothing. A non-numeric string makes Integer.valueOf throw
    						// NumberFormatException.
    						if(data!=null && data instanceof String) {
    							SISContext.getInstance().getStore().getLicense().setAttempt(Integer.valueOf((String)data));
    							//***CONNECT re attempt
    							SISContext.getInstance().sendServiceAction(Actions.CONNECT, null);
    						}
    						break;
    					case SERVICE_RUNNING:
    						Log.info("SIS SDK - SIS Service Running.");
    						break;
    					case SERVICE_STOPPED:
    						// A stopped service means offline, but the listener is not notified.
    						SISContext.getInstance().conn.connected = false;
    						Log.info("SIS SDK - SIS Service Stopped.");
    						SISContext.storeValue("user.status", "offline");
    						break;
    					default:
    						// Any other status, including NONE, is forwarded unchanged. NONE keeps
    						// the internal flag, so it can still be dropped by event().
    						event(status, data);
    						break;
    				}
    		}
    	}
    }
}
