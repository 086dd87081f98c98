/*
 * Five dashboard line variants; getAllValues returns a new array in declaration order.
 */
package it.tim.libcommonmodels.shared.enums;

public enum DashboardTypeEnum {
    LINEA_MOBILE, LINEA_MOBILE_AC, LINEA_FISSA, LINEA_FISSA_AC, LINEA_INTERNATIONAL;

    public static DashboardTypeEnum[] getAllValues() {
        return values();
    }
}
