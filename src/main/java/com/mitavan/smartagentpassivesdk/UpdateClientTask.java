/*
 * WorkManager worker that reports the client's status to a scheduler endpoint. It builds a flat
 * string map from the "type" and "cause" inputs, stored SDK preferences, a GMT timestamp, and the
 * current permission, battery-optimization and usage-access states. The map is posted as JSON
 * through SmartAgentHttp.postWithAuth. Only when the response body contains "SUCCESS" are those
 * states saved into the SDK's shared preferences. Failures in the post and storage steps are
 * swallowed, and the method returns success whether or not the post worked.
 */
package com.mitavan.smartagentpassivesdk;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class UpdateClientTask extends Worker {

    public final Context context;
    /**
     * Both are copied from the input data on each doWork, and either may be null when the input
     * omits it.
     */
    public String statusType;
    public String statusCause;

    public UpdateClientTask(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public final Result doWork() {
        // Unlike statusCause, which is added only when non-null, statusType goes into the map even
        // when the "type" input is missing and it is null.
        statusType = this.getInputData().getString("type");
        statusCause = this.getInputData().getString("cause");
        String bodyResponse;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "updateClientStatus");
        map.put("statusType", statusType);
        if (statusCause != null) {
            map.put("statusCause", statusCause);
        }
        map.put("idClient", SdkUtils.getStringPref(context, "SDK_idClient"));
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, and GMT fixes the time
        // zone; the text has dots between hour, minute and second.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = dateFormat.format(new Date());
        map.put("timestamp", timestamp);
        map.put("moduleEnabled", SdkUtils.getStringPref(context, "SDK_moduleEnabled"));
        // The stored int is turned into text by concatenation; for example, 3 becomes "3".
        map.put("configVersion", "" + (SdkUtils.getIntPref(context, "SDK_version")));
        // appVersion is a fixed string, not read from the package.
        map.put("appVersion", "30");
        int API = Build.VERSION.SDK_INT;

        map.put("locationFinePermission", context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "Y" : "N");
        map.put("locationCoarsePermission", context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "Y" : "N");
        // ACCESS_BACKGROUND_LOCATION exists only from API 29 (Q); below that, the fine-location
        // grant is reported as the background state.
        if (API >= Build.VERSION_CODES.Q) {
            map.put("locationBackgroundPermission", context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED ? "Y" : "N");
        } else {
            map.put("locationBackgroundPermission", context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "Y" : "N");
        }
        map.put("telephonyPermission", context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? "Y" : "N");
        map.put("callLogPermission", context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED ? "Y" : "N");
        // A failure getting PowerManager or checking the exemption only leaves
        // "ignoreBatteryOptimization" out of the map.
        try {
            PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
            map.put("ignoreBatteryOptimization", powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) ? "Y" : "N");
        } catch (Exception ignored) {
        }
        AppOpsManager appOps = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all
        // report "N".
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
        map.put("appUsagePermission", granted ? "Y" : "N");

        SdkUtils.sendLog(context, "CONFIG", "UpdateClientTask", "Send Status");

        try {
            // postWithAuth returns a map even on failure; without a body the lookup gives null,
            // which the check below handles.
            HashMap responseMap = SmartAgentHttp.postWithAuth(this.context, "https://qoemobile.example:10900/agent/scheduler/interface.php", new Gson().toJson(map));
            bodyResponse = (String) responseMap.get("bodyResponse");
            // This is a substring match, so any body containing "SUCCESS" anywhere passes.
            if (bodyResponse != null && bodyResponse.contains("SUCCESS")) {
                // Store the permission states that were reported successfully
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Each state is checked again here rather than reused from the map, so a
                    // permission that changed during the request is stored in its new state.
                    String backgroundGranted = context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED ? "Y" : "N";
                    // Each apply() updates the in-memory preferences at once and writes to disk
                    // asynchronously.
                    SharedPreferences.Editor backgroundEditor = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE).edit();
                    backgroundEditor.putString("SDK_locationBackgroundPermission", backgroundGranted);
                    backgroundEditor.apply();
                } else {
                    String backgroundGranted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "Y" : "N";
                    SharedPreferences.Editor backgroundEditor = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE).edit();
                    backgroundEditor.putString("SDK_locationBackgroundPermission", backgroundGranted);
                    backgroundEditor.apply();
                }
                String fineGranted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "Y" : "N";
                SharedPreferences.Editor fineEditor = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE).edit();
                fineEditor.putString("SDK_locationFinePermission", fineGranted);
                fineEditor.apply();
                String coarseGranted = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "Y" : "N";
                SharedPreferences.Editor coarseEditor = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE).edit();
                coarseEditor.putString("SDK_locationCoarsePermission", coarseGranted);
                coarseEditor.apply();
                String telephonyGranted = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? "Y" : "N";
                SharedPreferences.Editor telephonyEditor = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE).edit();
                telephonyEditor.putString("SDK_telephonyPermission", telephonyGranted);
                telephonyEditor.apply();
                String callLogGranted = context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED ? "Y" : "N";
                SharedPreferences.Editor callLogEditor = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE).edit();
                callLogEditor.putString("SDK_callLogPermission", callLogGranted);
                callLogEditor.apply();
                // As in the report, a PowerManager failure skips only this one stored value.
                try {
                    PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
                    String batteryIgnored = powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) ? "Y" : "N";
                    SharedPreferences.Editor batteryEditor = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE).edit();
                    batteryEditor.putString("SDK_ignoreBatteryOptimization", batteryIgnored);
                    batteryEditor.apply();
                } catch (Exception ignored) {
                }
                // Usage access is recomputed the same way, and only MODE_ALLOWED is stored as "Y".
                AppOpsManager appOps2 = (AppOpsManager)
                        context.getSystemService(Context.APP_OPS_SERVICE);
                int mode2 = appOps2.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), context.getPackageName());
                boolean granted2 = mode2 == AppOpsManager.MODE_ALLOWED;
                SharedPreferences.Editor usageEditor = context.getSharedPreferences("com.mitavan.smartagentpassivesdk_preferences", Context.MODE_PRIVATE).edit();
                usageEditor.putString("SDK_appUsagePermission", granted2 ? "Y" : "N");
                usageEditor.apply();
            }
        } catch (Exception ignored) {
        }


        // This is reached after any swallowed exception in the post or storage steps, so
        // WorkManager does not retry a failed post.
        return Result.success();

    }

}
