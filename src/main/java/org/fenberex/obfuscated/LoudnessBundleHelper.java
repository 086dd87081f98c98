package org.fenberex.obfuscated;

import android.os.Bundle;

import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;

public final class LoudnessBundleHelper {
    /**
     * Returns the same instance it was given, with no copy and no change.
     */
    public static Bundle passThrough(Bundle bundle) {
        return bundle;
    }
    
    static {
        // Reads the default listener so that it is initialized together with this class.
        LoudnessCodecController.LoudnessParameterUpdateListener defaultListener =
                LoudnessCodecController.LoudnessParameterUpdateListener.DEFAULT;
    }
}
