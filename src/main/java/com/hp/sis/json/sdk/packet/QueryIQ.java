/*
 * Base for IQ stanzas that serialize to and from JSON under the "iq" key. toString writes the
 * addressing fields and xmlns through JsonBuilder, adds the error only when both its code and type
 * are set, and then lets the subclass's encloseChild append the child element before the closing
 * brace. fromJson requires a nested iq object and delegates field mapping to
 * Utilities.jsonToObject. The accessor overrides only forward to Stanza.
 */
package com.hp.sis.json.sdk.packet;

import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.packet.parser.JsonBuilder;
import com.hp.sis.json.sdk.util.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QueryIQ extends Stanza {
    @Override
    public void setFrom(String from) {
        super.setFrom(from);
    }

    @Override
    public String getFrom() {
        return super.getFrom();
    }

    @Override
    public void setTo(String to) {
        super.setTo(to);
    }

    @Override
    public String getTo() {
        return super.getTo();
    }

    @Override
    public void setType(String type) {
        super.setType(type);
    }

    @Override
    public String getType() {
        return super.getType();
    }

    @Override
    public void setId(String id) {
        super.setId(id);
    }

    @Override
    public String getId() {
        return super.getId();
    }

    public static final class Tag {

        public static final String iq = "iq";

        public Tag() {
            super();
        }

    }

    private static final Logger Log = LoggerFactory.getLogger(QueryIQ.class);

    private String xmlns;
    /**
     * Starts as an empty Error so toString can test its code and type without a null check.
     */
    private Error error = new Error();

    private Query query;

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
    
    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }
    
    public String getXmlns() {
        return xmlns;
    }
    
    /**
     * @param query
     */
    public void setQuery(Query query) {
        this.query = query;
    }

    /**
     * @return Query
     */
    public Query getQuery() {
        return query;
    }


    public QueryIQ() {
    }

    @Override
    public String toString() {
        JsonBuilder jBuilder = new JsonBuilder();
        // Opens the outer object and the "iq" key; JsonBuilder.attribute skips any of the
        // following fields whose value is null.
        jBuilder.prelude(Tag.iq);
        jBuilder.attribute("to", super.getTo());
        jBuilder.attribute("from", super.getFrom());
        jBuilder.attribute("type", super.getType());
        jBuilder.attribute("id", super.getId());
        jBuilder.attribute("xmlns", xmlns);

        try {
            if (error.code != null && error.type != null) {
                Utilities.objectToJson(jBuilder, error, Error.Tag.error);
            }
            // Sits inside the same try block, so a JSONException raised while writing the error
            // also skips the child element; the exception is only logged, and the object is still
            // closed.
            encloseChild(jBuilder);
        } catch (JSONException e) {
            Log.d("", "Error parsing json");
        }

        jBuilder.closeElement(Tag.iq);
        return jBuilder.toString();
    }


    /**
     * @param node
     * @param encloser
     * @throws JSONException
     */
    public void fromJson(JSONObject node, Encloser encloser) throws JSONException {
        if (node == null) {
            throw new JSONException("IQ is null");
        } else if (!node.has(Tag.iq) || !(node.get(Tag.iq) instanceof JSONObject)) {
            throw new JSONException("Nested IQ is empty");
        }
        Utilities.jsonToObject(this, node, Tag.iq, encloser);
    }

    /**
     * @param node
     * @throws JSONException
     */
    public void fromJson(JSONObject node) throws JSONException {
        fromJson(node, null);
    }

    /**
     * Appends the IQ's child element to the builder.
     * 
     * @param jBuilder
     * @return
     */
    public abstract JsonBuilder encloseChild(JsonBuilder jBuilder);
}
