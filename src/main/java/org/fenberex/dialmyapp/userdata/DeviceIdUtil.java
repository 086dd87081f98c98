package org.fenberex.dialmyapp.userdata;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;
import org.fenberex.dialmyapp.webview.BuildConfig;

public final class DeviceIdUtil {
    public static String getImeiIfAllowed(final Context context) {
        // the flag is read, but the result is always empty
        BuildConfig.IMEI_ALLOWED.booleanValue();
        return "";
    }

    public static synchronized String resolveImei(final Context context) {
        if(TextUtils.isEmpty(imei)) {
            PreferencesHolder prefs = new PreferencesHolder(context);
            String storedImei = prefs.getString("dma_stored_IMEI", null);
            if(TextUtils.isEmpty(storedImei)) {
                if(TextUtils.isEmpty(imei)) {
                    BaseApplication.i("Will generate based on the ANDROID_ID");
                    String androidId = "";
                    try {
                        androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }catch (Throwable t) {
                        BaseApplication.e("exception with get ANDROID_ID" + t);
                    }

                    imei = "gena." + androidId;
                    if(TextUtils.isEmpty(androidId)) {
                        imei = "gen." + UUID.randomUUID().toString().replaceAll("-", "").substring(0, 15);
                    }
                }

                if (!TextUtils.isEmpty(imei)) {
                    prefs = new PreferencesHolder(context);
                    prefs.putStringAndCommit("dma_stored_IMEI", imei);
                }
            } else {
                imei = storedImei;
            }
        }
        return imei;
    }

    public static String imei = "";

    public static synchronized String getImei(final Context context) {
        return resolveImei(context);
    }

    public static String getDeviceId(Context context) {
        String deviceId;
        try {
            deviceId = getImei(context) + "_" + getSerial(context);
        } catch (SecurityException e) {
            deviceId = null;
        }
        return deviceId;
    }

    public static String serial = "";

    public static synchronized String getSerial(Context context) {
        if(TextUtils.isEmpty(serial) || "unknown".equalsIgnoreCase(serial)) {
            PreferencesHolder prefs = new PreferencesHolder(context);
            String storedSerial = prefs.getString("dma_stored_serial", null);
            if(TextUtils.isEmpty(storedSerial) || "unknown".equalsIgnoreCase(storedSerial)) {
                serial = UUID.randomUUID().toString().replaceAll("-", "").substring(15);
                prefs = new PreferencesHolder(context);
                prefs.putStringAndCommit("dma_stored_serial", serial);
                return serial;
            } else {
                serial = storedSerial;
                return storedSerial;
            }
        } else {
            return serial;
        }
    }
}
