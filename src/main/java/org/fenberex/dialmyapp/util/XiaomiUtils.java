/*
 * Detects whether MIUI blocks this app from opening activities while it is in the background, and
 * sends the user to the MIUI permission editor when it does. A probe stores a JSON flag under
 * LaunchTransparentActivity.LAUNCH_FROM_BACKGROUND_FLAG. The flag holds a timestamp and an attempt
 * counter. The probe then launches LaunchTransparentActivity and, after a fixed delay, reads the
 * flag back on the calling thread's Looper. A restriction is reported when the flag is still
 * present, or when the counter has reached three. Instances come only from newInstance, and all
 * persistent state lives in PreferencesHolder, so separate instances share the same flags.
 */
package org.fenberex.dialmyapp.util;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.activities.LaunchTransparentActivity;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;
import org.fenberex.dialmyapp.webview.R;

public class XiaomiUtils {

    private String TAG = "XiaomiUtils";

    /**
     * Passed to NotificationManager.notify as the notification id, so each post replaces the
     * previous restriction notification instead of adding another.
     */
    public static int ID_XIAOMI_RESTRICTIONS_NOTIFICATION_CHANNEL = 62;

    /**
     * Preference key for the opt-in to the restriction notification; it reads as false when it was
     * never stored.
     */
    private String KEY_ALLOW_SHOW_RESTRICTIONS_DETECTED_NOTIFICATION =
            "KEY_ALLOW_SHOW_RESTRICTIONS_DETECTED_NOTIFICATION";

    /**
     * Probe delays in milliseconds: 2000 for startChecking, 4000 for startCheckingLong and 3000
     * for startCheckingWithAttempts.
     */
    private static long CHECKING_TIME = 2000;
    private static long CHECKING_TIME_LONG = 4000;
    private static long CHECKING_TIME_2 = 3000;

    /**
     * Preference key set to true once queryXiaomiOtherPermissions has actually started the
     * permission editor.
     */
    private static final String XIAOMI_PERMS_HAS_EVER_REQUESTED_MANUALLY =
            "XIAOMI_PERMS_HAS_EVER_REQUESTED_MANUALLY";

    /**
     * Threshold compared with the stored attempts counter; a counter of 3 or more counts as a
     * detected limitation.
     */
    private static final long ATTEMPTS_BEFORE_SHOW_XIAOMI_NOTIFICATION = 3;

    private void log_i(String msg) {
        BaseApplication.i(TAG + ": " + msg);
    }

    /**
     * Builds the MIUI permission-editor action with this package as its target; each caller
     * resolves it before use, because devices without that editor have no handler for the action.
     */
    private Intent prepareLaunchIntent(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }

    /**
     * Any failure while reading preferences is logged and reported as false.
     */
    public static boolean hasEverRequestedManually(Context context) {
        boolean result =
            false;
        try {
            result = new PreferencesHolder(context).getBoolean(XIAOMI_PERMS_HAS_EVER_REQUESTED_MANUALLY, false);
        } catch (Exception e) {
            BaseApplication.i("hasEverRequested: " + e.getLocalizedMessage());
        }
        return result;
    }

    public static void clearHasEverRequestedManually(Context context) {
        try {
            new PreferencesHolder(context).remove(XIAOMI_PERMS_HAS_EVER_REQUESTED_MANUALLY);
        } catch (Exception e) {
            BaseApplication.i("clearHasEverRequested: " + e.getLocalizedMessage());
        }
    }

    private static void saveEverRequestedFlag(Context context) {
        try {
            new PreferencesHolder(context).putBoolean(XIAOMI_PERMS_HAS_EVER_REQUESTED_MANUALLY, true);
        } catch (Exception e) {
            BaseApplication.i("saveEverRequestedFlag: " + e.getLocalizedMessage());
        }
    }

