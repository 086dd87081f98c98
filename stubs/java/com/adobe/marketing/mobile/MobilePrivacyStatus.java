// Stand-in for the Adobe Experience SDK privacy status (analytics SDK, not served).
package com.adobe.marketing.mobile;

public enum MobilePrivacyStatus {
    OPT_IN,
    OPT_OUT,
    UNKNOWN
}
