/*
 * Two sender kinds; getAllValues returns a new array on each call.
 */
package it.tim.libcommonmodels.shared.enums;

public enum SenderEnum {
    SENDER_COMPLICATION, SENDER_WEAR;


    public static SenderEnum[] getAllValues() {
        return values();
    }

}
