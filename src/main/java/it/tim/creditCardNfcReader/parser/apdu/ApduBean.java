package it.tim.creditCardNfcReader.parser.apdu;

import it.tim.creditCardNfcReader.iso7816emv.TagValue;

import java.util.List;

/**
 * A bean filled from the raw bytes of a card response.
 */
public interface ApduBean {

    /**
     * @param data the raw data
     * @param listTagValue tags and lengths found in the data, or null to read the declared fields
     */
    void parse(byte[] data, List<TagValue> listTagValue);
}
