/*
 * Five request kinds; getAllValues returns a new array in declaration order on each call.
 */
package it.tim.libcommonmodels.shared.enums;

public enum RequestServiceEnum {
    GET_STATUS, GET_FAVOURITE_NUMBER, GET_INFO_DASHBOARD, GET_INFO_COMPLICATION, DO_LOGIN;


    public static RequestServiceEnum[] getAllValues() {
        return values();
    }

}
