package it.tim.creditCardNfcReader.utils;

import it.tim.creditCardNfcReader.model.enums.CodedEnum;

/**
 * Finds the constant of a coded enum by its code.
 */
public final class EnumDecoder {

    private EnumDecoder() {
    }

    /**
     * @return the constant whose key is the value, or null when none has it
     */
    public static <T extends CodedEnum> T getValue(int value, Class<T> type) {
        for (T constant : type.getEnumConstants()) {
            if (constant.getKey() == value) {
                return constant;
            }
        }
        return null;
    }
}
