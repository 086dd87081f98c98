/*
 * Registers the current user by building an admin add-user command from the user, device and
 * application data held in the given store. It wraps that command in a "set" IQ from the user's
 * jid to the server domain and sends it over the connection. Events go to the listener passed in,
 * but only when no callback is given.
 */
package com.hp.sis.json.sdk.connection;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.exception.NotConnectedException;
import com.hp.sis.json.sdk.listener.Callback;
import com.hp.sis.json.sdk.listener.DataListener;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.packet.Command;
import com.hp.sis.json.sdk.packet.Field;
import com.hp.sis.json.sdk.packet.IQ;
import com.hp.sis.json.sdk.packet.X;
import com.hp.sis.json.sdk.packet.parser.JsonBuilder;
import com.hp.sis.json.sdk.util.Constants.Status.Events;
import com.hp.sis.json.sdk.util.Utilities;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Locale;

/************************************************************************
 * <b>Description</b>:<br>
 * This class used for User Registration
 ***********************************************************************/
public class RegistrationSender extends BackgroundServerTask {
	
	static final Logger Log = LoggerFactory.getLogger(RegistrationSender.class); 
	DataListener listener;
	/**
	 * Source of every registration field in go(); getStore() ignores it and reads the singleton
	 * instead.
	 */
	SISStorage store;
	
	@Override
	protected void event(Events event, Object data) {
		if (listener != null) {
			listener.onEvent(event, data);
		}
	}

	public RegistrationSender(DataListener listener,
			AbstractConnection connection, SISStorage store) {
		super(connection);
		this.listener=listener;
		this.store=store;
	}

	@Override
	public synchronized void go() {
		go(null);
	}

	@Override
	public synchronized void go(Callback callback) {
		Command command = null;
		try {
			// When not connected nothing is sent, yet NONE is still raised below; only a
			// NotConnectedException from sending leads to USER_LOGIN_ERROR.
			if (conn.isConnected()) {
				ArrayList<Field> data = new ArrayList<Field>();
				// The hidden FORM_TYPE field marks an admin form, and the password pair below is
				// sent empty.
				data.add(new Field("FORM_TYPE", "http://jabber.org/protocol/admin", "hidden"));
				// The username is lower-cased independently of the device locale. given_name keeps the original
				// case.
				data.add(new Field("username", store.getUser().getUserName().toLowerCase(Locale.ROOT)));
				data.add(new Field("password", ""));
				data.add(new Field("password-verify", ""));
				data.add(new Field("email", store.getEmail()));
				data.add(new Field("given_name", store.getUser()
						.getUserName()));
				data.add(new Field("appid", store.getApplication()
						.getAppIdValue()));
				data.add(new Field("group", store.getApplication()
						.getGroupName()));
				data.add(new Field("devicetype", store.getDevice()
						.getDeviceType()));
				data.add(new Field("osversion", store.getDevice()
						.getVersion()));
				data.add(new Field("deviceos", store.getDevice()
						.getPlatform()));
				data.add(new Field("devicetoken", store.getDevice()
						.getGcmToken()));
				data.add(new Field("guid", store.getDevice()
						.getUuid()));
				data.add(new Field("tag", "user"));
				final X x = new X(data);
				command = new Command(x);
				// The session id is "add-user:" followed by Utilities.getTimeStamp(), while the IQ
				// id below stays fixed as "add-user-1".
				command.setSessionid("add-user" + ":" + Utilities.getTimeStamp());
				final Command command2 = command;
				IQ iq = new IQ() {
					@Override
					public JsonBuilder encloseChild(JsonBuilder newbuf) {
						// Writes the command into the IQ's JSON as a "command" element; a
						// JSONException is only logged, and the builder is returned anyway.
						try {
							Utilities.objectToJson(newbuf, command2,
									"command");
							newbuf.closeElement("command");
						} catch (JSONException e) {
							Log.debug("SIS SDK - Error in JSON parsing");
						}
						return newbuf;
					}
				};
				iq.setId("add-user" + "-1");
				iq.setFrom(store.getJid());
				iq.setTo(store.getServer().getDomain());
				iq.setType("set");
				iq.setXmlns("jabber:client");
				Log.info("SIS SDK - Sending User Registration IQ.");
				conn.sendStanza(iq);
			}

		} catch (NotConnectedException e) {
			if (callback == null)
				event(Events.USER_LOGIN_ERROR, null);
			return;
		}
		// Reached after a send or after skipping it when disconnected, so NONE does not by itself
		// mean the IQ went out.
		if (callback == null)
			event(Events.NONE, null);
	}
	
	@Override
	protected SISStorage getStore() {
		return ((SISConnection.getInstance() != null && SISConnection
				.getInstance().getStore() != null) ? SISConnection
				.getInstance().getStore() : null);
	}
}
