package org.fenberex.dialmyapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cordova.CordovaPlugin;

public class PermissionUtils {

    public static boolean checkPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Permissions the host's manifest asks for. */
    public static List<String> permissionsFromManifest(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return new ArrayList<>(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new ArrayList<>();
    }

    private static String[] missingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissionsFromManifest(context)) {
            if (!checkPermissionGranted(context, permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * True when every manifest permission is granted; otherwise asks for the missing ones and
     * returns false (the answer comes to onRequestPermissionsResult with requestCode).
     */
    public static boolean checkAllPermissions(Activity activity, int requestCode) {
        String[] missing = missingPermissions(activity);
        if (missing.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    /** Same for a plugin; the answer comes to its onRequestPermissionResult. */
    public static boolean checkAllPermissions(CordovaPlugin plugin, int requestCode) {
        String[] missing = missingPermissions(plugin.cordova.getActivity());
        if (missing.length == 0) {
            return true;
        }
        plugin.cordova.requestPermissions(plugin, requestCode, missing);
        return false;
    }
}
