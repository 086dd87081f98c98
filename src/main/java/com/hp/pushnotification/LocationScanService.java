/*
 * Started, unbound Android service that tracks the device position with the platform
 * LocationManager and feeds each fix to PushManager for geofence retrieval. onCreate reads a
 * minimum time and distance between updates from stored properties. It uses one set of keys and
 * defaults when PushManager reports the device inside a BLE geofence, and another otherwise. It
 * then registers the passive, network and GPS listeners according to which providers are enabled
 * and allowed. Each fix becomes PushManager's current location. A missing config URL, empty
 * properties, an expired configuration or smart retail being off can stop the service or refresh
 * configuration before geofences are retrieved. onDestroy unregisters all three listeners.
 */
package com.hp.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.sql.Timestamp;

/**
 * This service is responsible for the detection of the location
 *
 */
public class LocationScanService extends Service {

    private static final String TAG = "HP_LocationScanService";

    /**
     * Fetched lazily from the application context in initializeLocationManager; it stays null
     * until onCreate, which is why onDestroy checks for null.
     */
    private LocationManager mLocationManager = null;

    // Default values for normal mode  - outside BLE
    // each 5 km
    private static final float LOCATION_DISTANCE = 5000;
    // each hour
    private static final int LOCATION_INTERVAL = 3600000;

    /**
     * These boxed fields stay null until onCreate. Every branch there (stored value, default or
     * exception) assigns both before requestLocationUpdates unboxes them.
     */
    private Float locationDistance;
    private Integer locationInterval;

    // Default values for In BLE Geofence
    // each 0 km
    private static final float INBLE_LOCATION_DISTANCE = 0;
    // each 2 minuti
    private static final int INBLE_LOCATION_INTERVAL = 1000 * 60 * 2;


    /**
     * Public Constructor
     */
    public LocationScanService()
    {
        Log.d(TAG,"call constructor LocationScanService");
    }

