package it.tim.creditCardNfcReader.model.enums;

/**
 * An enum whose constants carry the code the card uses for them.
 */
public interface CodedEnum {

    int getKey();
}
