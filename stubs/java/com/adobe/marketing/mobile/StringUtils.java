// Stand-in for the Adobe Experience SDK string helper (analytics SDK, not served).
package com.adobe.marketing.mobile;

final class StringUtils {

    private StringUtils() {
    }

    static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
