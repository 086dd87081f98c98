package org.fenberex.dialmyapp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.apache.cordova.CordovaPlugin;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

/**
 * Makers that stop apps from starting on their own (autostart managers): finds the maker's
 * settings screen and opens it once for the user.
 */
public class AutoStartHelper {
    public static final String KEY_EVER_REQUESTED = "DMA_autostart_ever_requested";

    private static final ComponentName[] AUTO_START_SCREENS = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"),
    };

    /** The maker's autostart screen, or null when the device has none. */
    public static Intent findAutoStartIntent(Context context) {
        PackageManager pm = context.getPackageManager();
        for (ComponentName component : AUTO_START_SCREENS) {
            Intent intent = new Intent().setComponent(component);
            if (!pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                return intent;
            }
        }
        return null;
    }

    public static boolean isAutoStartDetected(Context context) {
        return findAutoStartIntent(context) != null;
    }

    public static boolean hasEverRequested(Context context) {
        return new PreferencesHolder(context).getBoolean(KEY_EVER_REQUESTED, false);
    }

    private static void markRequested(Context context) {
        new PreferencesHolder(context).putBoolean(KEY_EVER_REQUESTED, true);
    }

    /**
     * Opens the autostart screen. newTask starts it in its own task; markRequested records it so
     * hasEverRequested turns true.
     */
    public static boolean simpleRequestAutoStart(Activity activity, boolean newTask, boolean markRequested) {
        Intent intent = findAutoStartIntent(activity);
        if (intent == null) {
            return false;
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            BaseApplication.i("AutoStartHelper: " + e.getMessage());
            return false;
        }
        if (markRequested) {
            markRequested(activity);
        }
        return true;
    }

    /**
     * Opens the autostart screen for the plugin; the return comes to its onActivityResult with
     * requestCode. Recorded as requested unless onlyIfNeverRequested finds it was already.
     */
    public static boolean requestAutoStartWithOnResult(CordovaPlugin plugin, int requestCode, boolean onlyIfNeverRequested) {
        Activity activity = plugin.cordova.getActivity();
        if (onlyIfNeverRequested && hasEverRequested(activity)) {
            return false;
        }
        Intent intent = findAutoStartIntent(activity);
        if (intent == null) {
            return false;
        }
        markRequested(activity);
        plugin.cordova.startActivityForResult(plugin, intent, requestCode);
        return true;
    }
}
