package it.tim.creditCardNfcReader.model.enums;

/**
 * First digit of the card's service code: where the card may be used.
 */
public enum ServiceCode1Enum implements CodedEnum {

    INTERNATIONAL(1),
    INTERNATIONAL_ICC(2),
    NATIONAL(5),
    NATIONAL_ICC(6),
    PRIVATE(7),
    TEST(9);

    private final int value;

    ServiceCode1Enum(int value) {
        this.value = value;
    }

    @Override
    public int getKey() {
        return value;
    }
}
