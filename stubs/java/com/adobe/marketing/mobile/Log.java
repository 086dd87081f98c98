// Stand-in for the Adobe Experience SDK internal logger (analytics SDK, not served).
package com.adobe.marketing.mobile;

final class Log {

    private Log() {
    }

    static void warning(String source, String message) {
        MobileCore.log(LoggingMode.WARNING, source, message);
    }
}
