/*
 * Reacts to Bluetooth adapter broadcasts by making sure geofences are loaded and, inside a
 * persisted Bluetooth geofence area, starting or stopping a BLE scan. State is shared through the
 * PushManager singleton: the receiver fills mainContext if it is empty, reloads geofenceLocations
 * when that is empty, then starts the geofence service. A second block checks geofenceLocations
 * again and acts only on ACTION_STATE_CHANGED while checkPersistedGeofenceAreaBluetooth returns
 * true. Each block catches and logs its own exceptions, so a failure in geofence setup does not
 * stop the Bluetooth handling.
 */
package com.hp.pushnotification;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DATBluetoothReceiver extends BroadcastReceiver {
    private final static String TAG = "HP_DATBluetoothReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "onReceive");


        try{
            // The context is stored only when none is set, so an earlier context is kept.
            if(PushManager.getInstance().mainContext == null)
                PushManager.getInstance().mainContext = context;

            if(PushManager.getInstance().geofenceLocations == null ||
                    PushManager.getInstance().geofenceLocations.size() ==0) {
                PushManager.getInstance().retrieveGeoFencesLocations();
            }

            try {
                // If geofenceLocations is still null after the reload, size() throws here and the
                // inner catch logs it, so startGeoFenceService is skipped.
                Log.d(TAG, "GEOFENCE SIZE : " + PushManager.getInstance().geofenceLocations.size());

                if (PushManager.getInstance().geofenceLocations != null) {
                    PushUtilities.startGeoFenceService();
                }
            }
            catch (Exception e) {
                Log.e(TAG, "ERROR GET BLUETOOTH GEOFENCE " + e.getMessage(), e);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "ERROR GET BLUETOOTH GEOFENCE " + e.getMessage(),e);
        }

        try{
            if(PushManager.getInstance().geofenceLocations != null && PushManager.getInstance().geofenceLocations.size()>0) {
                Log.d(TAG, "CHECK STATUS GEOFENCE AREA BLUETOOTH");
                if(PushUtilities.checkPersistedGeofenceAreaBluetooth()) {
                    Log.d(TAG, "INTO GEOFENCE AREA BLUETOOTH");
                    // Any other action skips the switch and the broadcast has no further effect.
                    if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // A missing extra yields BluetoothAdapter.ERROR, which matches no case
                        // below.
                        final int action = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                        Log.d(TAG, "BLUETOOTH STATUS: " + action);
                        switch (action) {
                            // Scanning starts as soon as the adapter begins turning on, not when
                            // it reaches STATE_ON. STATE_ON and STATE_OFF are only logged.
                            case BluetoothAdapter.STATE_TURNING_ON:
                                Log.d(TAG, "BLUETOOTH SSTATE_TURNING_ON");

                                Log.d(TAG, "Activation in Geofence Area: starting BLE SCAN");

                                PushUtilities.startBLTScanService();
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                PushUtilities.stopBltScanner();
                                Log.d(TAG, "BLUETOOTH SSTATE_TURNING_OFF");

                                break;
                            case BluetoothAdapter.STATE_ON:
                                Log.d(TAG, "BLUETOOTH SSTATE_ON");
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                Log.d(TAG, "BLUETOOTH SSTATE_OFF");
                                break;
                        }
                    }
                }
            }

        }
        catch (Exception e) {
            Log.e(TAG, "ERROR GET BLUETOOTH " + e.getMessage(), e);
        }
    }
}
