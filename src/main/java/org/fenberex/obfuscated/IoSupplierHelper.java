/*
 * Adapts a commons-io IOSupplier to unchecked use, either wrapped as a plain Supplier or called
 * once through Uncheck.get.
 */
package org.fenberex.obfuscated;

import java.io.UncheckedIOException;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.Uncheck;

public final class IoSupplierHelper {
    public static Supplier asSupplier(IOSupplier supplier) {
        // Each get calls supplier.getUnchecked again; nothing is cached.
        return () -> supplier.getUnchecked();
    }

    public static Object uncheckedGet(IOSupplier supplier) throws UncheckedIOException {
        // An IOException thrown by the supplier reaches the caller as an UncheckedIOException.
        return Uncheck.get(supplier);
    }
}
