/*
 * Returns a fresh AdData.Builder from the Android ad services API on every call.
 */
package org.fenberex.obfuscated;

import android.adservices.common.AdData;

public final class AdDataBuilderFactory {
    public static AdData.Builder newBuilder() {
        return new AdData.Builder();
    }
}
