package it.tim.creditCardNfcReader.parser;

import it.tim.creditCardNfcReader.exception.CommunicationException;

/**
 * Sends a command APDU to the card and returns its response, status word included.
 */
public interface IProvider {

    byte[] transceive(byte[] command) throws CommunicationException;
}
