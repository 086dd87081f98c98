package org.fenberex.dialmyapp.netconnection.responseparsers;

import java.io.ByteArrayInputStream;

import org.fenberex.dialmyapp.netconnection.CommonHttpResponse;

/**
 * Returns input stream to the response body
 */
public class StreamResponseParser extends ResponseParser<ByteArrayInputStream> {

    /**
     * Wraps the full body bytes in memory; the result is not a live network stream.
     */
    @Override
    public ByteArrayInputStream parse(CommonHttpResponse response) {
        return new ByteArrayInputStream(response.getBodyBytes());
    }
}
