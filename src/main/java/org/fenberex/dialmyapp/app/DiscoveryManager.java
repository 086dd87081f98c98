package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Tells the version of the host package the SDK runs in.
 */
public class DiscoveryManager extends Subsystem {

    public DiscoveryManager(Context context) {
        super(context, "DiscoveryManager");
    }

    private PackageInfo packageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public String getBuildNumber() {
        return String.valueOf(getVersionCode());
    }
}
