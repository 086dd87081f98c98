/*
 * Copies the running device's android.os.Build values into private strings once, in the
 * constructor; the class declares no accessors.
 */
package com.mitavan.smartagentpassivesdk.models;

import android.os.Build;

public class Device {
    private String manufacturer;
    private String model;
    private String osVersion;
    private String api;
    private String build;
    private String codeName;

    public Device() {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        api = String.valueOf(Build.VERSION.SDK_INT);
        String idA = Build.ID;
        build = idA + "." + Build.VERSION.INCREMENTAL;
        // With PRODUCT "p", DEVICE "d" and ID "x" this gives "p/d (x) ", trailing space kept.
        codeName = Build.PRODUCT + "/" + Build.DEVICE + " (" + idA + ") ";
    }
}
