package org.fenberex.dialmyapp.netconnection.responseparsers;

import org.fenberex.dialmyapp.netconnection.CommonHttpResponse;

/**
 * Simply returns the response body bytes
 */
public class ByteResponseParser extends ResponseParser<byte[]> {

    /**
     * Returns the body bytes as they are, with no decoding.
     */
    @Override
    public byte[] parse(CommonHttpResponse response) {
        return response.getBodyBytes();
    }

}
