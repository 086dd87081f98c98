/*
 * Handles fused location results broadcast under a fixed action: it publishes the newest fix and
 * the application context to PushManager, then asks it to retrieve geofences.
 */
package com.hp.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            String action = intent.getAction();

            // Any other action, or an intent that carries no LocationResult, is ignored.
            if ("com.hp.pushnotification.locationupdatespendingintent.action.PROCESS_UPDATES".equals(action)) {
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    // Only the last element, the most recent fix in LocationResult ordering, is
                    // used; earlier batched fixes are not read.
                    List locations = result.getLocations();
                    Log.d("HP_LocationUpdateBR","lat: " + ((Location) locations.get(locations.size()-1)).getLatitude() + ", long: " + ((Location) locations.get(locations.size()-1)).getLongitude());
                    PushManager.getInstance().mainContext = context.getApplicationContext();
                    PushManager.getInstance().currentLocation = (Location) locations.get(locations.size()-1);
                    PushManager.getInstance().retrieveGeoFencesLocations();

                }
            }
        }
    }
}
