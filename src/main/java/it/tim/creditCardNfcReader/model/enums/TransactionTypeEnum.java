/*
 * Transaction types, each tied to an integer code that getKey returns for the CodedEnum interface.
 */
package it.tim.creditCardNfcReader.model.enums;

public enum TransactionTypeEnum implements CodedEnum {

    PURCHASE(0x00),
    CASH_ADVANCE(0x01),
    CASHBACK(0x09),
    REFUND(0x20);

    private final int value;

    private TransactionTypeEnum(int value) {
        this.value = value;
    }

    @Override
    public int getKey(){
        return value;
    }
}
