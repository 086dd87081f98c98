/*
 * Public entry points of the SDK. They enable or disable the module, schedule login, collection
 * and export work through WorkManager, and store or clear the JWT in SecurePrefs. The scheduling
 * calls return at once, and the workers run later on WorkManager threads.
 */
package com.mitavan.smartagentpassivesdk;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class SmartAgentAPI {

    //-------------------
    // ENABLE API
    // -------------------
    public void enable(Context context){

        SdkUtils.enableModule(context);

    }
    //-------------------
    // DISABLE API
    // -------------------
    public void disable(Context context){

        SdkUtils.disableModuleByApi(context);

    }

    //-------------------
    // INITIALIZE API
    // -------------------
    public void initialize(Context context){

        // This is a plain enqueue, not unique work, so each call schedules another LoginWorker run
        // with INITIALIZE set to true.
        Data.Builder data = new Data.Builder()
                .putBoolean("INITIALIZE",true);
        OneTimeWorkRequest loginWorkRequest = new OneTimeWorkRequest.Builder(LoginWorker.class)
                .setInputData(data.build())
                .build();
        WorkManager.getInstance(context).enqueue(loginWorkRequest);


    }
    //-------------------
    // COLLECT API
    // -------------------
    public void collect(Context context){

        Data.Builder data = new Data.Builder();

        OneTimeWorkRequest collectWorkRequest = new OneTimeWorkRequest.Builder(MainWorker.class)
                .setInputData(data.build())
                .build();

        // With KEEP, a call made while a "CollectWorkerUnique" run is still pending or running is
        // dropped, rather than queued or replacing it.
        WorkManager.getInstance(context).enqueueUniqueWork("CollectWorkerUnique", ExistingWorkPolicy.KEEP, collectWorkRequest);

    }

    //---------------
    // SET TOKEN API
    //--------------
    public void setToken(Context context,  String jwt, long expTimestamp) {
        // The token and its expiration are written through two separate SecurePrefs instances, and
        // expTimestamp is stored as given.
        new SecurePrefs(context).putString("SDK_jwt", jwt);
        new SecurePrefs(context).setJwtExpiration(expTimestamp);
    }

    //---------------
    // DELETE TOKEN API
    //--------------
    public void deleteToken(Context context) {
        // Clearing writes a null token and an expiration of -1.
        new SecurePrefs(context).putString("SDK_jwt", null);
        new SecurePrefs(context).setJwtExpiration(-1L);
    }

    //---------------
    // SET TOKEN API (without expiration, only reports an error)
    //--------------
    public void setToken(Context context,  String jwt) {
        // This overload stores nothing and only sends an error log, so hasToken's answer is
        // unchanged.
        SdkUtils.sendErrorLog(context, "SmartAgentAPI", "setToken ERROR", null);
    }

    //---------------
    // HAS TOKEN API
    //--------------
    public boolean hasToken(Context context) {
        // Reads the raw preference directly, so any non-null stored string counts as a token,
        // whatever its expiration.
        return new SecurePrefs(context).prefs.getString("SDK_jwt", null) != null;
    }

    //---------------
    // EXPORT API
    //--------------
    public void export(Context context) {

        // Exponential backoff from 30 seconds applies only when ExportWorker asks for a retry,
        // giving delays of about 30, 60 and 120 seconds; KEEP drops calls while an export is
        // pending.
        OneTimeWorkRequest exportWorkRequest = new OneTimeWorkRequest.Builder(ExportWorker.class)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
                .build();

        WorkManager.getInstance(context)
                .enqueueUniqueWork("ExportWorkerUnique", ExistingWorkPolicy.KEEP, exportWorkRequest);
    }
    //---------------
    // TEST API
    //--------------
    public void test(Context context) {
    }

    //-------------------------
    // GETDEVICEID API
    // ----------------------
    public String getDeviceID(Context context) {

        // Reads the same "SDK_idClient" preference as getIdClient, so both methods return the same
        // value.
        return SdkUtils.getStringPref(context, "SDK_idClient");

    }

    //-------------------------
    // GETIDCLIENT API
    // ----------------------
    public String getIdClient(Context context) {

        return SdkUtils.getStringPref(context, "SDK_idClient");

    }
}
