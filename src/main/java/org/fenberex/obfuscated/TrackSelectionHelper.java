/*
 * Default bodies for track-selection hooks: enable and disable do nothing, and
 * shouldCancelChunkLoad always answers false, so a loading chunk is never cancelled.
 */
package org.fenberex.obfuscated;

import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.List;

public final class TrackSelectionHelper {
    public static void disable(ExoTrackSelection selection) {
    }

    public static void enable(ExoTrackSelection selection) {
    }

    public static boolean shouldCancelChunkLoad(ExoTrackSelection selection, long playbackPositionUs, Chunk loadingChunk, List queue) {
        return false;
    }
}
