/*
 * Models a message stanza with a body and an optional error, and converts it to and from JSON.
 * toString builds an object keyed "message" through JsonBuilder, adding the inherited addressing
 * fields and the body, and nests the error only when both its code and type are set. fromJson
 * requires a nested message object and hands field mapping to Utilities.jsonToObject.
 */
package com.hp.sis.json.sdk.packet;

import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.packet.parser.JsonBuilder;
import com.hp.sis.json.sdk.util.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class Message extends Stanza {

    public static final class Tag {
        public static final String message = "message";
    }

    private static final Logger Log = LoggerFactory.getLogger(Message.class);

    private String body;

    /**
     * Starts as an empty Error rather than null, so toString can read its code and type without a
     * null test.
     */
    private Error error = new Error();

    /**
     * @param error
     *            the error to set
     */
    public void setError(Error error) {
        this.error = error;
    }

    /**
     * @return Error
     */
    public Error getError() {
        return error;
    }

    /**
     * @param body
     *            the body to set
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * @return String
     */
    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        JsonBuilder jBuilder = new JsonBuilder();
        // prelude opens both the outer object and the "message" key, and attribute skips null
        // values, so unset fields are left out.
        jBuilder.prelude(Tag.message);
        jBuilder.attribute("to", getTo());
        jBuilder.attribute("from", getFrom());
        jBuilder.attribute("type", getType());
        jBuilder.attribute("id", getId());
        jBuilder.attribute("body", body);

        try {
            if (error.code != null && error.type != null) {
                Utilities.objectToJson(jBuilder, error, Error.Tag.error);
            }

        } catch (JSONException e) {
            Log.d("", "Error parsing json");
        }

        // closeElement adds the brace for the message object and rightAngleBracket adds a second
        // one for the outer object.
        jBuilder.closeElement(Tag.message).rightAngleBracket();

        return jBuilder.toString();
    }

    /**
     * @param node
     * @param encloser
     * @throws JSONException
     */
    public void fromJson(JSONObject node, Encloser encloser) throws JSONException {
        if (node == null) {
            throw new JSONException("Presence is null");
        } else if (!node.has(Tag.message) || !(node.get(Tag.message) instanceof JSONObject)) {
            throw new JSONException("Nested Presence is empty");
        }
        Utilities.jsonToObject(this, node, Tag.message, encloser);
    }

    /**
     * @param node
     * @throws JSONException
     */
    public void fromJson(JSONObject node) throws JSONException {
        fromJson(node, null);
    }
}
