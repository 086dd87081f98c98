/*
 * Receives broadcasts and either handles them at once or hands them to a job, depending on two
 * flags in the default shared preferences whose defaults come from the build config. handleIntent
 * logs the intent and drops it when DMA is stopped or interception is off. Otherwise it passes the
 * intent to the application's ReceivingManager. intentToString renders action, data and extras as
 * text for logging.
 */
package org.fenberex.dialmyapp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.fenberex.dialmyapp.api.DMAController;
import org.fenberex.dialmyapp.userdata.Constants;
import org.fenberex.dialmyapp.webview.BuildConfig;

public final class AppReceiver extends BroadcastReceiver {

    public static String intentToString(Intent intent) {
        // A null intent is logged as an empty string.
        if(intent==null){
            return "";
        }

        try {
            StringBuilder result = new StringBuilder();
            result.append("action: ");
            result.append(intent.getAction());
            result.append(" data: ");
            result.append(intent.getDataString());
            result.append(" extras: ");
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    result.append(key);
                    result.append("=");
                    result.append(intent.getExtras().get(key));
                    result.append(" ");
                }
            }
            return result.toString();
        } catch (Throwable ignored) {
            // Any failure while reading the intent, such as while unpacking extras, discards the
            // partly built text and returns "".
            BaseApplication.i("catch in intentToString" + ignored);
        }

        return "";
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Decision table: with the job flag off, every intent is handled inline. With it on,
        // ACTION_NEW_OUTGOING_CALL is handled inline only when "dma_use_job_for_new_outgoing_call"
        // is false; every other case is posted as a job. For example: job flag on, outgoing-call
        // flag false, an outgoing call arrives, and it is handled synchronously.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dma_use_job_for_receiver", BuildConfig.USE_JOB_FOR_RECEIVER)) {
            if (!
                    PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("dma_use_job_for_new_outgoing_call", BuildConfig.USE_JOB_FOR_NEW_OUTGOING_CALL)
                    && Intent.ACTION_NEW_OUTGOING_CALL.equalsIgnoreCase(intent.getAction())
                    ) {
                BaseApplication.i("executing action=" + intent.getAction() + "synchronously");
                handleIntent(context, intent);
                BaseApplication.i("finish executing action=" + intent.getAction() + "synchronously");

            } else {
                // The job id is the action followed by the current time in milliseconds, so two
                // posts of one action get different ids unless they fall in the same millisecond.
                // A null action gives the prefix "null".
                WakeUpServiceJob.postIntentJob(intent.getAction() + System.currentTimeMillis(), intent, context, false);
            }
        } else {
            handleIntent(context, intent);
        }
    }

    public final void handleIntent(Context context, Intent intent) {
        try {
            BaseApplication.i("@AppReceiver action: " + intent.getAction() + " intent:" + AppReceiver.intentToString(intent));

            // Stopped is checked first; even with interception on, a stopped DMA drops every
            // intent.
            if (DMAController.getStoppedState(context)) {
                return;
            } else if (!DMAController.getStoredInterceptingState(context)) {
                return;
            }
            BaseApplication application = InjectingRef.getApplicationInstance(context);
            if (application == null) {
                return;
            }
            // Both branches make the same dispatch call; listed BROADCAST_ACTIONS only add an
            // extra log line.
            if (Constants.BROADCAST_ACTIONS.contains(intent.getAction())) {
                BaseApplication.i("@AppReceiver action is processed. ALWAYS_HANDLING_ACTIONS");
                application.get(ReceivingManager.class).dispatchReceive(this, intent);
            } else {
                application.get(ReceivingManager.class).dispatchReceive(this, intent);
            }
        } catch (Throwable ignored) {
            // Every error is caught and logged at info level, so onReceive never throws.
            BaseApplication.i("catch in AppReceiver" + ignored);
        }
    }
}
