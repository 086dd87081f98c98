/*
 * Sends one message object over the task's connection, wrapped as a stanza that serializes to the
 * message text. The result is reported to the SISConnection singleton's listener, unless a
 * callback was supplied.
 */
package com.hp.sis.json.sdk.connection;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.listener.Callback;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.packet.Stanza;
import com.hp.sis.json.sdk.util.Constants.Status.Events;

/************************************************************************
 * <b>Description</b>:<br>
 * this class used to send the Message to SIS Cloud
 ***********************************************************************/
public class MessageSender extends BackgroundServerTask {
	private static final Logger Log = LoggerFactory
			.getLogger(MessageSender.class); 
	/**
	 * Sent by go(); any object works, since toString() supplies its text.
	 */
	Object message;

	public MessageSender(AbstractConnection connection, Object message)	{
		super(connection);
		this.message = message;
	}

	@Override
	public synchronized void go()	{
		go(null);
	}

	@Override
	public synchronized void go(Callback callback)	{
		try {
			// The anonymous Stanza returns the message unchanged when it is a String, and
			// otherwise its toString() result.
			conn.send(new Stanza() {
				@Override
				public String toString()	{
					return (message instanceof String)?(String) message:message.toString();
				}
			});
			// NONE signals success, while an exception from send reports MESSAGE_ERROR with its
			// message; a non-null callback suppresses both.
			if (callback == null)
				event(Events.NONE, null);
		} 
		catch (Exception e)	{
			if (callback == null)
				event(Events.MESSAGE_ERROR, e.getMessage());
		}
	}

	@Override
	protected void event(Events event, Object data)	{
		if (SISConnection.getInstance() != null && SISConnection.getInstance().getListener() != null) {
			SISConnection.getInstance().getListener().onEvent(event, data);
		}
	}

	@Override
	protected SISStorage getStore() {
		return ((SISConnection.getInstance() != null && SISConnection.getInstance().getStore() != null) ? SISConnection.getInstance().getStore() : null);
	}
}
