/*
 * Static helpers that put work for DialMyAppWorker and DialMyAppIntentWorker into WorkManager,
 * keyed by a subsystem name. One-time and intent jobs share the tag "one_time_start_" plus the
 * name, while periodic jobs use the bare name as both tag and unique work name, and the cancel
 * methods target these tags. The post methods run job creation on the main thread, either directly
 * or through a Handler. The create methods then check hasActiveJob, turn a Bundle into input Data,
 * read constraint flags from PreferencesHolder and enqueue. Failures are logged and swallowed, so
 * callers get no error signal.
 */
package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

public class WakeUpServiceJob {

    public CountDownLatch latch = new CountDownLatch(0);
    public String pendingAction = null;

    public static void startPeriodicJob(String action, long initialDelay, long period, Bundle extras, boolean updateExisting, Context context) {
        createPeriodicJob(action, initialDelay, period, extras, updateExisting, context);
    }

    public static void startOneTimeJob(String action, long milliseconds, long maxDelayVal, Bundle extras, Context context) {
            createOneTimeJob(action, milliseconds, maxDelayVal, extras, context);
    }

    public static void startIntentJob(final String action, final Intent intent, final Context context, final boolean skipIfExists) {
            createIntentJob(action, intent, context, skipIfExists);
    }

    public static void cancelOneTimeJob(String action, Context context) {
        try {
            WorkManager workManager = getWorkManager(context);
            // Only one-time and intent jobs carry this prefixed tag, so periodic work for the same
            // name keeps running.
            workManager.cancelAllWorkByTag("one_time_start_" + action);
        } catch (Throwable e) {
            BaseApplication.logInfo("WakeUpServiceJob exception: " + e);
        }
    }

    /**
     * Stops a pending wake-up of the subsystem: its one-time job and an alarm set by older versions.
     */
    public static void cancelInWakeupService(String action, Context context) {
        cancelOneTimeJob(action, context);
        BaseApplication.cancelWakeup(action, context);
    }

    public static void cancelJob(String action, Context context) {
        try {
            WorkManager workManager = getWorkManager(context);
            // Periodic jobs are tagged with the bare name, so this cancels them but not the
            // prefixed one-time jobs.
            workManager.cancelAllWorkByTag(action);
        } catch (Throwable e) {
            BaseApplication.logInfo("WakeUpServiceJob exception: " + e);
        }
    }


