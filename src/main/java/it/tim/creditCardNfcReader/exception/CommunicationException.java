/*
 * Checked IOException subtype whose only state is the reason message.
 */
package it.tim.creditCardNfcReader.exception;

import java.io.IOException;

public class CommunicationException extends IOException {
    public CommunicationException(String reason) {
        super(reason);
    }
}
