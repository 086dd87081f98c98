/*
 * Three constants; getAllValues returns a new array in declaration order.
 */
package it.tim.libcommonmodels.shared.enums;

public enum ContatoreTypeEnum {
    CHIAMATE, SMS, GIGA;

    public static ContatoreTypeEnum[] getAllValues() {
        return values();
    }
}
