/*
 * Reacts to connectivity and other status events. When the network comes back and the stored user
 * is registered, has a name and is not already going online, it asks SISContext to reconnect and
 * marks the user "going_online". Every other event, and a network event the user is not ready for,
 * goes to the parent's onEvent. event() wraps an event and its data in a Message, dispatches it
 * synchronously through SISContext's handler, then calls the AfterHandleListener.
 */
package com.hp.sis.json.sdk.listener;

import android.os.Message;

import com.hp.sis.json.sdk.EventData;
import com.hp.sis.json.sdk.SISContext;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.exception.SISException;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants$Status$Events;

/**
 * This listener is used to track activity events for a given user id.
 * 
 */

public class ActivityEventListener extends UserPresenseListener {

    private static final Logger Log = LoggerFactory
	    .getLogger(ActivityEventListener.class);

    /**
     * Called once for each event handed to the handler, after the handler has run.
     */
    AfterHandleListener lis;

    public ActivityEventListener(AfterHandleListener lis) {
	this.lis=lis;
    }

    @Override
    public void onEvent(final Constants$Status$Events event, final Object data) {

	switch (event) {

	case NETWORK_AWAILABLE:

	    if (SISContext.getInstance().isRegistered()
		    && getStore() != null
		    && !getStore().getUser().getStatus()
			    .equals("going_online_internal") && !getStore()
			    .getUser().getStatus()
			    .equals("going_online")
			    && getStore().getUser().getUserName() != null && getStore()
			    .getUser().getRegistered()) {
		// A user who is away or going away stays offline; the break leaves the switch without
		// passing the event on.
		if ((getStore().getUser().getStatus()
			    .equals("away") || getStore()
			    .getUser().getStatus()
			    .equals("going_away"))
			|| !SISContext.getInstance().isRegistered()) {
		    break;
		}
		Log.info("SIS SDK - Network Connectivity Resumed, Reconnecting.");
		try {
		    SISContext.getInstance().reConnect();
		    if (getStore() != null) {
			getStore().getUser().setStatus(
				"going_online");
		    }
		} catch (SISException e) {
		    // A failed reconnect is only logged: the status is not changed and the event is not
		    // forwarded.
		    Log.info("SIS SDK - Unable to reconnect.");
		}
		break;
	    }
	    // not ready to reconnect: handled like any other event
	default: {
	    super.onEvent(event, data);
	    break;
	}
	}
    }

    @Override
    protected void event(final Constants$Status$Events event, final Object data) {
	// Without a context or a handler the event is dropped and the AfterHandleListener is not
	// called.
	if (SISContext.getInstance() != null
		&& SISContext.getInstance().getHandler() != null) {
	    Message msg = new Message();
	    msg.obj = new EventData(event, data);
	    SISContext.getInstance().getHandler().dispatchMessage(msg);
	    Log.info("SIS SDK - Callback " + event.toString()
		    + " given to user");
	    lis.sentHandle();
	}
    }

    @Override
    protected SISStorage getStore() {
	// Returns null instead of throwing when no context or store exists, which is why onEvent
	// checks for null first.
	return (SISContext.getInstance() != null && SISContext.getInstance()
		.getStore() != null) ? SISContext.getInstance().getStore()
		: null;
    }

}
