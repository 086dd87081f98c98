package org.fenberex.dialmyapp.netconnection.responseparsers;

import org.fenberex.dialmyapp.netconnection.CommonHttpResponse;

/**
 * Ignores the body and always yields "".
 */
public class DummyResponseParser extends ResponseParser<String> {

    @Override
    public String parse(CommonHttpResponse response) {
        return "";
    }
}
