// Stand-in for the CA MAS SDK device-registration error (not on Maven Central).
package com.ca.mas.core.registration;

public class RegistrationServerException extends Exception {
    private final int errorCode;

    public RegistrationServerException(int errorCode, String message) { super(message); this.errorCode = errorCode; }

    public int getErrorCode() { return errorCode; }
}
