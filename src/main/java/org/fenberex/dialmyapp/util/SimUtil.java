package org.fenberex.dialmyapp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil {
    /** The SIM serial (ICCID) when the app may read it, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String serial = tm != null ? tm.getSimSerialNumber() : null;
            return serial != null ? serial : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
