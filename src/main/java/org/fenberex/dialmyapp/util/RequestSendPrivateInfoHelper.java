package org.fenberex.dialmyapp.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stores the user's choice about sending account data (emails, phones) with the SDK reports;
 * AccountData reads it back under the same key.
 */
public class RequestSendPrivateInfoHelper {
    public static final String KEY = "DMA_SEND_PRIVATE_INFO";

    public static void setSendPrivateInfoValue(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, value).apply();
    }
}
