// Stand-in for the zeotap collect SDK options (analytics SDK, not served): the consent settings read by the consent reader.
package com.zeotap.collect;

import java.util.ArrayList;
import java.util.List;

public class Options {

    /** IAB TCF purposes needed to track; empty means the defaults of {@code Consent}. */
    public List<Integer> purposesForTracking = new ArrayList<>();

    /** IAB TCF purposes needed to identify; empty means the defaults of {@code Consent}. */
    public List<Integer> purposesForIdentifying = new ArrayList<>();

    /** When set, tracking and identifying also need the collector's own vendor consent. */
    public boolean checkZeotapVendorConsent;
}
