// Stand-in for the zeotap collect SDK consent constants (analytics SDK, not served).
package com.zeotap.collect.consent;

import java.util.Arrays;
import java.util.List;

public final class Consent {

    /**
     * 1-based position of the collector in the IAB TCF vendor consent string. Stand-in value: the app sets the
     * position of its registered vendor.
     */
    public static int GDPR_VENDOR_ID = 1;

    /**
     * Default tracking purposes (IAB TCF v2 numbers): storing on the device plus measuring ad performance, or
     * storing plus measuring content performance. Either list is enough.
     */
    public static final List<List<Integer>> DEFAULT_TRACKING_PURPOSES =
            Arrays.asList(Arrays.asList(1, 7), Arrays.asList(1, 8));

    /** Default identifying purposes (IAB TCF v2 numbers): storing on the device and building a profile. */
    public static final List<Integer> DEFAULT_IDENTIFYING_PURPOSES = Arrays.asList(1, 3);

    private Consent() {
    }
}
