package org.fenberex.obfuscated;

import java.io.IOException;

import org.apache.commons.io.function.IOIntConsumer;

public final class IoIntConsumerHelper {
    /**
     * Ignores the value and never throws, despite the throws clause.
     */
    public static void accept(int value) throws IOException {
    }
    
    static {
        // Reads the no-op consumer so that it is initialized together with this class.
        IOIntConsumer noop = IOIntConsumer.NOOP;
    }
}
