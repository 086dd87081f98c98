package org.fenberex.dialmyapp.netconnection.responseparsers;

import org.json.JSONException;
import org.fenberex.dialmyapp.netconnection.CommonHttpResponse;

/**
 * Generic base parser
 */
public abstract class ResponseParser<T> {
    /**
     * Converts a finished response into the parser's result type.
     */
    public abstract T parse(CommonHttpResponse response) throws JSONException;
}
