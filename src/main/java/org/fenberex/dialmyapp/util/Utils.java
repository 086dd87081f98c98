package org.fenberex.dialmyapp.util;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;

import org.fenberex.dialmyapp.webview.BuildConfig;

public class Utils {
    /** UPDATE_CURRENT, and IMMUTABLE where Android asks for a mutability flag (API 23+). */
    public static int getPendingIntentFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /** A field of the SDK's BuildConfig by name, or "" when there is none. */
    public static Object getBuildConfigValue(Context context, String propertyName) {
        try {
            Field field = BuildConfig.class.getField(propertyName);
            Object value = field.get(null);
            return value != null ? value : "";
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return "";
        }
    }
}
