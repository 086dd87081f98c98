/*
 * Returns a new, empty PlaybackErrorEvent.Builder from Android media metrics each time.
 */
package org.fenberex.obfuscated;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorEventFactory {
    public static PlaybackErrorEvent.Builder createBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
