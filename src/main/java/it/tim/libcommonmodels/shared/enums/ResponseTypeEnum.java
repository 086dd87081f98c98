/*
 * Three response kinds; getAllValues returns them in declaration order.
 */
package it.tim.libcommonmodels.shared.enums;

public enum ResponseTypeEnum {
    BASE, DASHBOARD, COMPLICATION;


    public static ResponseTypeEnum[] getAllValues() {
        return values();
    }

}
