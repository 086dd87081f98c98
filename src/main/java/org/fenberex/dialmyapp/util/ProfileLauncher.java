package org.fenberex.dialmyapp.util;

import android.content.Context;

import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

/**
 * Remembers when a profile's start page was last skipped.
 */
public class ProfileLauncher {
    public static void saveSkipEventTime(Context context, String profileName) {
        new PreferencesHolder(context).putLong("skip_event_time_" + profileName, System.currentTimeMillis());
    }
}
