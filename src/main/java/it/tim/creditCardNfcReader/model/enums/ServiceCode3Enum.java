package it.tim.creditCardNfcReader.model.enums;

/**
 * Third digit of the card's service code: allowed services and PIN rule.
 */
public enum ServiceCode3Enum implements CodedEnum {

    NO_RESTRICTION_PIN_REQUIRED(0),
    NO_RESTRICTION(1),
    GOODS_SERVICES(2),
    ATM_ONLY_PIN_REQUIRED(3),
    CASH_ONLY(4),
    GOODS_SERVICES_PIN_REQUIRED(5),
    NO_RESTRICTION_PIN_IF_PED(6),
    GOODS_SERVICES_PIN_IF_PED(7);

    private final int value;

    ServiceCode3Enum(int value) {
        this.value = value;
    }

    @Override
    public int getKey() {
        return value;
    }
}
