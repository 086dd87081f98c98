package org.fenberex.dialmyapp.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class StringsUtil {
    /** The string in the given locale (a language tag such as "it" or "en-US"); null: the device's. */
    public static String getStringByLocale(Context context, int resId, String locale) {
        if (locale == null || locale.isEmpty()) {
            return context.getString(resId);
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(locale.replace('_', '-')));
        return context.createConfigurationContext(configuration).getString(resId);
    }
}
