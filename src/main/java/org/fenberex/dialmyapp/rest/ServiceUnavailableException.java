package org.fenberex.dialmyapp.rest;

/**
 * The server answered that the service is unavailable (HTTP 503).
 */
public class ServiceUnavailableException extends RuntimeException {
    public ServiceUnavailableException(String message) {
        super(message);
    }
}
