/*
 * Unchecked RuntimeException subtype carrying only its message.
 */
package it.tim.creditCardNfcReader.exception;

public class TlvException extends RuntimeException {
    public TlvException(String message) {
        super(message);
    }
}
