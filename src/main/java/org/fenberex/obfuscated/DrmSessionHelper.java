/*
 * Replaces one DRM session reference with another, acquiring the new session before the old one is
 * released.
 */
package org.fenberex.obfuscated;

import androidx.media3.exoplayer.drm.DrmSession;

public final class DrmSessionHelper {
    public static void replaceSession(DrmSession oldSession, DrmSession newSession) {
        // The same session or two nulls means there is nothing to swap, so no acquire and release
        // pair is made.
        if (oldSession == newSession) {
            return;
        }
        if (newSession != null) {
            newSession.acquire(null);
        }
        if (oldSession != null) {
            oldSession.release(null);
        }
    }
}
