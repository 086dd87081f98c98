// Stand-in for the Adobe Experience SDK log levels (analytics SDK, not served).
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR,
    WARNING,
    DEBUG,
    VERBOSE
}
