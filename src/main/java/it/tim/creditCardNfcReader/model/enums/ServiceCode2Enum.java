package it.tim.creditCardNfcReader.model.enums;

/**
 * Second digit of the card's service code: who authorizes.
 */
public enum ServiceCode2Enum implements CodedEnum {

    NORMAL(0),
    BY_ISSUER(2),
    BY_ISSUER_EXCEPT_BILATERAL(4);

    private final int value;

    ServiceCode2Enum(int value) {
        this.value = value;
    }

    @Override
    public int getKey() {
        return value;
    }
}
