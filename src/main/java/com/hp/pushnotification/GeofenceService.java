/*
 * Builds the GeofencingRequest that registers geofences for the nearest stored locations.
 * getGeofencingRequest first sorts PushManager's shared geofenceLocations list in place by
 * ascending distance, which changes its order for every other reader. It then turns up to 99
 * entries into enter/exit geofences and marks each one as subscribed. When more entries remain, it
 * adds a single RELOAD_GEOFENCE circle around the current location and stops. Null is returned
 * when nothing was added, when there is no current location and the list has more than 99 entries,
 * or on any exception.
 */
package com.hp.pushnotification;

import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.hp.pushnotification.data.model.GeofenceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeofenceService {

    private static String TAG = "HP_GeofenceService";

    private com.google.android.gms.common.api.GoogleApiClient googleApiClient;

    /**
     * Returns null rather than throwing on failure, so the result must be checked before it is
     * used.
     */
    public static GeofencingRequest getGeofencingRequest() {
        try {
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

            // INITIAL_TRIGGER_ENTER makes the system report an enter transition right away for
            // geofences the device is already inside when they are added.
            builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
            Geofence _geoFence = null;
            List<Geofence> geofenceList = new ArrayList<>();

            int i = 0;
            // Sorts in place from lowest to highest distance
            Collections.sort(PushManager.getInstance().geofenceLocations, new Comparator<GeofenceLocation>() {
                @Override
                public int compare(GeofenceLocation o1, GeofenceLocation o2) {
                    // Equal distances compare as 0, so ties keep their earlier relative order
                    // because Collections.sort is stable.
                    return o1.getDistance() > o2.getDistance() ? +1 : o1.getDistance() < o2.getDistance() ? -1 : 0;
                }
            });

            if (PushManager.getInstance().currentLocation != null) {
                Log.d(TAG, "Current Location: " + PushManager.getInstance().currentLocation.getLongitude() + " - " + PushManager.getInstance().currentLocation.getLatitude());
            } else {
                Log.d(TAG, "Current Location is null");
            }

            // Without a location, only lists of at most 99 entries pass, because the reload
            // geofence needs currentLocation and is built only when a 100th entry exists. For
            // example, 150 entries with no location go to the else branch.
            if (PushManager.getInstance().currentLocation != null || (PushManager.getInstance().geofenceLocations.size() <= 99)) {

                Log.d(TAG, "GEOFENCIES SIZE OVERALL: " + PushManager.getInstance().geofenceLocations.size());

                for (GeofenceLocation geofenceLocation : PushManager.getInstance().geofenceLocations) {
                    // At most the 99 nearest geofences plus one reload geofence around the current location are registered
                    try {
                        // i counts only geofences built without an exception, so an entry that
                        // throws is skipped and does not use up one of the 99 slots.
                        if (i < 99) {
                            // The request id is the location's id. The 10000 ms responsiveness
                            // lets the system delay alerts by up to ten seconds.
                            _geoFence = new Geofence.Builder().setRequestId(geofenceLocation.getId())
                                    .setCircularRegion(geofenceLocation.getLocation().getLatitude(), geofenceLocation.getLocation().getLongitude(), geofenceLocation.getRadius())
                                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                                    .setNotificationResponsiveness(10000).build();

                            geofenceList.add(_geoFence);

                            i++;

                            geofenceLocation.setSubscribed(true);

                            Log.d(TAG, "Subscribed to Geofence " + geofenceLocation.getId() + " with long: " + geofenceLocation.getLongitude() + " with lat: " +
                                    geofenceLocation.getLatitude() + " with radius " + geofenceLocation.getRadius() + " and distance:" + geofenceLocation.getDistance());
                        } else if (i == 99) {
                            // The reload circle is centred on the current location, with a radius
                            // of the 100th entry's distance minus 2000. For example, 12000 gives
                            // 10000. When that is not positive, the 100th entry's distance is used.
                            float reloadRadius = (float) PushManager.getInstance().geofenceLocations.get(99).getDistance() - 2000.0F;
                            if (reloadRadius <= 0) {
                                reloadRadius = (float) PushManager.getInstance().geofenceLocations.get(99).getDistance();
                            }
                            // Reaching this branch means the list holds more than 99 entries, so
                            // the guard above ensures currentLocation is not null here.
                            _geoFence = new Geofence.Builder().setRequestId("RELOAD_GEOFENCE")
                                    .setCircularRegion(PushManager.getInstance().currentLocation.getLatitude(),
                                            PushManager.getInstance().currentLocation.getLongitude(), reloadRadius)
                                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                                    .setNotificationResponsiveness(10000).build();

                            geofenceList.add(_geoFence);

                            Log.d(TAG, "Subscribed to RELOAD_GEOFENCE with long: " + PushManager.getInstance().currentLocation.getLongitude() +
                                    " with lat: " + PushManager.getInstance().currentLocation.getLatitude() + " with radius " + reloadRadius);
                            i++;
                            // Ending the loop here means entries past this point are neither
                            // registered nor marked as subscribed, which keeps the total at 100
                            // geofences.
                            break;
                        }
                    } catch (Exception e) {
                        // A failure on one entry is logged and the loop goes on to the next entry.
                        Log.d(TAG, e.getMessage(), e);
                    }
                }

                // An empty list returns null instead of calling build(), because the builder
                // rejects a request with no geofences.
                if (geofenceList.size() > 0) {
                    builder.addGeofences(geofenceList);

                    Log.d(TAG, "************************************************************************* " + geofenceList.size() + " GEOFENCES ADDED **************************************");
                }
                else {
                    Log.d(TAG, "NO GEOFENCIES TO ADD");
                    return null;
                }

                return builder.build();
            } else {
                Log.d(TAG, "Localizzazione corrente non disponibile e lista di geofence superiore al limite: necessario ordinamento... skipping");

                Log.d(TAG, "NO GEOFENCIES TO ADD");
                return null;
            }
        } catch (Exception e) {
            Log.d(TAG, "Eccezione in fase di aggiunta delle geofences");
            Log.d(TAG, e.getMessage(), e);
        }

        return null;
    }
}
