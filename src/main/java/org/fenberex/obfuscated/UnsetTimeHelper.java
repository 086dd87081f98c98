/*
 * Always returns the same fixed marker time in microseconds, whatever bandwidth meter is passed
 * in.
 */
package org.fenberex.obfuscated;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class UnsetTimeHelper {
    public static long unsetTimeUs(BandwidthMeter meter) {
        // Same value as C.TIME_UNSET.
        return -9223372036854775807L;
    }
}
