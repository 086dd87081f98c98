/*
 * Six event kinds; getAllValues returns them in declaration order, so ordinals match their
 * positions.
 */
package it.tim.libcommonmodels.shared.enums;

public enum WearEventEnum {

    APP_WAIT_FOR_LOGIN,
    UPDATE,
    MOBILE_STARTED,
    COMPLICATION_MOBILE_STARTED,
    OPEN_MOBILE_APP,
    APP_FIRST_RUN;

    public static WearEventEnum[] getAllValues() {
        return values();
    }
}
