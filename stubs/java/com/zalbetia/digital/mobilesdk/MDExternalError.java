// Stand-in for the Zalbetia feedback SDK (not served): error reported to a callback.
package com.zalbetia.digital.mobilesdk;

public class MDExternalError {
    private final int errorCode;
    private final String message;

    public MDExternalError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
