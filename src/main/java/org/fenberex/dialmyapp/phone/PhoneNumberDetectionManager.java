package org.fenberex.dialmyapp.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.fenberex.dialmyapp.app.Subsystem;
import org.fenberex.dialmyapp.util.PermissionUtils;

/**
 * Finds the user's own phone number when none is stored: the SIM's line number, if readable.
 */
public class PhoneNumberDetectionManager extends Subsystem {
    public TelephonyManager telephonyManager;

    public PhoneNumberDetectionManager(Context context) {
        super(context, "PhoneNumberDetectionManager");
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String detectPhoneNumber() {
        if (telephonyManager == null
                || !(PermissionUtils.checkPermissionGranted(application, "android.permission.READ_PHONE_NUMBERS")
                || PermissionUtils.checkPermissionGranted(application, "android.permission.READ_PHONE_STATE"))) {
            return null;
        }
        try {
            String number = telephonyManager.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }
}
