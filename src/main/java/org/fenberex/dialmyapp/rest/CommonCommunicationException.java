package org.fenberex.dialmyapp.rest;

/**
 * A request could not be completed (connection, TLS or protocol failure).
 */
public class CommonCommunicationException extends Exception {
    public CommonCommunicationException(String message) {
        super(message);
    }

    public CommonCommunicationException(Throwable cause) {
        super(cause);
    }
}
