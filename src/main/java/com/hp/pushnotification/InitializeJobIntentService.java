/*
 * Background job that applies stored location and user configuration for PushManager, then calls
 * its initialize step. If fine or coarse location permission is granted, it either registers fused
 * location updates or removes them, depending on whether smart retail is enabled. The update
 * intervals come from stored preferences, and fixes go to PushManager's pending intent. It then
 * compares the stored user id with the current one to flag changed credentials. The previous and
 * current ids, plus app, SDK and config values, are written to stored properties and to
 * PushManager's in-memory Properties. Those Properties are saved in a finally block, geofence
 * properties are reloaded, and initialize runs last on every path.
 */
package com.hp.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;

public class InitializeJobIntentService extends JobIntentService {
    private static final String TAG = "HP_InitializeJIS";

    /**
     * Job id 818 must stay constant for every enqueue of this class and differ from other
     * JobIntentService ids in the app, such as 9 used by LocationUpdatesIntentService.
     */
    public static void enqueueWork(Context context, Intent intent) {
        Log.d(TAG, "enqueueWork");
        enqueueWork(context, InitializeJobIntentService.class, 818, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        Log.d(TAG, "onHandleWork");

        // Recupero l'oggetto context
        final Context context = PushManager.getInstance().getContext();

        // Either permission is enough; with neither, location setup is skipped entirely and only
        // the configuration steps below run.
        int hasReadLocationPermission = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int hasReadCoarseLocationPermission = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Se ho i permessi di accesso alla posizione, avvio il servizio di tracking della posizione.
        if (hasReadLocationPermission == PackageManager.PERMISSION_GRANTED || hasReadCoarseLocationPermission == PackageManager.PERMISSION_GRANTED) {

            // Any failure in location setup, such as a stored interval that is not a number, is
            // only logged, so the configuration steps below still run.
            try {

                FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

                // So se sono abilitato ad utilizzare smart retail per poter avviare quindi il servizio per il geofence, altrimenti fermo la ricezione aggiornamenti della posizione
                // perché tanto non mi servono.
                if (PushManager.getInstance().checkEnableSmartRetail()) {

                    // Stored values are milliseconds kept as strings; defaults are 21600000 (6 h),
                    // 18000000 (5 h) and 86400000 (24 h). A non-numeric value makes Long.parseLong
                    // throw into the catch below.
                    String UPDATE_INTERVAL = PushManager.getInstance().getPreferences(context).getString("updateInterval", "21600000");
                    String FASTEST_UPDATE_INTERVAL = PushManager.getInstance().getPreferences(context).getString("fastestUpdateInterval", "18000000");
                    String MAX_WAIT_TIME = PushManager.getInstance().getPreferences(context).getString("maxWaitTime", "86400000");

                    Log.d(TAG, "init UPDATE_INTERVAL: " + UPDATE_INTERVAL);
                    Log.d(TAG, "init FASTEST_UPDATE_INTERVAL: " + FASTEST_UPDATE_INTERVAL);
                    Log.d(TAG, "init MAX_WAIT_TIME: " + MAX_WAIT_TIME);

                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(Long.parseLong(UPDATE_INTERVAL));
                    mLocationRequest.setFastestInterval(Long.parseLong(FASTEST_UPDATE_INTERVAL));
                    // 100 is the Play Services value for high-accuracy priority.
                    mLocationRequest.setPriority(100);
                    // With the defaults, a 24 h max wait over a 6 h interval lets up to four fixes
                    // be batched into one delivery.
                    mLocationRequest.setMaxWaitTime(Long.parseLong(MAX_WAIT_TIME));

                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, PushManager.getInstance().getLocationUpdatePendingIntent(context));

                } else {
                    // With smart retail off, updates registered for this pending intent are
                    // removed, so no further fixes are delivered to it.
                    mFusedLocationClient.removeLocationUpdates(PushManager.getInstance().getLocationUpdatePendingIntent(context));
                }
            } catch (Exception e)
            {
                Log.e(TAG, "Errore: " +e.getMessage());
            }
        }


        try {

            SharedPreferences prefs = PushManager.getInstance().getPreferences(context);
            // The empty default means no earlier user, so a first run is treated as unchanged
            // credentials.
            String old_user_id = prefs.getString("user_id", "");

            // Example: stored "u1" and current "u2" flags a change; stored "" never does, whatever
            // the current id is.
            if (old_user_id != null && !PushManager.getInstance().getUserID().equals(old_user_id)
                    && !old_user_id.equals("")) {

                // Credentials changed
                PushManager.getInstance().setCredentialsChanged(true);
                Log.d(TAG, "Changed login credentials, clearing previous login credentials");

                // With a push id, it logs out and then stores the same id again, so the
                // registration is kept. Without one, initialize runs here and again at the end of
                // this method.
                if (PushManager.getInstance().getPushnotificationID() != null) {
                    PushManager.getInstance().logout();
                    PushManager.getInstance().storeRegistrationId(context, PushManager.getInstance().getPushnotificationID());
                } else {
                    PushManager.getInstance().initialize();
                }
            } else {
                // Credentials not changed
                PushManager.getInstance().setCredentialsChanged(false);
            }

            // The previous id (empty on a first run) is kept under olduser_id next to the new
            // user_id.
            PushManager.getInstance().storeProperty(context, "olduser_id", old_user_id);
            PushManager.getInstance().storeProperty(context, "user_id", PushManager.getInstance().getUserID());
            // Records the class name of the PushManager context object, whatever type that is.
            PushManager.getInstance().storeProperty(context, "main_activity", context.getClass().getName());
            PushManager.getInstance().storeProperty(context, "app_id", PushManager.getInstance().getAppId());
            PushManager.getInstance().storeProperty(context, "application.groupName", PushManager.getInstance().getAppGroupKey());
            PushManager.getInstance().storeProperty(context, "config.url", PushManager.getInstance().getConfigServerUrl());



            // These ids go both to stored preferences and to the in-memory Properties, so the save
            // in the finally block persists them as well.
            if (PushManager.getInstance().getSDKApplicationId() != null) {
                PushManager.getInstance().storeProperty(context, "sdk_app_id", PushManager.getInstance().getSDKApplicationId());
                PushManager.getInstance().storeProperty(context, "app_id", PushManager.getInstance().getAppId());
                PushManager.getInstance().getProperties().setProperty("app_id", PushManager.getInstance().getAppId());
                PushManager.getInstance().getProperties().setProperty("sdk_app_id", PushManager.getInstance().getSDKApplicationId());
            }

            if (PushManager.getInstance().getDefaultNotificationIcon() != null) {
                PushManager.getInstance().storeProperty(context, "default_notification_icon", PushManager.getInstance().getDefaultNotificationIcon());
            }

            PushManager.getInstance().setSdkInstance(PushManager.getInstance().getSdkInstance());
            // If getSdktype() is null, toString throws here. The catch then sets DAT_WEB, and
            // every step from here to storeGeofencesconfigurationProperties is skipped.
            Log.d(TAG, "Stored SdkType :" + PushManager.getInstance().getSdktype().toString());
            PushManager.getInstance().storeProperty(context, "sdk.type", PushManager.getInstance().getSdktype().name());
            PushManager.getInstance().getProperties().setProperty("sdk.type", PushManager.getInstance().getSdktype().name());

            Log.d(TAG, "Storing properties REG_ID " + PushManager.getInstance().getPushnotificationID());

            // Properties does not accept null values, so the registration id is written only once
            // it is known.
            if (PushManager.getInstance().getPushnotificationID() != null)
                PushManager.getInstance().getProperties().setProperty("registration_id", PushManager.getInstance().getPushnotificationID());
            else
                Log.d(TAG, "REG_ID not set: still anavailable ");

            // Replaces the in-memory Properties with the result of addSavedProperties before the
            // geofence configuration is stored.
            PushManager.getInstance().setProperties(PushUtilities.addSavedProperties(PushManager.getInstance().getProperties()));
            PushManager.getInstance().storeGeofencesconfigurationProperties();
        } catch (Exception e) {
            if (PushManager.getInstance().getSdktype() == null) {
                PushManager.getInstance().setSdktype(PushUtilities.SDK_MANAGED.DAT_WEB);
            }
            Log.w(TAG, "Exception retrieved in detecting configuration", e);
        } finally {
            // Runs after success or failure, so whatever reached the in-memory Properties is
            // saved; an IOException is only logged.
            try {
                PushUtilities.saveProperties(PushManager.getInstance().getProperties());
            } catch (IOException e) {
                Log.d(TAG, e.getMessage(), e);
            }
        }
        // Geofence properties are reloaded only after the save above has run.
        try {
            PushManager.getInstance().geofenceProperties = PushUtilities.getSavedGeofenceProperties();
        } catch (Exception e)
        {
            // ignored: geofence properties stay as they were
        }

        // Reached on every path, including after an exception in the configuration block.
        PushManager.getInstance().initialize();
    }
}
