package com.hp.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.hp.pushnotification.data.model.GeofenceLocation;
import com.hp.pushnotification.data.model.GeofenceStatus;

import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Listener for geofence transition changes.
 * <p>
 * Receives geofence transition events from Location Services in the form of an Intent containing the transition type and
 * geofence id(s) that triggered the transition.
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService {

    /**
     * Kept at 23 characters, the tag length limit that older Android releases enforce for Log
     * calls.
     */
    String TAG = "HP_GeofenceTransitionsI";

    /**
     * enqueueWork needs the same job id on every call for this class, and the id must not clash
     * with other JobIntentService classes in the app.
     */
    private static final int JOB_ID = 119;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueGeofenceWork(Context context, Intent intent) {

        // The literal repeats TAG because this static method cannot read the instance field.
        Log.d("HP_GeofenceTransitionsI", "enqueueWork");
        enqueueWork(context, GeofenceTransitionsJobIntentService.class, JOB_ID, intent);
    }


    /**
     * JobIntentService runs this on a background thread, one work item at a time. mainContext is
     * set first because getStoredProperty and storeProperty below are given it.
     */
    @Override
    protected void onHandleWork(Intent intent) {


        Log.d("HP_GeofenceTransitionsI", "onHandleWork");

        // set main context
        PushManager.getInstance().mainContext = this;

        Gson gson = new Gson();

        // First, get the Geofencing.API event from the Intent object.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Handling errors
        if (geofencingEvent.hasError()) {

            Log.e(TAG, geofencingEvent.getErrorCode() + "");
            // Only error code 1000 triggers a new location request; other errors are just logged.
            if (geofencingEvent.getErrorCode() == 1000){

                // request a new location update
                FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

                LocationRequest mLocationRequest = new LocationRequest();
                mLocationRequest.setNumUpdates(1);
                mLocationRequest.setPriority(100);

                // Results go to PushManager's PendingIntent rather than to a callback in this
                // service, which returns right after the request.
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, PushManager.getInstance().getLocationUpdatePendingIntent(this));

            }

        } else {

            // Get the transition type.
            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // Get the geofence that were triggered
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            try {

                // reinitialize properties if lost value
                if (PushManager.getInstance().geofenceProperties == null) {
                    PushManager.getInstance().geofenceProperties = PushUtilities.getSavedGeofenceProperties();
                }

                // REGENERATE GEOFENCELOCATIONS COLLECTION
                if (PushManager.getInstance().geofenceLocations == null || PushManager.getInstance().geofenceLocations.size() == 0) {
                    if (PushManager.getInstance().geofenceProperties.get("storedGeofences") != null) {
                        PushUtilities.retrieveGeofencesFromJson(PushManager.getInstance().geofenceProperties.get("storedGeofences").toString());
                    } else {
                        PushUtilities.retrieveGeofencesFromJson(PushManager.getInstance().getStoredProperty("storedGeofences", PushManager.getInstance().mainContext));
                    }
                }

                // cache current location
                PushManager.getInstance().currentLocation = geofencingEvent.getTriggeringLocation();

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }


            try {

                // This service only stores statuses and sends outer-location activities; it does
                // no Bluetooth, internal geofence or beacon handling.
                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {

                    // store geofence status from geofence id
                    String geofenceStatus = null;
                    // These are declared outside the loop, but they are read only when the current
                    // geofence has a stored status, and that status reassigns them first.
                    GeofenceStatus geofenceStatusCache = null;

                    // initialize diffInMillies
                    long diffInMillies = 0;

                    Log.d(TAG, "ENTER GEOFENCE INIT");

                    for (Geofence geofence : triggeringGeofences) {

                        Log.d(TAG, "ENTER GEOFENCE " + geofence.getRequestId());

                        // get geofence status from shared preferences
                        geofenceStatus = PushManager.getInstance().getStoredProperty("GEOFENCE_STATUS_" + geofence.getRequestId(), PushManager.getInstance().mainContext);

                        // read the cached status and its age
                        if (geofenceStatus != null) {
                            // The stored value must parse as GeofenceStatus JSON. If parsing
                            // throws, the outer catch ends handling of the remaining geofences.
                            geofenceStatusCache = gson.fromJson(geofenceStatus, GeofenceStatus.class);

                            diffInMillies = new Date().getTime() - geofenceStatusCache.b.getTime();

                            Log.d(TAG, "ENTER GEOFENCE " + geofence.getRequestId() + "; STORED STATUS: " + geofenceStatusCache.a + "; DATE: " + geofenceStatusCache.b + "; diffInMillies:" + diffInMillies);
                        } else {
                            Log.d(TAG, "ENTER GEOFENCE " + geofence.getRequestId() + "; NOT IN CACHE");
                        }

                        // skip if geofence is already stored in "ENTER" state since no more than one day
                        if (geofenceStatus != null && (geofenceStatusCache == null || geofenceStatusCache.a.equals("ENTER") && diffInMillies < 86400000L)) {
                            // Since && binds tighter than ||, this skips when parsing gave null,
                            // or when the same state is stored and diffInMillies is below
                            // 86400000 ms (one day). A different stored state, or no stored value,
                            // always proceeds.
                            continue;
                        }

                        Log.d(TAG, "ENTER GEOFENCE CONFIRMED IN " + geofence.getRequestId());

                        // create GeofenceStatus ENTER
                        GeofenceStatus geofenceStatusToStore = new GeofenceStatus("ENTER");

                        //store geofence status "ENTER" as geofenceId property
                        PushManager.getInstance().storeProperty(PushManager.getInstance().mainContext, "GEOFENCE_STATUS_" + geofence.getRequestId(), gson.toJson(geofenceStatusToStore));

                        //update current static properties ENTER
                        Properties props = PushManager.getInstance().getProperties();
                        // The same JSON goes to the preference and to the in-memory properties, so
                        // both hold the same status.
                        props.put("GEOFENCE_STATUS_" + geofence.getRequestId(), gson.toJson(geofenceStatusToStore));
                        PushUtilities.saveProperties(PushUtilities.addSavedProperties(props));

                        // Only outer location ids are matched here; an internal geofence id finds
                        // nothing and sends no activity.
                        for (GeofenceLocation geofenceLoc : PushManager.getInstance().geofenceLocations) {

                            if (geofence.getRequestId().equals(geofenceLoc.getGeofenceId())) {

                                geofenceLoc.setActive(true);

                                Log.d(TAG, "SENDING SENDACTIVITY FOR EXTERNAL ENTERING GEOFENCE: " + geofence.getRequestId());
                                PushUtilities.smartRetailSendActivity(geofenceLoc, PushUtilities.OBJECT_TYPES.geofence, PushUtilities.INTENT_ACTION_TYPES.ENTER);
                            }
                        }
                    }

                    // if not GEOFENCE_TRANSITION_ENTER
                } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                    Log.d(TAG, "EXIT GEOFENCE INIT");

                    // store geofence status from geofence id
                    String geofenceStatus = null;
                    GeofenceStatus geofenceStatusCache = null;

                    // initialize diffInMillies
                    long diffInMillies = 0;

                    for (Geofence geofence : triggeringGeofences) {

                        Log.d(TAG, "EXIT GEOFENCE " + geofence.getRequestId());

                        // get geofence status from shared preferences
                        geofenceStatus = PushManager.getInstance().getStoredProperty("GEOFENCE_STATUS_" + geofence.getRequestId(), PushManager.getInstance().mainContext);

                        // read the cached status and its age
                        if (geofenceStatus != null) {
                            geofenceStatusCache = gson.fromJson(geofenceStatus, GeofenceStatus.class);

                            diffInMillies = new Date().getTime() - geofenceStatusCache.b.getTime();

                            Log.d(TAG, "EXIT GEOFENCE " + geofence.getRequestId() + "; STORED STATUS: " + geofenceStatusCache.a + "; DATE: " + geofenceStatusCache.b + "; diffInMillies:" + diffInMillies);
                        } else {
                            Log.d(TAG, "EXIT GEOFENCE " + geofence.getRequestId() + "; NOT IN CACHE");
                        }

                        // skip if geofence is already stored in "EXIT" state since no more than one day
                        if (geofenceStatus != null && (geofenceStatusCache == null || geofenceStatusCache.a.equals("EXIT") && diffInMillies < 86400000L)) {
                            // Same rule as for ENTER: a repeated EXIT within one day
                            // is skipped.
                            continue;
                        }

                        Log.d(TAG, "EXIT GEOFENCE CONFIRMED IN " + geofence.getRequestId());

                        // create GeofenceStatus EXIT
                        GeofenceStatus geofenceStatusToStore = new GeofenceStatus("EXIT");

                        //store geofence status "EXIT" as geofenceId property
                        PushManager.getInstance().storeProperty(PushManager.getInstance().mainContext, "GEOFENCE_STATUS_" + geofence.getRequestId(), gson.toJson(geofenceStatusToStore));

                        //update current static properties EXIT
                        Properties props = PushManager.getInstance().getProperties();
                        props.put("GEOFENCE_STATUS_" + geofence.getRequestId(), gson.toJson(geofenceStatusToStore));
                        PushUtilities.saveProperties(PushUtilities.addSavedProperties(props));

                        // RELOAD_GEOFENCE is a reserved id. Its status is still stored above, but
                        // its exit reloads the area instead of matching locations.
                        if (geofence.getRequestId().equals("RELOAD_GEOFENCE")) {

                            Log.d(TAG, "EXIT RELOAD_GEOFENCE");

                            //reload geofence area after exiting this
                            PushManager.getInstance().reloadGeofenceArea();

                        } else {

                            // detect current external geofence
                            for (GeofenceLocation geofenceLoc : PushManager.getInstance().geofenceLocations) {

                                // check geofenceLoc is the right one with geofence is outside
                                if (geofence.getRequestId().equals(geofenceLoc.getGeofenceId())) {

                                    // mark as deactivate external geofence
                                    geofenceLoc.setActive(false);

                                    Log.d(TAG, "SENDING EXIT ACTIVITY FOR EXTERNAL GEOFENCE" + geofence.getRequestId());
                                    PushUtilities.smartRetailSendActivity(geofenceLoc, PushUtilities.OBJECT_TYPES.geofence, PushUtilities.INTENT_ACTION_TYPES.EXIT);
                                }
                            }
                        }
                    }


                }

            } catch (Exception e) {
                // Statuses stored before the failure stay stored, and the remaining triggering
                // geofences are not processed.
                Log.e(TAG, e.getMessage(), e);
            }

        }
    }
}
