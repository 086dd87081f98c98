/*
 * Base for reporters that keep a saved data string and a last-update time in preferences and run
 * on a periodic WorkManager job. The job's period comes from an interval saved from the server, or
 * else from the subclass default. The constructor loads that interval into updateInterval, and a
 * change to the interval or to the charging requirement re-posts the periodic job with the update
 * policy. A forced intent clears the saved state, sets forceReport and runs the parent's report.
 */
package org.fenberex.dialmyapp.app;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ValueReportingSubsystem extends ReportingSubsystem {

    public final String savedDataKey;
    public final String lastUpdateKey;
    public long updateInterval;
    /**
     * Set to true by reportIfForced just before the parent's report runs.
     */
    public final AtomicBoolean forceReport = new AtomicBoolean(false);
    public static Long defaultUpdatePeriod = TimeUnit.DAYS.toMillis(2);

    public static Long getDefaultUpdatePeriod() {
        return defaultUpdatePeriod;
    }

    /**
     * A rate limit: with the default one-hour minimum and a last pass 30 minutes ago, this returns
     * false, while after 65 minutes it stores the current time and returns true. A first call
     * (stored time 0) passes, and so does any call that throws. synchronized stops two concurrent
     * callers from both passing.
     */
    public synchronized boolean checkUpdatePeriod() {
        try {
            long minUpdatePeriod = preferences.getLong(name + "_minUpdatePeriod", AlarmManager.INTERVAL_HOUR);
            long lastdateTime = preferences.getLong(name + "_newlastupdate", 0);
            long timeDiff = System.currentTimeMillis() - lastdateTime;
            if (timeDiff < minUpdatePeriod) {
                BaseApplication.logInfo(name + " update cancel. minimal update period is not passed yet");
                return false;
            } else {
                preferences.putLong(name + "_newlastupdate", System.currentTimeMillis());
            }
        } catch (Throwable exc){
            BaseApplication.logInfo("exception in udpatePeriod mechanism " + exc.getMessage());
        }
        return true;
    }

    public ValueReportingSubsystem(Context application, String name, String intentName) {
        super(application, name, intentName);
        loadUpdateInterval();
        lastUpdateKey = name + "_lastUpdate";
        savedDataKey = name + "_savedData";
    }

    /**
     * The argument is unboxed for the comparison, so it must not be null. The job is re-posted
     * only when the stored flag changes, and the update policy makes createPeriodicJob read the
     * new charging flag under the same key name.
     */
    public void changeRequiresCharging(Boolean requiresCharging) {
        boolean old = requiresCharging(name);
        if (requiresCharging != old) {
            setRequiresCharging(requiresCharging);
            WakeUpServiceJob.postPeriodicJobWithUpdate(name, updateInterval, new Bundle(), true, application);
        }
    }

    public boolean requiresCharging(String name) {
        return preferences.getBoolean(name + "_requires_charging", false);
    }

    public void loadUpdateInterval() {
        updateInterval = getUpdateInterval(name);
    }

    /**
     * Compares the stored interval with the cached one, so the periodic job is re-posted only
     * after the saved value has changed.
     */
    public void rescheduleIfIntervalChanged() {
        long currentInterval = getUpdateInterval(name);
        if (currentInterval != updateInterval) {
            loadUpdateInterval();
            WakeUpServiceJob.postPeriodicJobWithUpdate(name, updateInterval, new Bundle(), true, application);
        }
    }

    public void clearSavedData() {
        preferences.putString(savedDataKey, "");
        preferences.putLong(lastUpdateKey, 0L);
    }

    @Override
    public void tryReport() {
    }

    public abstract Long getDefaultInterval();

    /**
     * Update interval for the reporter, as saved from the server, or the default interval.
     */
    public Long getUpdateInterval(String name) {
        Long savedUpdatePeriod = preferences.getLong("UPDATE_INTERVAL_FROM_SERVER_" + name, getDefaultInterval());
        return savedUpdatePeriod;
    }

    @Override
    public void handleIntent(Intent intent) {
        logInfo(".handleIntent()");
        boolean force = intent.getBooleanExtra("force", false);
        reportIfForced(force);
    }

    /**
     * The delay adds a random share of up to coef times the interval. With a 60-minute interval
     * and coef 0.2 it falls between 60 and 72 minutes, for example 66 minutes when Math.random()
     * returns 0.5.
     */
    public void scheduleNextUpdate() {
        float coef = application.getPreferences().getFloat("DMA_KEY_UPDATE_PERIOD_RANDOM_PART_COEF_VRS", 0.2f);
        long delay = (long) (updateInterval * (1f+coef*Math.random()));
        logInfo("Scheduling next update in " + delay / (60 * 1000) + " min");
        scheduleUpdateAt(System.currentTimeMillis() + delay,false);
    }

    public void saveDataAndScheduleUpdate(String savedData, long lastUpdateTime) {
        preferences.putString(savedDataKey, savedData);
        preferences.putLong(lastUpdateKey, lastUpdateTime);

        float coef = application.getPreferences().getFloat("DMA_KEY_UPDATE_PERIOD_RANDOM_PART_COEF_VRS", 0.2f);
        long delay = (long) (updateInterval * (1f+coef*Math.random()));
        logInfo("Scheduling next update in " + delay / (60 * 1000) + " min");
        // The delay is counted from lastUpdateTime rather than from now, so an update time in the
        // past brings the next update earlier.
        scheduleUpdateAt(lastUpdateTime + delay,false);
    }

    public void setRequiresCharging(Boolean requiresCharging) {
        preferences.putBoolean(name + "_requires_charging", requiresCharging);
    }

    @Override
    public void onPackageReplaced() {
        reportIfForced(false);
    }

    @Override
    public void onStartup(){
        super.onStartup();
    }

    public void scheduleUpdateAt(long newTime, boolean full) {
        final Bundle extras = new Bundle();
        extras.putBoolean("force", full);
    }

    /**
     * Does nothing when force is false. Otherwise it calls the parent's tryReport directly,
     * skipping the empty override in this class.
     */
    public void reportIfForced(boolean force) {
        if (force) {
            logInfo("try send update");
            clearSavedData();
            forceReport.set(true);
            super.tryReport();
        }
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        preferences.putLong(lastUpdateKey, lastUpdateTime);
    }

    @Override
    public void scheduleUpdateWhenNetworkNotAvailable() {
        scheduleNextUpdate();
    }
}
