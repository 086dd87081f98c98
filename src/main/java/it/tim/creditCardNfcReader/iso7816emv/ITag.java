package it.tim.creditCardNfcReader.iso7816emv;

import it.tim.creditCardNfcReader.enums.TagTypeEnum;
import it.tim.creditCardNfcReader.enums.TagValueTypeEnum;

/**
 * A BER-TLV tag of the EMV data objects. Tags are equal when their bytes are.
 */
public interface ITag {

    byte[] getTagBytes();

    String getName();

    TagTypeEnum getType();

    TagValueTypeEnum getTagValueType();
}
