package com.hp.sis.json.sdk.packet.parser;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.listener.Listener;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.packet.Message;
import com.hp.sis.json.sdk.packet.Pubsub;
import com.hp.sis.json.sdk.util.Constants.Status;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notifies the registered listener when a JSON stanza is received
 */

public class PacketParser {

    JSONObject parser;
    Listener listener;
    String fullResponse;
    static final Logger Log = LoggerFactory.getLogger(PacketParser.class);

    /**
     * Default Constructor
     * 
     * @param jsonObject
     *            The JSONObject extracted from the child element of the stream
     *            tag.
     * @param listener
     *            The listener which captures the specific response or the error
     * @param response
     *            The full response text
     */
    public PacketParser(JSONObject jsonObject, Listener listener, String response) {
        super();
        parser = jsonObject;
        this.listener = listener;
        fullResponse = response;
    }

    /**
     * Checks that every given field is present and not null
     * 
     * @param jsonDigest
     * @param strings
     * @return
     */

    public static boolean attributeCheck(JSONObject jsonDigest, String[] strings) {
        // Once state is false it stays false, because state is part of the test. An empty field
        // list returns true.
        boolean state = true;
        for (String field : strings) {
            if (!(state && jsonDigest.has(field) && !jsonDigest.isNull(field)))
                state = false;
            else
                state = true;
        }
        return state;
    }

    /**
     * Walks the JSON tree and fires events for recognized nodes
     */
    final void tree(JSONObject jsonObject) throws JSONException {
        // Walks the tree depth-first and fires an event for every recognised key it meets.
        Iterator<?> netIter = jsonObject.keys();
        String key = null;
        while (netIter.hasNext()) {
            key = (String) netIter.next();

            if (key.equals("presence")) {
                // The event carries the whole response text, not just the presence node.
                listener.onEvent(Status.Events.PRESENCE_RECEIVED, fullResponse);
            } else if (key.equals("x") && jsonObject.has("xmlns")
                    && jsonObject.getString("xmlns").equals("jabber:x:data")) {
                // Data form: nothing to fire here, only its nested elements are walked below
            } else if (key.equals("value") && jsonObject.has("var")
                    && jsonObject.getString("var").equals("password")) {
                // This is a data-form field whose var is "password". Blank passwords are not
                // reported.
                String password = jsonObject.getString("value");
                if (password != null && !password.trim().equals("")) {
                    Log.info("SIS SDK - Password Received");
                    listener.onEvent(Status.Events.PASSWORD_RECEIVED, password);
                }
            } else if (key.equals("password")) {
                String password = jsonObject.getString("password");
                if (password != null && !password.trim().equals("")) {
                    Log.info("SIS SDK - Password Received");
                    listener.onEvent(Status.Events.PASSWORD_RECEIVED, password);
                }
            } else if (key.equals("message")) {
                Log.info("SIS SDK - Message Received");

                Message message = new Message();
                // Passed the parent, which holds the "message" key that fromJson requires. If that
                // value is not an object, the JSONException ends the whole walk with an ERROR
                // event.
                message.fromJson(jsonObject);

                // Make sure that we receive only the message that is intended for us
                if (message.getTo() != null
                        && message.getTo().contains(
                                SISConnection.getInstance().getStore().getDevice().getUuid())) {
                    listener.onEvent(Status.Events.MESSAGE_RECEIVED, message.getBody());
                } else {
                    Log.info("SIS SDK - Message Received for different resource JID - "
                            + message.getTo()
                            + " - ignoring the message - current resource JID is "
                            + SISConnection.getInstance().getStore().getJid());
                }
            }

            // An error IQ carrying a pubsub element rejects the activity stream
            else if (key.equals("iq") && jsonObject.getJSONObject(key).has("type")
                    && !jsonObject.getJSONObject(key).isNull("type")
                    && jsonObject.getJSONObject(key).getString("type").equals("error")) {
                // Searches the text of the whole enclosing object, lowercased, for the quoted
                // "pubsub" key.
                if ((jsonObject.toString().toLowerCase(Locale.getDefault())
                        .contains("\"" + Pubsub.Tag.pubsub + "\":"))) {
                    // getString throws if "id" is missing, which turns into an ERROR event. The
                    // return stops the walk of any remaining keys.
                    listener.onEvent(Status.Events.INVALID_ACTIVITY_STREAM, jsonObject
                            .getJSONObject(key).getString("id"));
                    return;
                }
            } else if (key.equals("iq")
                    && attributeCheck(jsonObject.getJSONObject(key), new String[] { "type", "id" })
                    && jsonObject.getJSONObject(key).getString("type").equals("result")
                    && (jsonObject.toString().toLowerCase(Locale.getDefault())
                            .contains("\"" + Pubsub.Tag.pubsub + "\":"))) {
                // A result IQ with type, id and a pubsub key acknowledges the activity stream. The
                // walk stops here.
                listener.onEvent(Status.Events.ACTIVITY_STREAM_ACK,
                        jsonObject.getJSONObject(key).getString("id"));
                return;
            }
            
            // Every object value is descended into, including matched message and presence nodes
            // and error IQs without pubsub, so nested keys can fire further events.
            if (jsonObject.get(key) instanceof JSONObject) {
                tree(jsonObject.getJSONObject(key));
            }

        }

    }

    /**
     * Starts the parser thread
     */
    public void parse() {
        // Each parse call starts a new thread, and listener callbacks run on it, not on the
        // caller's thread.
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Only JSONException is reported as an ERROR event. Other exceptions end the
                // thread without one.
                try {
                    tree(parser);
                } catch (JSONException e) {
                    Log.info("SIS SDK - Error Occured while processing JSON stanza");
                    listener.onEvent(Status.Events.ERROR, e.getMessage());
                }
            }
        }, "PacketParser");
        t.start();
    }
}