    // In ordine si chiama: CONSTRUCTOR, ONCREATE,ON_BIND.ONSTARTCOMMAND,ONDESTROY
    // initLocation Manager
    private void initializeLocationManager() {
        Log.d(TAG,"initializeLocationManager");

        // The guard keeps the first LocationManager reference if this method is called again.
        if (mLocationManager == null) {
            mLocationManager = (LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }



    /**
     * Set the Location interval when service started
     * @param distance
     */
    private void setLocationInterval(float distance)
    {
        this.locationDistance = locationDistance;
    }

    /**
     * Set the Location interval when service started
     * @param interval of search
     */
    private void setLocationInterval(int interval)
    {
        this.locationInterval = interval;
    }



    /**
     * This is a classe implementing the Location Listener
     */
    private class ProviderLocationListener implements LocationListener {

        Location lastLocation;
        /**
         * The service instance passed at construction; it is used to read stored properties and as
         * a fallback for PushManager's mainContext.
         */
        Context context;

        /**
         * Constructor
         * @param provider
         */
        public ProviderLocationListener(String provider, Context context) {
            // Runs while the service's fields are initialized, before onCreate. lastLocation
            // starts as an empty Location that carries only the provider name.
            Log.d(TAG,"LocationListener " + provider);
            lastLocation = new Location(provider);
            this.context = context;
        }

        /**
         * This event is triggered on location changed and calls the Geofence service
         * @param location
         */
        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG,"onLocationChanged: " + location);

            // I check the Geofence interval to decide whenever to call the server, to refresh geofences.

            try {

                // The fix is published to PushManager first, so it is recorded even when a check
                // below returns early.
                PushManager.getInstance().currentLocation = location;

                Log.d(TAG,"New Location Provider:"+location.getProvider());
                Log.d(TAG,"New Location Accuracy:"+location.getAccuracy());
                Log.d(TAG,"New Location Latitude:"+location.getLatitude());
                Log.d(TAG,"New Location Longitude:"+location.getLongitude());

                // Fills mainContext only if no other component has set it yet.
                if (PushManager.getInstance().mainContext == null)
                {
                    PushManager.getInstance().mainContext = context;
                }
                String urlString = PushManager.getInstance().getStoredProperty("config.url", context);

                // With no stored config URL, the service is stopped and geofence retrieval is
                // skipped for this fix.
                if (urlString == null)
                {
                    // Nessuna configurazione: fermo il servizio.
                    PushUtilities.stopLocationScanService();


                    return;
                }

                // Controllo se le proprieta' si trovano settate, altrimenti devo recuperarle dal server.
                if (PushManager.getInstance().getProperties() == null || PushManager.getInstance().getProperties().size() == 0)
                {
                    // Missing or empty in-memory properties trigger a configuration fetch. If
                    // smart retail is then disabled, location, geofence and Bluetooth scanning all
                    // stop and this fix is dropped.
                    PushManager.getInstance().updateConfiguration(PushManager.getInstance().getProperties());


                    if (PushManager.getInstance().checkEnableSmartRetail() == false)
                    {
                        PushUtilities.stopLocationScanService();
                        PushUtilities.stopGeoFenceService();
                        PushUtilities.stopBltScanner();
                        return;
                    }
                }


            }
            catch(Exception e)
            {
                // An exception here is only logged; control falls through to the refresh check and
                // to geofence retrieval below.
                Log.e(TAG,"ERROR GETTING GEOFENCE " + e.getMessage(), e);
                Log.d(TAG,"EXIT ON ERROR");
            }


            try
            {
                // The refresh check runs only when both values are stored; otherwise geofences are
                // retrieved with the current configuration.
                if (PushManager.getInstance().getStoredProperty("configurationLastCall", context) != null && PushManager.getInstance().getStoredProperty("locationSubscriptionValidityTimeout", context) != null)
                {
                    String lccString = null;
                    lccString = PushManager.getInstance().getStoredProperty("configurationLastCall", context);
                    // configurationLastCall is compared with System.currentTimeMillis(), so it is
                    // epoch milliseconds. A non-numeric value throws into the catch below, which
                    // also skips retrieval.
                    Long lastCall = new Long(lccString);
                    Timestamp now = new Timestamp(System.currentTimeMillis());
                    Long nowLong = now.getTime();

                    String interval =  PushManager.getInstance().getStoredProperty("locationSubscriptionValidityTimeout", context);
                    // The timeout is stored in seconds. Example: lastCall 1000000, now 4700000 and
                    // timeout "3600" give 3600000; the elapsed 3700000 is greater than that, so
                    // configuration is refreshed.
                    Long intervalLong = new Long(interval)*1000;
                    String logString = "Location Called lcc: "+lastCall+" nowLong: "+nowLong+" interval: "+intervalLong;
                    if ((nowLong - lastCall) > intervalLong) {
                        // Update Configuration
                        PushManager.getInstance().updateConfiguration(PushManager.getInstance().getProperties());
                        Log.d(TAG, "UPDATE CONFIGURATION..."+logString);


                        // Same shutdown as in the empty-properties case, now applied after a timed
                        // refresh.
                        if (PushManager.getInstance().checkEnableSmartRetail() == false)
                        {
                            PushUtilities.stopLocationScanService();
                            PushUtilities.stopGeoFenceService();
                            PushUtilities.stopBltScanner();
                            return;
                        }
                    }
                }



                // call the geofence service
                PushManager.getInstance().retrieveGeoFencesLocations();
                Log.d(TAG,"CALLED");

            } catch(Exception e)
            {
                Log.e(TAG,"ERROR "+e.getMessage(),e);

            }

        }

        @Override
        public void onProviderDisabled(String provider) {
            // Provider availability changes are handled by stopping and starting the whole service
            // through PushUtilities, not by re-registering listeners here.
            Log.d(TAG,"onProviderDisabled: " + provider + " - restarting Service");
            PushUtilities.stopLocationScanService();
            PushUtilities.startLocationScanService();
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG,"onProviderEnabled: " + provider + " - restarting Service");
            PushUtilities.stopLocationScanService();
            PushUtilities.startLocationScanService();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status changes are only logged and do not affect registration.
            Log.d(TAG,"onStatusChanged: " + provider + " - status: " + status);
        }
    }


    /**
     * The services created to check the location.
     */
    ProviderLocationListener[] mLocationListeners = new ProviderLocationListener[] {
            new ProviderLocationListener(LocationManager.NETWORK_PROVIDER, this),
            new ProviderLocationListener(LocationManager.PASSIVE_PROVIDER, this),
            new ProviderLocationListener(LocationManager.GPS_PROVIDER,this)

    };

    /**
     *
     * @param intent
     * @return IBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    /**
     * It initialiuses location service
     */
    @Override
    public void onCreate() {
        Log.d(TAG,"onCreate of LocationScanService");

        // On Android 8.0 and later, the service runs in the foreground with notification id 1.
        // That notification uses the app icon on a low-importance channel whose id and name are
        // TAG.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_LOW);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
                startForeground(1, new Notification.Builder(this, TAG).setSmallIcon(getApplicationInfo().icon).build());
            }
        }
        // Must run before the provider checks below, which call mLocationManager.
        initializeLocationManager();


        // The BLE flag is read once here, so a later change takes effect only when the service is
        // created again.
        boolean inBleGeofences = PushManager.getInstance().isInBleGeofence;


        if (PushManager.getInstance().mainContext == null)
        {
            PushManager.getInstance().mainContext = getApplicationContext();
        }

        // Defaults to false, so GPS stays off if reading the server flag throws.
        boolean isGpsProviderServerEnabled = false;
        // ad allocating the location interval based on type we are in BLE geofence or not and we remove the normal GPS interval to 1 hr and distance to 5 km
        try {


            Log.d(TAG, "Start Retrieve of isGpsProviderServerEnabledStr");
            Log.d(TAG,(getApplicationContext() ==  null) ? "Nullo" : "non nullo");


            // Read through PushUtilities.getMainContext() rather than this service; only the exact
            // string "true" enables GPS, while null or any other text leaves it off.
            String isGpsProviderServerEnabledStr = PushManager.getInstance().getStoredProperty("isGpsProviderEnabled", PushUtilities.getMainContext());

            // Check if the GPS is allowed to run by the server
            if (isGpsProviderServerEnabledStr != null && isGpsProviderServerEnabledStr.equals("true")) {
                isGpsProviderServerEnabled = true;
            }
            else
            {
                isGpsProviderServerEnabled = false;
            }

            Log.d(TAG, "IS Gps Server enabled String: " + isGpsProviderServerEnabledStr);
            Log.d(TAG, "IS Gps Server enabled: " + isGpsProviderServerEnabled +"");

        }  catch (Exception e) {
            Log.d(TAG, "Errore in Location Manager  isGpsProviderEnabled OnCreate " + e.getMessage(), e);
        }



        // Inside a BLE geofence the inBle* keys apply, with defaults of 0 m and 2 min. Outside,
        // the location* keys apply, with defaults of 5000 m and 1 h.
        if (inBleGeofences == true)
        {
            Log.d(TAG,"Creation from Enter in Geofence");
            try {
                // Distance is in metres. A missing or empty value falls back to 0, which means
                // updates arrive regardless of distance moved; a non-numeric value throws and gets
                // the same fallback.
                String distanceInBLEParameter = PushManager.getInstance().getStoredProperty("inBleLocationDistance", PushUtilities.getMainContext());

                if (distanceInBLEParameter != null && !distanceInBLEParameter.equals("")) {
                    locationDistance = new Float(distanceInBLEParameter);
                    Log.d( TAG, "Location in Ble Distance of :" + locationDistance);
                } else {
                    locationDistance = INBLE_LOCATION_DISTANCE;
                    Log.d( TAG, "Location in Ble Distance Default of :" + locationDistance);
                }

            } catch (Exception e) {
                locationDistance = INBLE_LOCATION_DISTANCE;
                Log.d(TAG, "Errore in Location Manager Distance in BLE OnCreate " + e.getMessage(), e);
            }

            try {
                String intervalInBLEParameter = PushManager.getInstance().getStoredProperty("inBleLocationInterval", PushUtilities.getMainContext());

                if (intervalInBLEParameter != null && !intervalInBLEParameter.equals("")) {
                    // The stored interval is in seconds, so "120" becomes 120000 ms. The
                    // multiplication is int arithmetic, so it only fits for values up to 2147483
                    // seconds.
                    locationInterval = new Integer(intervalInBLEParameter) * 1000;
                    Log.d( TAG, "Location in Ble  Interval of :" + locationInterval);
                } else {
                    // 1000 * 60 * 2 = 120000 ms.
                    locationInterval = INBLE_LOCATION_INTERVAL;
                    Log.d( TAG, "Location Interval in Ble  Default of :" + locationInterval);
                }
            } catch (Exception e) {
                locationInterval = INBLE_LOCATION_INTERVAL;
                Log.d( TAG,"Errore in Location Manager Interval in Ble OnCreate "+e.getMessage(),e);
            }




        }
        else
        {

            Log.d(TAG,"Creation from Outside in Geofence");

            try
            {
                // Same parsing as the BLE branch, with defaults of 5000 m and 3600000 ms (1 h).
                String distanceParameter =  PushManager.getInstance().getStoredProperty("locationDistance", PushUtilities.getMainContext());

                if (distanceParameter != null && !distanceParameter.equals("")) {
                    locationDistance = new Float(distanceParameter);
                    Log.d( TAG, "Location Distance of :" + locationDistance);
                } else {

                    locationDistance = LOCATION_DISTANCE;
                    Log.d( TAG,"Location Distance Default of :" + locationDistance);
                }
            }
            catch(Exception e)
            {
                locationDistance = LOCATION_DISTANCE;
                Log.d( TAG,"Errore in Location Manager Distance OnCreate "+e.getMessage(),e);
            }

            try
            {

                String intervalParameter = PushManager.getInstance().getStoredProperty("locationInterval",  PushUtilities.getMainContext());
                if (intervalParameter != null && !intervalParameter.equals("")) {
                    // Example: "1800" becomes 1800000 ms, i.e. 30 min between updates.
                    locationInterval = new Integer(intervalParameter) * 1000;
                    Log.d( TAG,"Location Interval of :" + locationInterval);
                } else {
                    locationInterval = LOCATION_INTERVAL;
                    Log.d( TAG,"Location Interval Default of :" + locationInterval);
                }
            }
            catch(Exception e)
            {
                locationInterval = LOCATION_INTERVAL;
                Log.d( TAG,"Errore in Location Manager Interval OnCreate "+e.getMessage(),e);
            }




        }


        // All three start false, so if the provider check throws, no provider is registered below.
        boolean isGpsEnabled = false;
        boolean isNetworkEnabled = false;
        boolean isPassiveEnabled = false;


            try {
                isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                // GPS counts as enabled only when the device provider is on and the server flag is
                // true.
                if (isGpsEnabled == false || isGpsProviderServerEnabled == false) {
                    isGpsEnabled = false;
                }

                isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                isPassiveEnabled = mLocationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
            } catch (Exception e) {
                Log.d(TAG, "Error in checking  providers " + e.getMessage(), e);
            }

            // Start the passive provider.
            try {

                if (isPassiveEnabled) {
                    // Listener index 1 is the passive one; indexes 0, 1 and 2 follow the array
                    // order network, passive, gps, so reordering that array would pair providers
                    // with the wrong listeners.
                    mLocationManager.requestLocationUpdates(
                            LocationManager.PASSIVE_PROVIDER, locationInterval,
                            locationDistance, mLocationListeners[1]);
                    Log.d(TAG, "passive provider started ");
                } else {
                    Log.d(TAG, "passive provider is not enabled...skipping ");
                }
            } catch (java.lang.SecurityException ex) {
                Log.d(TAG, " Security Exception fail to request location update, ignore", ex);
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "passive provider does not exist, " + ex.getMessage(),ex);
            } catch (Exception ex) {
                Log.d(TAG, "Error in creating passive provider " + ex.getMessage(),ex);
            }



            // Start the netwrok provider.
            try {

                // Network is used whenever it is enabled outside a BLE geofence. Inside one, it is
                // only a fallback when neither GPS nor passive is usable: GPS off, passive off and
                // network on starts it, while passive on skips it.
                if ((!inBleGeofences && isNetworkEnabled) || (!isGpsEnabled && !isPassiveEnabled && isNetworkEnabled)) {
                    mLocationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, locationInterval,
                            locationDistance, mLocationListeners[0]);
                    Log.d(TAG, "network provider started ");
                } else {
                    Log.d(TAG, "network provider is not enabled...skipping ");
                }
            } catch (java.lang.SecurityException ex) {
                Log.d(TAG, "Security fail to request location update, ignore", ex);
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "network provider does not exist, " + ex.getMessage(),ex);
            } catch (Exception ex) {
                Log.d(TAG, "Error in creating network provider "+ex.getMessage(),ex);
            }



            // Start the gps provider.
            try {
                // GPS is registered only when both the device and the server allow it, with the
                // same interval and distance as the other providers.
                if (isGpsEnabled) {
                    mLocationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, locationInterval, locationDistance,
                            mLocationListeners[2]);
                    Log.d(TAG, "gps provider started ");
                } else {
                    Log.d(TAG, "gps provider is not enabled...skipping ");
                }
            } catch (java.lang.SecurityException ex) {
                Log.d(TAG, "fail to request location update, ignore", ex);
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "gps provider does not exist " + ex.getMessage(),ex);
            } catch (Exception ex) {
                Log.d(TAG, "Error in creating gps provider " + ex.getMessage(),ex);
            }


            // Trigger the first location request
            try {
                Log.d(TAG,"First start of Geofence Service");
                if (PushManager.getInstance().mainContext == null)
                {
                    PushManager.getInstance().mainContext = getApplicationContext();
                }
                // Geofences are retrieved once at creation, independent of any listener callback.
                PushManager.getInstance().retrieveGeoFencesLocations();
            } catch( Exception e)
            {
                Log.d(TAG,e.getMessage(),e);
            }

    }

    /**
     * When the Service is destroyed then it removes updatelistner.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG,"onDestroy");
        // super.onDestroy is wrapped so that a failure there cannot prevent listener removal
        // below.
        try {
            super.onDestroy();
        }
        catch(Exception e) {
            Log.i(TAG,"fail on destroy LocationManager",e);
        }
        if (mLocationManager != null) {
            for (int i = 0; i < mLocationListeners.length; i++) {
                // Each removal has its own try, so one failure does not leave the remaining
                // listeners registered; listeners that were never registered are included too.
                try {
                    mLocationManager.removeUpdates(mLocationListeners[i]);
                } catch (Exception ex) {
                    Log.i(TAG,"fail to remove location listners, ignore: " + ex.getMessage());
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed. Setup lives in
        // onCreate, so repeated start commands do not register listeners again.
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }
}
