/*
 * Starts OutgoingCallActivity from the application context when a call is under way, or when the
 * incoming intent asks to ignore phone state. handleIntent hands the check to the main thread,
 * reads the call state through the telephonyManager field, and passes the incoming extras on to
 * the activity.
 */
package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.fenberex.dialmyapp.activities.OutgoingCallActivity;

public class StartProfileIfCallInProgress extends Subsystem {
    /**
     * Must be set before the posted task runs; if it is null or getCallState throws, idle stays
     * false and the activity is started anyway.
     */
    public TelephonyManager telephonyManager;

    public StartProfileIfCallInProgress(Context application) {
        super(application, "StartProfileIfCallInProgress");
    }

    public StartProfileIfCallInProgress(Context application, String name) {
        super(application, name);
    }

    @Override
    public void handleIntent(final Intent intent) {
        BaseApplication.logInfo("StartProfileIfCallInProgress in handleIntent");
        // The check and the launch run later on the main thread, so handleIntent returns at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                final Intent activityIntent = new Intent(application, OutgoingCallActivity.class);
                BaseApplication.logInfo("StartProfileIfCallInProgress in run");
                boolean idle = false;
                try {
                    idle = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
                } catch (Exception e) {
                    logError("getCallState: " + e.getLocalizedMessage());
                }
                boolean ignorePhoneState = intent.getBooleanExtra("ignorePhoneState", false);
                if (idle && !ignorePhoneState) {
                    return;
                } else {
                    BaseApplication.logInfo("StartProfileIfCallInProgress not idle");
                    activityIntent.putExtras(intent.getExtras());
                    // These two extras are put after the copied ones, so they replace any values
                    // of the same name that the incoming intent carried.
                    activityIntent.putExtra("state", 0);
                    activityIntent.putExtra("ignoreOpenAfterDelay", true);
                    // NEW_TASK is required because the activity is started from a context that is
                    // not an activity.
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    application.startActivity(activityIntent);
                    BaseApplication.logInfo("StartProfileIfCallInProgress finish");
                }
            }
        });
    }
}