    public void queryXiaomiOtherPermissions(Context context, boolean showToast) {
        log_i("start queryXiaomiOtherPermissions");
        try {
            Intent intent = prepareLaunchIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager man = context.getPackageManager();
            List<ResolveInfo> infos = man.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // Nothing starts when no activity handles the action. The ever-requested flag is
            // written only after startActivity returns, so an exception also leaves the flag
            // unwritten.
            if (infos.size() > 0) {
                if (showToast) {
                    Toast.makeText(context, R.string.xiaomi_other_perms_toast, Toast.LENGTH_LONG).show();
                }
                context.startActivity(intent);
                saveEverRequestedFlag(context);
            }
        } catch (Exception e) {
            log_i("QueryXiaomiOtherPermissions: " + e.getLocalizedMessage());
        }
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The device counts as MIUI only when the manufacturer is Xiaomi and the security center's
     * autostart management activity resolves; any exception gives false.
     */
    private static boolean isMiuiDetected(Context context) {
        try {
            if (isXiaomi()) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() > 0) {
                    BaseApplication.i("isMiuiDetected");
                    return true;
                }
            }
        } catch (Exception e) {
            BaseApplication.i("isMiuiDetected: " + e.getLocalizedMessage());
        }
        BaseApplication.i("isMiui NOT Detected");
        return false;
    }

    /**
     * Returns null unless the MIUI check passes and the SDK level is at least 26 (Android 8.0), so
     * callers must null-check before using any instance method.
     */
    public static XiaomiUtils newInstance(Context context) {
        return isXiaomi() && isMiuiDetected(context)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                new XiaomiUtils() : null;
    }

    private XiaomiUtils() {}

    public void showNotificationXiaomiRestriction(Context context, boolean setFullScreenIntent) {
        try {
            // From Android 13, nothing is posted without the POST_NOTIFICATIONS grant; the method
            // logs and returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU /* 33 */) {
                if (!PermissionUtils.checkPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS)) {
                    BaseApplication.i("showNotificationXiaomiRestriction error: POST_NOTIFICATION is not granted");
                    return;
                }
            }

            log_i(TAG + ": showNotificationXiaomiRestriction");
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "org.fenberex.dialmyapp.app.start_page_from_background_channel");
            builder.setSmallIcon(R.drawable.xiaomi_restriction_notification_small_icon);

            Bitmap launcher = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.xiaomi_restriction_notification_large_icon);

            builder.setLargeIcon(launcher);

            builder.setContentTitle(context.getString(R.string.notification_backround_restriction_rationale_title));
            builder.setContentText(context.getString(R.string.notification_backround_restriction_rationale));

            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            builder.setVibrate(new long[0]);

            // CLEAR_TASK combined with NEW_TASK opens the editor in a fresh task when the
            // notification fires its intent.
            Intent intent = prepareLaunchIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PackageManager man = context.getPackageManager();
            List<ResolveInfo> infos = man.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // When the action has no handler, no notification is posted at all.
            if (infos.size() == 0) {
                log_i(TAG + ": NOT FOUND: miui.intent.action.APP_PERM_EDITOR");
                return;
            }

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Utils.getPendingIntentFlag());

            // Before Android 14 full-screen intents are always allowed
            boolean canUseIntent = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                canUseIntent = notificationManager.canUseFullScreenIntent();
                log_i("canUseFullScreenIntent: " + canUseIntent);
            }

            // A full-screen intent is used only when the caller asks for it and the platform
            // allows it; otherwise the editor opens when the notification is tapped.
            if (setFullScreenIntent && canUseIntent) {
                builder.setFullScreenIntent(pendingIntent, true);
            } else {
                builder.setContentIntent(pendingIntent);
            }
            notificationManager.notify(ID_XIAOMI_RESTRICTIONS_NOTIFICATION_CHANNEL, builder.build());
        } catch (Exception e) {
            log_i(TAG + ": showNotificationXiaomiRestriction: " + e.getLocalizedMessage());
        }
    }

    /**
     * Stores the opt-in read by isAllowedDisplayRestrictionDetectedNotification; forbid writes
     * false rather than removing the key.
     */
    public void allowDisplayRestrictionDetectedNotification(Context context) {
        new PreferencesHolder(context).putBoolean(KEY_ALLOW_SHOW_RESTRICTIONS_DETECTED_NOTIFICATION, true);
        log_i("allowDisplayRestrictionDetectedNotification");
    }

    public boolean isAllowedDisplayRestrictionDetectedNotification(Context context) {
        boolean result = new PreferencesHolder(context).getBoolean(KEY_ALLOW_SHOW_RESTRICTIONS_DETECTED_NOTIFICATION, false);
        log_i("isAllowedDisplayRestrictionDetectedNotification == " + result
                + ", flavour == sampleCarrier"
                );
        return result;
    }

    public void forbidDisplayRestrictionDetectedNotification(Context context) {
        log_i("forbidDisplayRestrictionDetectedNotification()");
        new PreferencesHolder(context).putBoolean(KEY_ALLOW_SHOW_RESTRICTIONS_DETECTED_NOTIFICATION, false);
    }

    /**
     * True while the probe flag holds any non-empty string, that is, setPreLaunchPageFlag stored
     * it and nothing has removed it since.
     */
    public boolean hasLaunchFromBackgroundFlag(Context context) {
        PreferencesHolder prefs = new PreferencesHolder(context);
        String s = prefs.getString(LaunchTransparentActivity.LAUNCH_FROM_BACKGROUND_FLAG, "");
        boolean result = !s.isEmpty();
        log_i("hasLaunchFromBackgroundFlag -> " + result);
        return result;
    }

    /**
     * Removing the key also resets the attempts counter, so the next probe stores attempts 1.
     */
    public void clearLaunchFromBackgroundFlag(Context context) {
        PreferencesHolder prefs = new PreferencesHolder(context);
        prefs.remove(LaunchTransparentActivity.LAUNCH_FROM_BACKGROUND_FLAG);
        log_i(LaunchTransparentActivity.LAUNCH_FROM_BACKGROUND_FLAG + " was cleared");
    }

    public interface OnCheckPreLaunchFlagListener {
        void onResult(boolean status);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this method must run on a thread that
     * has one. The flag is stored and the activity launched even when the listener is null. After
     * 2000 ms the result is true if the flag was not cleared in that time.
     */
    public void startChecking(Context context, OnCheckPreLaunchFlagListener listener) {
        log_i("Xiaomi restriction: Start checking");
        setPreLaunchPageFlag(context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(hasLaunchFromBackgroundFlag(context));
                }
            }
        }, CHECKING_TIME);
    }


    /**
     * Same probe as startChecking, with a 4000 ms wait before the flag is read.
     */
    public void startCheckingLong(Context context, OnCheckPreLaunchFlagListener listener) {
        log_i("Xiaomi restriction: Start checking");
        setPreLaunchPageFlag(context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(hasLaunchFromBackgroundFlag(context));
                }
            }
        }, CHECKING_TIME_LONG);
    }

    public interface OnCheckRunFromBgListener {
        void onLimitationDetected();
    }

    /**
     * The listener fires only when the counter has reached the threshold; otherwise no callback is
     * made. Example: starting with no flag, three calls with nothing clearing the flag store
     * attempts 1, 2 and 3, and only the third calls onLimitationDetected.
     */
    public void startCheckingWithAttempts(Context context,
                                          OnCheckRunFromBgListener listener) {
        log_i("Xiaomi restriction, with attempts: Start checking");
        setPreLaunchPageFlag(context);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (isLimitationDetected(context)) {
                        listener.onLimitationDetected();
                    }
                }
            }
        }, CHECKING_TIME_2);
    }

    /**
     * Reads the counter without changing it; an empty flag, a malformed flag or a flag without
     * attempts counts as zero.
     */
    public boolean isLimitationDetected(Context context) {
        PreferencesHolder prefs = new PreferencesHolder(context);

        String currentJson = prefs.getString(LaunchTransparentActivity.LAUNCH_FROM_BACKGROUND_FLAG, "");
        int currentAttemptsCount = getCurrentAttemptsCount(currentJson);
        log_i("checkRunFromBgFlag -> attempts to run from bg == " + currentAttemptsCount);
        if (currentAttemptsCount >= ATTEMPTS_BEFORE_SHOW_XIAOMI_NOTIFICATION) {
            return true;
        }
        return false;
    }

    /**
     * Writes the incremented count, so the stored value is one more than the value read; time is
     * the current epoch time in milliseconds, stored as a string.
     */
    private String prepareCheckFlagBody(int attemptsCount) {
        JSONObject object = new JSONObject();
        try {
            object.put("time", String.valueOf(new Date().getTime()));
            object.put("attempts", attemptsCount + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private int getCurrentAttemptsCount(String flagJson) {
        if (flagJson.isEmpty()) {
            return 0; // before first valid setting
        }
        // optInt gives 0 when attempts is missing or not numeric. Malformed JSON is logged and
        // also gives 0, so the next probe starts again at attempts 1.
        int value = 0;
        try {
            JSONObject object = new JSONObject(flagJson);
            value = object.optInt("attempts", 0);
        } catch (JSONException e) {
            log_i("getCurrentAttemptsCount " + e.getLocalizedMessage());
        }
        return value;
    }

    /**
     * The flag is written before the activity is started. NEW_TASK is needed because the context
     * passed in may not be an Activity.
     */
    private void setPreLaunchPageFlag(Context context) {
        PreferencesHolder prefs = new PreferencesHolder(context);

        String currentJson = prefs.getString(LaunchTransparentActivity.LAUNCH_FROM_BACKGROUND_FLAG, "");
        int currentAttemptsCount = getCurrentAttemptsCount(currentJson);

        String json = prepareCheckFlagBody(currentAttemptsCount);

        prefs.putString(LaunchTransparentActivity.LAUNCH_FROM_BACKGROUND_FLAG, json);
        log_i(LaunchTransparentActivity.LAUNCH_FROM_BACKGROUND_FLAG + " was stored");

        Intent intent = new Intent(context,
            LaunchTransparentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
