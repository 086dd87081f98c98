// Stand-in for the Adobe Experience SDK error value (analytics SDK, not served).
package com.adobe.marketing.mobile;

public final class AdobeError {

    public static final AdobeError UNEXPECTED_ERROR = new AdobeError("general.unexpected");

    private final String errorName;

    private AdobeError(String errorName) {
        this.errorName = errorName;
    }

    public String getErrorName() {
        return errorName;
    }

    @Override
    public String toString() {
        return errorName;
    }
}
