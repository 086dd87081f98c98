package org.fenberex.dialmyapp.app;

/**
 * The SDK application could not be resolved (not defined, or stopped).
 */
public class IllegalStateAppNull extends Exception {
    public IllegalStateAppNull() {
        super("DMA application is null");
    }
}
