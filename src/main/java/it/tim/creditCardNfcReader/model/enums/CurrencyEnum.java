package it.tim.creditCardNfcReader.model.enums;

/**
 * Transaction currencies. The key is the ISO 4217 numeric code as the card stores it, in BCD, so
 * the euro (978) reads 0x0978.
 */
public enum CurrencyEnum implements CodedEnum {

    EUR(0x0978),
    USD(0x0840),
    GBP(0x0826),
    CHF(0x0756),
    JPY(0x0392),
    CNY(0x0156),
    PLN(0x0985),
    RON(0x0946),
    SEK(0x0752),
    NOK(0x0578),
    DKK(0x0208),
    CZK(0x0203),
    HUF(0x0348);

    private final int value;

    CurrencyEnum(int value) {
        this.value = value;
    }

    @Override
    public int getKey() {
        return value;
    }
}
