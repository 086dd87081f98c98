package org.fenberex.dialmyapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;

import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

/**
 * Huawei's "protected apps" list: apps not on it are stopped when the screen goes off.
 */
public class UtilsHuawei {
    public static final String KEY_SKIP_PROTECTED_APPS = "DMA_huawei_skip_protected_apps";

    /**
     * On a device with the protected-apps screen, and unless the user asked not to see it again,
     * explains it and opens it on OK.
     */
    public static void handleProtectedAppsAlert(final Activity activity, String title, String message,
                                                String okButton, String dontShowAgain) {
        final PreferencesHolder preferences = new PreferencesHolder(activity);
        if (preferences.getBoolean(KEY_SKIP_PROTECTED_APPS, false)) {
            return;
        }
        final Intent intent = new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return;
        }
        final CheckBox dontShow = new CheckBox(activity);
        dontShow.setText(dontShowAgain);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(dontShow)
                .setPositiveButton(okButton, (dialog, which) -> {
                    if (dontShow.isChecked()) {
                        preferences.putBoolean(KEY_SKIP_PROTECTED_APPS, true);
                    }
                    activity.startActivity(intent);
                })
                .setOnCancelListener(dialog -> {
                    if (dontShow.isChecked()) {
                        preferences.putBoolean(KEY_SKIP_PROTECTED_APPS, true);
                    }
                })
                .show();
    }
}
