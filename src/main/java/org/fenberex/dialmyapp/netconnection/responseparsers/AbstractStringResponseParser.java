package org.fenberex.dialmyapp.netconnection.responseparsers;

import android.util.Log;

import org.json.JSONException;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.netconnection.CommonHttpResponse;

/**
 * Parses content as a String, then calls
 * abstract method parseText to parse T, presumably from that String
 */
public abstract class AbstractStringResponseParser<T> extends ResponseParser<T> {
    /**
     * Logs a failure and rethrows the same exception. Apart from JSONException, only unchecked
     * exceptions can reach the second catch.
     */
    @Override
    public T parse(CommonHttpResponse response) throws JSONException {
        try {
            return parseText(response.getText());
        } catch (JSONException e) {
            Log.e(BaseApplication.TAG, e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            Log.e(BaseApplication.TAG, e.getMessage(), e);
            throw e;
        }
    }

    public abstract T parseText(String responseText) throws JSONException;
}
