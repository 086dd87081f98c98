package org.fenberex.dialmyapp.netconnection.responseparsers;

import org.json.JSONException;
import org.fenberex.dialmyapp.netconnection.CommonHttpResponse;

public class StringResponseParser extends AbstractStringResponseParser<String> {
    @Override
    public String parseText(String responseText) {
        return responseText;
    }

    /**
     * Overrides parse directly, so the logging in the base parse is not used here.
     */
    @Override
    public String parse(CommonHttpResponse response) throws JSONException {
        return response.getText();
    }
}
