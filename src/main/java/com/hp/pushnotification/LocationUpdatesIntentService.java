/*
 * Background job that, when location permission is granted, requests fused location updates using
 * the stored interval settings, delivered to PushManager's pending intent. It then reads the last
 * known location asynchronously, so geofence retrieval can start before the first batch arrives.
 */
package com.hp.pushnotification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationUpdatesIntentService extends JobIntentService {

    public static void enqueueWork(Context context, Intent intent) {
        // Job id 9 must stay fixed for this class and differ from 818, used by
        // InitializeJobIntentService.
        enqueueWork(context, LocationUpdatesIntentService.class, 9, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        // Check for permission to access location
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Reached only with fine or coarse permission; otherwise the job ends without making
            // any request.
            PushManager.getInstance().mainContext = getApplicationContext();

            // Same keys and millisecond defaults (6 h, 5 h, 24 h) as InitializeJobIntentService.
            // There is no try here, so a non-numeric stored value makes parseLong throw out of
            // onHandleWork.
            String UPDATE_INTERVAL = PushManager.getInstance().getPreferences(getApplicationContext()).getString("updateInterval", "21600000");
            String FASTEST_UPDATE_INTERVAL = PushManager.getInstance().getPreferences(getApplicationContext()).getString("fastestUpdateInterval", "18000000");
            String MAX_WAIT_TIME = PushManager.getInstance().getPreferences(getApplicationContext()).getString("maxWaitTime", "86400000");

            Log.d("HP_LocationUpdateIS", "UPDATE_INTERVAL: " + UPDATE_INTERVAL);
            Log.d("HP_LocationUpdateIS", "FASTEST_UPDATE_INTERVAL: " + FASTEST_UPDATE_INTERVAL);
            Log.d("HP_LocationUpdateIS", "MAX_WAIT_TIME: " + MAX_WAIT_TIME);

            LocationRequest mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(Long.parseLong(UPDATE_INTERVAL));
            mLocationRequest.setFastestInterval(Long.parseLong(FASTEST_UPDATE_INTERVAL));
            // 100 is the Play Services value for high-accuracy priority.
            mLocationRequest.setPriority(100);
            mLocationRequest.setMaxWaitTime(Long.parseLong(MAX_WAIT_TIME));

            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
            // Updates are registered before the last-location lookup, so the subscription stands
            // whatever that lookup returns.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, PushManager.getInstance().getLocationUpdatePendingIntent(getApplicationContext()));

            // The Task result arrives later through a listener, possibly after onHandleWork has
            // returned. With a max wait of up to 24 h, this gives geofence retrieval a fix without
            // waiting for the first batch.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Null when no fix is known yet; geofences are then not retrieved until
                    // updates arrive through the pending intent.
                    if (location != null) {
                        PushManager.getInstance().currentLocation = location;
                        PushManager.getInstance().retrieveGeoFencesLocations();
                    } else {
                        Log.d("HP_LocationUpdateIS", "Location not available");
                    }
                }}).addOnFailureListener(new OnFailureListener() { @Override public void onFailure(Exception e) { Log.d("HP_LocationUpdateIS", "Error trying to get last GPS location"); e.printStackTrace();} });
        }
    }
}