    /**
     * Copies only String, Boolean, Double, Integer, Long and String[] values; keys that hold other
     * types or null are dropped.
     */
    public static Data buildJobData(Bundle extras, String action) {
        final Data.Builder builder = new Data.Builder();
        // send force extra by def
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object val = extras.get(key);
                if (val instanceof String)
                    builder.putString(key, (String) val);
                if (val instanceof Boolean)
                    builder.putBoolean(key, (Boolean) val);
                if (val instanceof Double)
                    builder.putDouble(key, (Double) val);
                if (val instanceof Integer)
                    builder.putInt(key, (Integer) val);
                if (val instanceof Long)
                    builder.putLong(key, (Long) val);
                if (val instanceof String[])
                    builder.putStringArray(key, (String[]) val);
            }
        }
        // Written after the loop, so these two keys replace any "force" or "action" value taken
        // from extras.
        builder.putBoolean("force", true);
        builder.putString("action", action);
        return builder.build();
    }

    /**
     * The no-argument getInstance throws when WorkManager has not been initialized; the fallback
     * then initializes it with a default Configuration. The result is still null if both attempts
     * fail, so callers must handle null.
     */
    public static WorkManager getWorkManager(Context context) {
        WorkManager workManager = null;
        try {
            workManager = WorkManager.getInstance();
        } catch (Throwable e){
            // do nothing
        }
        if (workManager == null) {
            try {
                // not initialized yet, initialize it manually
                WorkManager.initialize(context, new Configuration.Builder().build());
                workManager = WorkManager.getInstance();
            } catch (Throwable e){
                // do nothing
            }
            BaseApplication.logInfo("WorkManager getInstance() returned null, now: " + workManager);
        }
        return workManager;
    }


    // returns true if the last job with this tag is running or enqueued, or if it cannot be checked
    public static boolean hasActiveJob(String action, Context context) {
        WorkManager workManager = getWorkManager(context);
        if (workManager == null) return true;
        final Future<List<WorkInfo>> statuses;
        statuses = workManager.getWorkInfosByTag(action);
        try {
            // On the main thread the wait is capped at 200 ms; on other threads it blocks until
            // WorkManager answers. A timeout falls through to the final return true.
            List<WorkInfo> workInfoList = (Looper.myLooper() == Looper.getMainLooper()) ? statuses.get(200, TimeUnit.MILLISECONDS) : statuses.get();
            // An empty list leaves this false, so a name that was never scheduled reports no
            // active job.
            boolean active = false;
            for (WorkInfo workInfo : workInfoList) {
                WorkInfo.State state = workInfo.getState();
                active = state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED;
            }
            return active;
        } catch (ExecutionException e) {
            e.printStackTrace();
            // An error counts as active, so callers skip creating a job when the state is unknown.
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return true;
        } catch (TimeoutException e) {
            BaseApplication.logInfo("TimeoutException in get statuses tag=" + action);
            e.printStackTrace();
        }
        return true;
    }


    /**
     * intent.getExtras() is null when the intent has no extras. An empty bundle is used in that
     * case.
     */
    public static void createIntentJob(String action, Intent intent, Context context, final boolean skipIfExists) {
        try {
            WorkManager workManager = getWorkManager(context);
            if (workManager == null) {
                throw new IllegalStateException("WorkManager is null");
            }
            // Checks the same prefixed tag that createOneTimeJob uses, so a pending one-time job
            // for this action also blocks an intent job, and the other way round.
            if (skipIfExists && hasActiveJob("one_time_start_" + action, context))
            {
                BaseApplication.logInfo("WorkManager job already exists action=" + "one_time_start_" + action);
                return;
            }
            BaseApplication.logInfo("WakeUpServiceJob workmanager create action=" + "one_time_start_" + action);
            Bundle bundle = intent.getExtras();
            if (bundle == null) bundle = new Bundle();
            // The intent's action, data URI, type and package are carried as extras so the worker
            // can read them. The data key is set only when a URI exists, and a null type or
            // package is later dropped by buildJobData.
            bundle.putString("intent_action", intent.getAction());
            if (intent.getData() != null)
                bundle.putString("intent_data", intent.getData().toString());
            bundle.putString("intent_type", intent.getType());
            bundle.putString("intent_package", intent.getPackage());
            Data data = buildJobData(bundle, action);
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DialMyAppIntentWorker.class)
                    .addTag("one_time_start_" + action)
                    .setInitialDelay(10, TimeUnit.MILLISECONDS)
                    .setInputData(data)
                    .build();

            workManager.enqueue(workRequest);
        } catch (Throwable e) {
            BaseApplication.logInfo("WakeUpServiceJob exception: " + e);
        }
    }

    public static void postOneTimeJob(final String name, final long milliseconds, final long maxDelayVal, final Bundle extras, final Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Creation always happens on the main thread, directly when already there and otherwise
        // through a posted task, so hasActiveJob waits there at most 200 ms.
        if ((Looper.myLooper() != null) && Looper.myLooper().equals(Looper.getMainLooper()))
            createOneTimeJob(name, milliseconds, maxDelayVal, extras, context);
        else
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startOneTimeJob(name, milliseconds, maxDelayVal, extras, context);
                }
            });
    }

    /**
     * Zero delay and an empty bundle; buildJobData still adds force=true and the action.
     */
    public static void startJob(String name, Context context) {
        postOneTimeJob(name, 0, 0, new Bundle(), context);
    }

    public static void startJobWithBundle(String name, Bundle extras, Context context) {
        postOneTimeJob(name, 0, 0, extras, context);
    }


    public static void postIntentJob(String name, final Intent intent, final Context context, final boolean skipIfExists) {
        final String action = name;
        final Handler handler = new Handler(Looper.getMainLooper());
        if ((Looper.myLooper() != null) && Looper.myLooper().equals(Looper.getMainLooper()))
            createIntentJob(action, intent, context, skipIfExists);
        else
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startIntentJob(action, intent, context, skipIfExists);
                }
            });
    }

    public static void createOneTimeJob(String name, long milliseconds, long maxDelayVal, Bundle extras, Context context) {
        boolean connected = false;
        try {
            WorkManager workManager = getWorkManager(context);
            if (workManager == null) {
                throw new IllegalStateException("WorkManager is null");
            }

            // There is no skip flag here: any running or enqueued job under the prefixed tag
            // causes the new request to be dropped, even if its delay or extras differ.
            if (hasActiveJob("one_time_start_" + name, context))
            {
                BaseApplication.logInfo("WorkManager job already exists action=" + "one_time_start_" + name);
                return;
            }

            BaseApplication.logInfo("WakeUpServiceJob workmanager create action=" + "one_time_start_" + name);
            Data data = buildJobData(extras, name);
            WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> workRequestBuilder =
                    new OneTimeWorkRequest.Builder(DialMyAppWorker.class)
                            .setInitialDelay(milliseconds, TimeUnit.MILLISECONDS)
                            .addTag("one_time_start_" + name)
                            .setInputData(data);
            // Reads a flag for this name under the prefixed key; when it is true the job waits for
            // a connected network, otherwise the constraints builder stays empty.
            connected = new PreferencesHolder(context).getBoolean("one_time_start_" + name + "_network_type_connected", false);
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            if (connected) {
                constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            } else {
                workRequestBuilder.setConstraints(Constraints.NONE);
            }
            workRequestBuilder.setConstraints(constraintsBuilder.build());
            workManager.enqueue(workRequestBuilder.build());

        } catch (Throwable e) {
            BaseApplication.logInfo("WakeUpServiceJob exception: " + e);
        }
    }

    /**
     * Never replaces an existing periodic job, because updateExisting is false and KEEP is used.
     */
    public static void startPeriodicJobDefault(String jobClass, long millis, long period, Bundle extras, Context context) {
        postPeriodicJob(jobClass, millis, period, extras, false, context);
    }

    public static void postPeriodicJob(String name, final long millis, final long period, final Bundle extras, final boolean updateExisting, final Context context) {
        final String jobClass = name;
        final Handler handler = new Handler(Looper.getMainLooper());
        if ((Looper.myLooper() != null) && Looper.myLooper().equals(Looper.getMainLooper()))
            createPeriodicJob(jobClass, millis, period, extras, updateExisting, context);
        else
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startPeriodicJob(jobClass, millis, period, extras, updateExisting, context);
                }
            });
    }

    public static void postPeriodicJobWithPeriod(String name, long period, Bundle extras, Context context) {
        postPeriodicJob(name, 0, period, extras, false, context);
    }

    public static void postPeriodicJobWithUpdate(String name, long period, Bundle extras, boolean updateExisting, Context context) {
        postPeriodicJob(name, 0, period, extras, updateExisting, context);
    }


    /**
     * period is in milliseconds, and WorkManager raises any period below its 15-minute minimum; a
     * millis of 0 means no initial delay.
     */
    public static void createPeriodicJob(String name, long millis, long period, Bundle extras, boolean updateExisting, Context context) {

        try {
            WorkManager workManager = getWorkManager(context);
            // When a job is active and updateExisting is true, control falls through and the job
            // is enqueued again with UPDATE.
            boolean hasActive = hasActiveJob(name, context);
            if (hasActive && !updateExisting) {
                BaseApplication.logInfo("WorkManager job already exists action=" + name);
                return;
            }
            BaseApplication.logInfo("WakeUpServiceJob create action=" + name);
            Data data = buildJobData(extras, name);
            PeriodicWorkRequest.Builder builder =
                    new PeriodicWorkRequest.Builder(DialMyAppWorker.class, period, TimeUnit.MILLISECONDS)
                            .setInputData(data)
                            .addTag(name);
            boolean requiresCharging = false;
            boolean networkTypeConnected = false;
            boolean networkTypeMetered = false;
            if (millis != 0) {
                builder.setInitialDelay(millis, TimeUnit.MILLISECONDS);
            }
            // The constraint flags are read from preferences on each call, so a change takes
            // effect only when the job is enqueued again with UPDATE.
            requiresCharging = new PreferencesHolder(context).getBoolean(name + "_requires_charging", false);
            networkTypeConnected = new PreferencesHolder(context).getBoolean(name + "_network_type_connected", false);
            networkTypeMetered = new PreferencesHolder(context).getBoolean(name + "_network_type_metered", false);
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            if (requiresCharging) {
                constraintsBuilder.setRequiresCharging(true);
            }
            if (networkTypeConnected) {
                constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            }
            // Set after CONNECTED, so if both flags are true the job requires a metered network.
            if (networkTypeMetered) {
                constraintsBuilder.setRequiredNetworkType(NetworkType.METERED);
            }
            if (!requiresCharging && !networkTypeConnected && !networkTypeMetered) {
                builder.setConstraints(Constraints.NONE);
            }
            builder.setConstraints(constraintsBuilder.build());
            // The name is also the unique work name. UPDATE replaces the existing request's
            // settings, while KEEP leaves an existing job untouched and enqueues only when none
            // exists.
            if (updateExisting) {
                workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.UPDATE, builder.build());
            } else {
                workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP, builder.build());
            }
        } catch (Throwable e) {
            BaseApplication.logInfo("WakeUpServiceJob exception: " + e);
        }
    }
}
