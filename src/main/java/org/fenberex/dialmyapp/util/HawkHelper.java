package org.fenberex.dialmyapp.util;

import android.content.Context;

/**
 * Reads a value the host keeps in its Hawk store (shared preferences "Hawk2").
 */
public class HawkHelper {
    public static String getJson(String key, Context context) {
        return context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE).getString(key, "");
    }
}
