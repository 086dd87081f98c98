/*
 * Processes geofence enter and exit events from Location Services on the IntentService worker
 * thread. For each triggering geofence, a per-geofence status ("ENTER" or "EXIT") is persisted,
 * and a repeated transition of the same kind is skipped. Matching outer locations and internal
 * geofences are marked active or inactive and reported through
 * PushUtilities.smartRetailSendActivity. Their beacons are added to, or removed from,
 * PushManager's shared activeBeacons list. Bluetooth handling goes through manageBlueTooth, and
 * the location scan service is restarted when beacons change. All shared state lives in the
 * PushManager singleton, whose mainContext is set first because every stored-property call below
 * uses it.
 */
package com.hp.pushnotification;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.hp.pushnotification.data.model.Beacon;
import com.hp.pushnotification.data.model.GeofenceLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Listener for geofence transition changes.
 * <p>
 * Receives geofence transition events from Location Services in the form of an Intent containing the transition type and
 * geofence id(s) that triggered the transition.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    String TAG = "HP_GeofenceTransitionsS";

    // Defines callbacks for service binding
    protected ServiceConnection mServerConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // Only logs; the IBinder passed in is not kept, so no calls are made on a bound
            // service from these callbacks.
            Log.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    /**
     * A constructor is required, and must call the super IntentService(String)
     * constructor with a name for the worker thread.
     */
    public GeofenceTransitionsIntentService() {
        // The name passed to super names the single worker thread, so onHandleIntent processes
        // queued intents one at a time, never concurrently.
        super("GeofenceTransitionsIntentService");
    }

    /**
     * Bluetooth management
     */
    public void manageBlueTooth(BluetoothAdapter ba) {
        //Manage Bluetooth
        try {

            //IF BLUETOOTH IS OFF AND AND APPLICATIONS ARE ACTIVE ON BLUETOOTH ENABLE THEM
            if (!ba.isEnabled()) {

                //check if properties have been loaded
                if (PushManager.getInstance().getProperties().size() != 0) {

                    //internal mechanism to start bluetooth
                    if (PushManager.getInstance().getProperties().getProperty("notifyBluetoothActivation") != null &&
                            PushManager.getInstance().getProperties().getProperty("notifyBluetoothActivation").equals("internal")) {

                        // check if there is a "last calling" value yet stored
                        if (PushManager.getInstance().getStoredProperty("notifyBluetoothActivationLastCall", PushManager.getInstance().mainContext) != null) {

                            //we can verify now if we can to call it now or not based on time
                            try {
                                // The last-call value is expected as epoch milliseconds, the
                                // format written below with String.valueOf(new Date().getTime());
                                // a value that new Long cannot parse throws and lands in the inner
                                // catch.
                                String lastCall = PushManager.getInstance().getProperties().getProperty("notifyBluetoothActivationLastCall");
                                Long lastCallLong = new Long(lastCall);
                                Long now = new Date().getTime();
                                String interval = PushManager.getInstance().getProperties().getProperty("notifyBluetoothActivation");
                                Long intervalLong = new Long(interval);

                                // The comparison is strictly greater. Example: last call 1000000,
                                // now 1600000, interval 500000 gives a difference of 600000 >
                                // 500000, so the notification is shown and 1600000 is stored. A
                                // difference of exactly 500000 shows nothing and keeps the old
                                // time.
                                if ((now - lastCallLong) > intervalLong) {
                                    //notify bluetooth is off
                                    PushUtilities.startupBluetootNotification(PushManager.getInstance().mainContext);
                                    //store new last calling
                                    PushManager.getInstance().storeProperty(PushManager.getInstance().mainContext, "notifyBluetoothActivationLastCall", String.valueOf(new Date().getTime()));
                                }

                            } catch (Exception ee) {
                                //is exception skip time management
                                PushUtilities.startupBluetootNotification(PushManager.getInstance().mainContext);
                            }

                        } else {

                            // store the new "last calling" time
                            PushManager.getInstance().storeProperty(PushManager.getInstance().mainContext, "notifyBluetoothActivationLastCall", String.valueOf(new Date().getTime()));

                            //notify bluetooth is off
                            PushUtilities.startupBluetootNotification(PushManager.getInstance().mainContext);
                        }
                    }

                    // "SO" mechanism to start bluetooth
                    if (PushManager.getInstance().getProperties().getProperty("notifyBluetoothActivation").equals("SO")) {
                        // BluetoothAdapter.enable() only begins turning the adapter on and returns
                        // at once, so the scan service start that follows does not wait for the
                        // adapter to be ready.
                        ba.enable();
                        PushUtilities.startBLTScanService();
                    }
                }
            } else {
                //Bluetooth is active
                PushUtilities.startBLTScanService();
            }

        } catch (Exception e) {
            // Any exception from the branches above is logged at debug level and swallowed, so
            // onHandleIntent carries on with the current geofence.
            Log.d(TAG, "Startup Bluetooth: " + e.getMessage());
        }
    }

    /**
     * Handles a geofence transition: updates the stored geofence status, sends the smart retail activities
     * and manages the bluetooth beacon scanning for the triggering geofences.
     *
     * @param intent the intent delivered by Location Services
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d(TAG, "onHandleIntent");

        // First, get the Geofencing.API event from the Intent object.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Handling errors
        if (geofencingEvent.hasError()) {

            // On error only the numeric code is logged; no status is stored and no activity is
            // sent for this intent.
            Log.e(TAG, geofencingEvent.getErrorCode() + "");

        } else {

            // found bluetooth beacons in geofence
            boolean activateLocationScanService = false;

            // set main context
            PushManager.getInstance().mainContext = this;

            // From here on PushManager.mainContext is this service, and every getStoredProperty
            // and storeProperty call below passes it as the Context.
            Log.d(TAG, ("get latitude from geofenceHandler " + geofencingEvent.getTriggeringLocation().getLatitude()));

            // Get the transition type.
            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // The adapter reference is fetched once for the whole event, but isEnabled() is
            // queried again at each check, so different geofences in one event can see different
            // states.
            BluetoothAdapter mBA = BluetoothAdapter.getDefaultAdapter();

            // Get the geofence that were triggered
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            // Both reloads run only when the in-memory value is missing or empty, so an already
            // populated geofenceLocations is never refreshed here; a failure is logged and
            // processing continues with whatever state exists.
            try {

                // reinitialize properties if lost value
                if (PushManager.getInstance().geofenceProperties == null) {
                    PushManager.getInstance().geofenceProperties = PushUtilities.getSavedGeofenceProperties();
                }

                // REGENERATE GEOFENCELOCATIONS COLLECTION
                if (PushManager.getInstance().geofenceLocations == null || PushManager.getInstance().geofenceLocations.size() == 0) {
                    // JSON held in geofenceProperties takes precedence; only when that key is
                    // absent is the copy in stored preferences read through mainContext.
                    if (PushManager.getInstance().geofenceProperties.get("storedGeofences") != null) {
                        PushUtilities.retrieveGeofencesFromJson(PushManager.getInstance().geofenceProperties.get("storedGeofences").toString());
                    } else {
                        PushUtilities.retrieveGeofencesFromJson(PushManager.getInstance().getStoredProperty("storedGeofences", PushManager.getInstance().mainContext));
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            PushUtilities.checkServiceIsRunning(LocationScanService.class.getName());

            // One try wraps both branches and the final scanner check, so an exception for one
            // geofence skips the remaining geofences of the event and the Bluetooth scanner check
            // at the end.
            try {

                // Only ENTER and EXIT are handled; any other transition type goes straight to the
                // Bluetooth scanner check after the branches.
                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {

                    // A triggering id can match an outer GeofenceLocation, the internal geofence
                    // of a location, or both, so the whole location list is scanned for every id.
                    for (Geofence geofence : triggeringGeofences) {

                        Log.d(TAG, "ENTER GEOFENCE " + geofence.getRequestId());

                        // get geofence status from shared preferences
                        String geofenceStatus = PushManager.getInstance().getStoredProperty("GEOFENCE_STATUS_" + geofence.getRequestId(), PushManager.getInstance().mainContext);

                        Log.d(TAG, "ENTER GEOFENCE " + geofence.getRequestId() + "; STORED STATUS: " + geofenceStatus);

                        // if geofence is already stored as in "ENTER" state
                        if (geofenceStatus != null) {
                            // A stored "ENTER" skips this id; a null (never seen) or "EXIT" status
                            // proceeds. Two consecutive ENTER events for the same id therefore
                            // send activities only once, until an EXIT is recorded.
                            if (geofenceStatus.equals("ENTER")) {
                                continue;
                            }
                        }

                        // The status is persisted before any activity is sent, so a later
                        // duplicate ENTER is skipped even if sending fails part way.
                        Log.d(TAG, "ENTER GEOFENCE CONFIRMED IN " + geofence.getRequestId());
                        //store geofence status "ENTER" as geofenceId property
                        PushManager.getInstance().storeProperty(PushManager.getInstance().mainContext, "GEOFENCE_STATUS_" + geofence.getRequestId(), "ENTER");

                        //update current static properties ENTER
                        Properties props = PushManager.getInstance().getProperties();
                        // The same key and value go into the in-memory Properties and are saved
                        // through addSavedProperties and saveProperties, keeping both stores in
                        // step with the preference written above.
                        props.put("GEOFENCE_STATUS_" + geofence.getRequestId(), "ENTER");
                        PushUtilities.saveProperties(PushUtilities.addSavedProperties(props));

                        // There is no break after a match; every location is checked, including
                        // for the internal-geofence test further down.
                        for (GeofenceLocation geofenceLoc : PushManager.getInstance().geofenceLocations) {

                            if (geofence.getRequestId().equals(geofenceLoc.getGeofenceId())) {

                                // The active flag is the in-memory marker that EXIT clears again
                                // with setActive(false).
                                geofenceLoc.setActive(true);

                                Log.d(TAG, "SENDING SENDACTIVITY FOR EXTERNAL ENTERING GEOFENCE: " + geofence.getRequestId());
                                // The plain geofence ENTER activity is sent for every matched
                                // outer location, whether or not Bluetooth is configured for it.
                                PushUtilities.smartRetailSendActivity(geofenceLoc, PushUtilities.OBJECT_TYPES.geofence, PushUtilities.INTENT_ACTION_TYPES.ENTER);

                                // Beacon and Bluetooth work for an outer location happens only
                                // when its blt flag is set.
                                if (geofenceLoc.isBltActive()) {

                                    Log.d(TAG, "START BLUETOOTH GEOFENCE EXTERNAL ACTIVATED :" + geofence.getRequestId());
                                    // activeBeacons is appended to, so beacons of geofences that
                                    // are still active stay in the list.
                                    if (PushManager.getInstance().activeBeacons == null)
                                        PushManager.getInstance().activeBeacons = new ArrayList<Beacon>();

                                    // add beacons
                                    if (geofenceLoc.getBeacons() != null && geofenceLoc.getBeacons().size() > 0) {
                                        // Beacons are appended without a duplicate check. Example:
                                        // outer beacons (1,1),(1,2) plus internal (1,3) give three
                                        // entries; entering the outer location again after an EXIT
                                        // that did not remove its beacons would add (1,1),(1,2) a
                                        // second time.
                                        PushManager.getInstance().activeBeacons.addAll(geofenceLoc.getBeacons());
                                        // Setting this flag makes the code after the loop restart
                                        // the location scan service with isInBleGeofence true.
                                        activateLocationScanService = true;
                                    }

                                    Log.d(TAG, "activeBeacons: " + (PushManager.getInstance().activeBeacons != null ? PushManager.getInstance().activeBeacons.size() : 0));

                                    // The object type reflects the adapter state at this moment:
                                    // geofence_blt_on when enabled, geofence_blt_off otherwise.
                                    if (mBA.isEnabled()) {
                                        Log.d(TAG, "SENDING SENDACTIVITY FOR INTERNAL ENTERING GEOFENCE KO TRIGGERED FROM EXTERNAL: " + geofence.getRequestId());
                                        PushUtilities.smartRetailSendActivity(geofenceLoc, PushUtilities.OBJECT_TYPES.geofence_blt_on, PushUtilities.INTENT_ACTION_TYPES.ENTER);
                                    } else {
                                        Log.d(TAG, "SENDING SENDACTIVITY FOR INTERNAL ENTERING GEOFENCE OK TRIGGERED FROM EXTERNAL: " + geofence.getRequestId());
                                        PushUtilities.smartRetailSendActivity(geofenceLoc, PushUtilities.OBJECT_TYPES.geofence_blt_off, PushUtilities.INTENT_ACTION_TYPES.ENTER);
                                    }

                                    // Manage Bluetooth
                                    if (geofenceLoc.getBltActivationMode() == 0) {
                                        // Activation mode 0 hands over to manageBlueTooth, which
                                        // may notify the user or enable the adapter. Mode -1 below
                                        // only starts scanning if Bluetooth is already on. Any
                                        // other mode does neither.
                                        if (PushManager.getInstance().activeBeacons != null && PushManager.getInstance().activeBeacons.size() > 0) {
                                            // The size test counts every beacon in the shared
                                            // list, so this runs even if this location added none
                                            // while another active location did.
                                            manageBlueTooth(mBA);
                                        }
                                    }

                                    if (geofenceLoc.getBltActivationMode() == -1) {

                                        if (PushManager.getInstance().activeBeacons != null && PushManager.getInstance().activeBeacons.size() > 0) {
                                            if (mBA.isEnabled())
                                                PushUtilities.startBLTScanService();
                                        }
                                    }

                                }
                            }

                            // This is a separate if, not an else, so an id that is both an outer
                            // and an internal id is handled by both blocks.
                            if (geofenceLoc.getInternalGeofence() != null && (geofence.getRequestId().equals(geofenceLoc.getInternalGeofence().getGeofenceId()))) {

                                // mark as activate internal geofence
                                geofenceLoc.getInternalGeofence().setActive(true);

                                // Manage BLUETOOTH
                                if (geofenceLoc.getInternalGeofence().isBltActive()) {

                                    // Unlike the outer branch, the internal geofence ignores
                                    // bltActivationMode and always calls manageBlueTooth when any
                                    // beacons are active.
                                    Log.d(TAG, "START BLUETOOTH INTERNAL GEOFENCE " + geofence.getRequestId());
                                    // Appended to as well, so beacons of a still-active outer
                                    // location stay in the list.
                                    if (PushManager.getInstance().activeBeacons == null)
                                        PushManager.getInstance().activeBeacons = new ArrayList<Beacon>();

                                    // add beacons
                                    if (geofenceLoc.getInternalGeofence().getBeacons() != null && geofenceLoc.getInternalGeofence().getBeacons().size() > 0) {
                                        PushManager.getInstance().activeBeacons.addAll(geofenceLoc.getInternalGeofence().getBeacons());
                                        activateLocationScanService = true;
                                    }

                                    // Manage Bluetooth
                                    if (mBA.isEnabled()) {

                                        Log.d(TAG, "SENDING SENDACTIVITY FOR INTERNAL ENTERING GEOFENCE OK: " + geofence.getRequestId());
                                        // The internal geofence object itself is reported here,
                                        // not its outer location.
                                        PushUtilities.smartRetailSendActivity(geofenceLoc.getInternalGeofence(), PushUtilities.OBJECT_TYPES.geofence_blt_on, PushUtilities.INTENT_ACTION_TYPES.ENTER);
                                    } else {

                                        Log.d(TAG, "SENDING SENDACTIVITY FOR INTERNAL ENTERING GEOFENCE KO: " + geofence.getRequestId());
                                        PushUtilities.smartRetailSendActivity(geofenceLoc.getInternalGeofence(), PushUtilities.OBJECT_TYPES.geofence_blt_off, PushUtilities.INTENT_ACTION_TYPES.ENTER);
                                    }

                                    if (PushManager.getInstance().activeBeacons != null && PushManager.getInstance().activeBeacons.size() > 0) {
                                        Log.d(TAG, "STARTING BLUETOOTH MANAGEMENT FOR : " + geofence.getRequestId());
                                        manageBlueTooth(mBA);
                                    }
                                }
                            }
                        }
                    }

                    // This runs once after all triggering geofences, so several beacon-bearing
                    // entries cause a single restart.
                    if (activateLocationScanService) {

                        // stop current scan service
                        PushUtilities.stopLocationScanService();

                        // The flag is set between the stop and the start, so the restarted service
                        // starts with isInBleGeofence true.
                        PushManager.getInstance().isInBleGeofence = true;

                        // start location scan service
                        PushUtilities.startLocationScanService();
                    }

                    //if not GEOFENCE_TRANSITION_ENTER
                } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                    Log.d(TAG, "EXIT GEOFENCE INIT");

                    // found bluetooth beacons in geofence
                    boolean deactivateLocationScanService = false;

                    // EXIT mirrors the ENTER loop: the same status key is used, now with the value
                    // "EXIT".
                    for (Geofence geofence : triggeringGeofences) {

                        Log.d(TAG, "EXIT GEOFENCE " + geofence.getRequestId());

                        // get geofence status from shared preferences
                        String geofenceStatus = PushManager.getInstance().getStoredProperty("GEOFENCE_STATUS_" + geofence.getRequestId(), PushManager.getInstance().mainContext);

                        Log.d(TAG, "EXIT GEOFENCE " + geofence.getRequestId() + "; STORED STATUS: " + geofenceStatus);

                        // if geofence is already stored as in "EXIT" state
                        if (geofenceStatus != null) {
                            // Only a stored "EXIT" skips; a null or "ENTER" status proceeds, so
                            // the first EXIT after an ENTER is always processed.
                            if (geofenceStatus.equals("EXIT")) {
                                continue;
                            }
                        }

                        Log.d(TAG, "EXIT GEOFENCE CONFIRMED: " + geofence.getRequestId());
                        //store geofence status "EXIT" as geofenceId property
                        PushManager.getInstance().storeProperty(PushManager.getInstance().mainContext, "GEOFENCE_STATUS_" + geofence.getRequestId(), "EXIT");

                        //update current static properties EXIT
                        Properties props = PushManager.getInstance().getProperties();
                        props.put("GEOFENCE_STATUS_" + geofence.getRequestId(), "EXIT");
                        PushUtilities.saveProperties(PushUtilities.addSavedProperties(props));

                        // detect current external geofence
                        for (GeofenceLocation geofenceLoc : PushManager.getInstance().geofenceLocations) {

                            // check geofenceLoc is the right one with geofence is outside
                            if (geofence.getRequestId().equals(geofenceLoc.getGeofenceId())) {

                                // mark as deactivate external geofence
                                geofenceLoc.setActive(false);

                                Log.d(TAG, "SENDING EXIT ACTIVITY FOR EXTERNAL GEOFENCE" + geofence.getRequestId());
                                // The plain geofence EXIT activity is sent for every matched outer
                                // location, independent of beacons.
                                PushUtilities.smartRetailSendActivity(geofenceLoc, PushUtilities.OBJECT_TYPES.geofence, PushUtilities.INTENT_ACTION_TYPES.EXIT);

                                // For outer locations the blt_on/blt_off EXIT activity is sent
                                // only when the blt flag is set, whereas internal geofences below
                                // send it unconditionally.
                                if (geofenceLoc.isBltActive()) {

                                    Log.d(TAG, "BLUETOOTH IS ACTIVE FOR " + geofence.getRequestId());

                                    // Manage Bluetooth
                                    if (mBA.isEnabled()) {

                                        Log.d(TAG, "SENDING EXIT ACTIVITY FOR INTERNAL " + geofence.getRequestId());
                                        PushUtilities.smartRetailSendActivity(geofenceLoc, PushUtilities.OBJECT_TYPES.geofence_blt_on, PushUtilities.INTENT_ACTION_TYPES.EXIT);
                                    } else {

                                        Log.d(TAG, "SENDING EXIT ACTIVITY FOR INTERNAL " + geofence.getRequestId());
                                        PushUtilities.smartRetailSendActivity(geofenceLoc, PushUtilities.OBJECT_TYPES.geofence_blt_off, PushUtilities.INTENT_ACTION_TYPES.EXIT);
                                    }

                                    Log.d(TAG, "STOP BLUETOOTH GEOFENCE " + geofence.getRequestId());

                                    if (PushManager.getInstance().activeBeacons != null && PushManager.getInstance().activeBeacons.size() > 0) {

                                        // The Bluetooth scanner is stopped before the list is
                                        // filtered; the check after the branches may start
                                        // scanning again if a beacon area is still active.
                                        PushUtilities.stopBltScanner();

                                        // keep only the beacons not belonging to the exited geofence
                                        List<Beacon> tobeactivated = new ArrayList<Beacon>();
                                        // Filtering keeps beacons whose major/minor pair is not in
                                        // this location. Example: active (1,1),(1,2),(2,5),
                                        // location (1,2): the new list is (1,1),(2,5), and every
                                        // duplicate (1,2) entry is dropped.
                                        for (Beacon actB : PushManager.getInstance().activeBeacons) {

                                            boolean found = false;

                                            // A location with a null beacon list is treated as
                                            // empty, so every active beacon is kept.
                                            for (Beacon be : geofenceLoc.getBeacons() != null ? geofenceLoc.getBeacons() : new ArrayList<Beacon>()) {
                                                // Beacons are matched by major and minor only; the
                                                // loop does not stop at the first match.
                                                if (be.getMajor() == actB.getMajor() && be.getMinor() == actB.getMinor()) {
                                                    found = true;
                                                }
                                            }

                                            if (!found) {
                                                tobeactivated.add(actB);
                                            }

                                        }
                                        // A new list replaces the shared one instead of removing
                                        // in place, which avoids modifying activeBeacons while
                                        // iterating over it.
                                        PushManager.getInstance().activeBeacons = tobeactivated;

                                        Log.d(TAG, "BEACON ACTIVE SIZE: " + PushManager.getInstance().activeBeacons.size());

                                        // The flag is set whenever filtering ran, even if no
                                        // beacon was removed, so the location scan service is
                                        // restarted anyway.
                                        deactivateLocationScanService = true;
                                    }
                                }
                            }

                            // check geofenceLoc is the right one with geofence is outside
                            if (geofenceLoc.getInternalGeofence() != null && geofence.getRequestId().equals(geofenceLoc.getInternalGeofence().getGeofenceId())) {

                                // mark as deactivate internal geofence
                                geofenceLoc.getInternalGeofence().setActive(false);

                                // Manage Bluetooth
                                if (mBA.isEnabled()) {

                                    Log.d(TAG, "SENDING EXIT ACTIVITY FOR INTERNAL " + geofence.getRequestId());
                                    // Internal geofence EXIT always reports blt_on or blt_off
                                    // depending on the adapter state, before its blt flag is
                                    // checked.
                                    PushUtilities.smartRetailSendActivity(geofenceLoc.getInternalGeofence(), PushUtilities.OBJECT_TYPES.geofence_blt_on, PushUtilities.INTENT_ACTION_TYPES.EXIT);
                                } else {

                                    Log.d(TAG, "SENDING EXIT ACTIVITY FOR INTERNAL " + geofence.getRequestId());
                                    PushUtilities.smartRetailSendActivity(geofenceLoc.getInternalGeofence(), PushUtilities.OBJECT_TYPES.geofence_blt_off, PushUtilities.INTENT_ACTION_TYPES.EXIT);
                                }

                                // blt flag is active
                                if (geofenceLoc.getInternalGeofence().isBltActive()) {

                                    Log.d(TAG, "STOP BLUETOOTH GEOFENCE " + geofence.getRequestId());

                                    if (PushManager.getInstance().activeBeacons != null && PushManager.getInstance().activeBeacons.size() > 0) {

                                        // As in the outer branch, scanning stops before filtering
                                        // and may be restarted by the final check.
                                        PushUtilities.stopBltScanner();

                                        // keep only the beacons not belonging to the exited geofence, deactivating the others
                                        List<Beacon> tobeactivated = new ArrayList<Beacon>();
                                        for (Beacon actB : PushManager.getInstance().activeBeacons) {

                                            boolean found = false;
                                            for (Beacon be : geofenceLoc.getInternalGeofence().getBeacons() != null ? geofenceLoc.getInternalGeofence().getBeacons() : new ArrayList<Beacon>()) {
                                                if (be.getMajor() == actB.getMajor() && be.getMinor() == actB.getMinor()) {
                                                    found = true;
                                                    // Unlike the outer exit, matching beacon objects are
                                                    // also marked inactive before being dropped from the
                                                    // list.
                                                    actB.setActive(false);
                                                }
                                            }

                                            if (!found) {
                                                tobeactivated.add(actB);
                                            }

                                        }
                                        PushManager.getInstance().activeBeacons = tobeactivated;

                                        Log.d(TAG, "BEACON ACTIVE SIZE: " + PushManager.getInstance().activeBeacons.size());

                                        // One flag covers outer and internal exits, so the scan
                                        // service restarts at most once per event.
                                        deactivateLocationScanService = true;
                                    }
                                }
                            }
                        }
                    }

                    if (deactivateLocationScanService) {

                        // stop current scan service
                        PushUtilities.stopLocationScanService();

                        // isInBleGeofence becomes false even if beacons from other active
                        // locations remain in activeBeacons.
                        PushManager.getInstance().isInBleGeofence = false;

                        // start location scan service
                        PushUtilities.startLocationScanService();
                    }
                }

                // check if the bluetooth scanner must be active or not
                boolean isstillintoBeaconArea = PushUtilities.checkPersistedGeofenceAreaBluetooth();
                // This check runs after either branch and also for other transition types.
                // checkPersistedGeofenceAreaBluetooth decides whether a beacon area is still
                // active; scanning starts if this ENTER added beacons or such an area exists.
                if (activateLocationScanService || isstillintoBeaconArea) {

                    PushUtilities.startBLTScanService();
                }

                if (!isstillintoBeaconArea) {
                    // When no persisted beacon area is reported, the scanner is stopped, whatever
                    // transition occurred.
                    PushUtilities.stopBltScanner();
                }

            } catch (Exception e) {
                // The exception is logged with its stack trace and not rethrown, so the
                // IntentService finishes this intent and moves on to the next.
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }
}
