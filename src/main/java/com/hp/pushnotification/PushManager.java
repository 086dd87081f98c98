/*
 * Runs a push-notification client as one shared singleton that holds the host activity and
 * contexts, the user and registration identifiers, the configuration Properties and the current
 * PushSdk backend. One of the init overloads first stores the context and properties and enqueues
 * InitializeJobIntentService. initialize then reuses a stored FCM token or fetches one in the
 * background, after which innerInit starts the backend and connect installs the event Handler.
 * getSdkInstance re-runs remote configuration once the expiry time passes, rebuilding the backend
 * when sdk.type changes and scheduling location updates and geofences when smart retail is
 * enabled. Stored values are looked up from activity, intent-service and main-context
 * SharedPreferences, then from PushUtilities saved properties, and trace modes copy each action to
 * a trace server.
 */
package com.hp.pushnotification;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hp.pushnotification.sdk.PushSdk;
import com.hp.pushnotification.sdk.PushSdkFactory;
import com.hp.pushnotification.sdk.model.ActivityBuilder;
import com.hp.pushnotification.sdk.model.Beacon;
import com.hp.pushnotification.sdk.model.GeofenceLocation;
import com.hp.pushnotification.sdk.model.PushEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnCompleteListener so that geofence add and remove tasks started in
 * updateGeofenceArea report their result back to the singleton through onComplete.
 */
public class PushManager implements OnCompleteListener<Void> {

    /**
     * Set by init to the activity's base context; it is the last-resort context when neither the
     * activity nor the intent service is available.
     */
    public Context mainContext;
    /**
     * Last known location, written by the success listener in reloadGeofenceArea just before
     * geofences are fetched from the backend.
     */
    public Location currentLocation;
    /**
     * Created empty by getInstance and replaced with the saved geofence properties in
     * updateConfiguration, but only when enableSmartRetail parses as true.
     */
    public Properties geofenceProperties;
    public int bltIterationNumber ;
    public int maxBltIterationNumber ;

    public int bindex = 0;
    public boolean retriveGeofenceAlreadyCalling;
    private boolean callLocationConfiguration = false;
    /**
     * Geofences currently known; updateGeofenceArea removes old registrations only when this is
     * non-empty, and checkCallLocationConfiguration reloads it from stored JSON when it is empty.
     */
    public List<GeofenceLocation> geofenceLocations = new ArrayList<GeofenceLocation>();
    /**
     * Cache for getBeaconAverageLimit; it stays null until a stored bleAverageSamples value parses
     * as an int, so a failed parse is retried on the next call.
     */
    private Integer beconAverageLimit = null;
    public List<Beacon> activeBeacons = new ArrayList<Beacon>();

    public boolean isInBleGeofence = false;

    private static final String TAG = "HP_PushManager";
    /**
     * The single shared instance, created lazily by getInstance and kept for the life of the
     * process because it is static.
     */
    private static PushManager pushManager;
    static public final String PROPERTY_REG_ID = "registration_id";
    static public final String CONFIG_VALIDITY_KEY = "ConfigurationValidityTime";
    /**
     * Epoch milliseconds after which getSdkInstance fetches remote configuration again; while it
     * is null and a validity key is present, the next getSdkInstance call also fetches.
     */
    private Long ConfigurationExpireTime;

    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final String ENABLE_SMART_RETAIL = "enableSmartRetail";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    private Properties properties;
    private NotificationIntentService intentServiceInstance;
    private Activity mainActivity;
    /**
     * When true, a fresh FCM registration or initialize runs logout instead of a plain innerInit;
     * the USER_AVAILABLE and USER_LOGEDOUT handlers reset it to false.
     */
    private boolean credentialsChanged = false;
    private String userID;
    private String appId;
    private String configServerUrl;
    private String traceServerUrl;
    private String appVersion;
    private String sdkAppId;
    private String appGroupKey;
    private String pushnotificationID;
    private String sessionId;
    private String oldUser;
    private String previousUserKey;
    private Boolean credentialChangeToTrace;
    private String randomUid = null;


    /**
     * Static FIFO of activities held back in SIS mode: sendActivity appends at the tail, and each
     * USER_AVAILABLE, ACTIVITY_STREAM_ACK or USER_AWAY event sends one item from the head.
     */
    static private BlockingDeque<JSONObject> activity_queue;
    /**
     * Version read from preferences at init time, before the current version is written;
     * getRegistrationId compares it with appVersion to discard a token saved by another app
     * version.
     */
    private String previousAppVersion;
    private String defaultNotificationIcon;

    private String senderID;
    private Handler defaultHandler;
    /**
     * Main-looper Handler built by connect in SIS mode and exposed by getHandler; it stays null
     * for other backends.
     */
    private Handler customHandler;
    /**
     * Selected backend type; init and the fallback paths default it to DAT_WEB when no sdk.type is
     * configured.
     */
    private PushUtilities.SDK_MANAGED sdktype;
    /**
     * STANDARD and STANDARD_TRACE enable real backend calls, while MOCK_TRACE and STANDARD_TRACE
     * post trace records, so STANDARD_TRACE does both.
     */
    private PushUtilities.SERVER_MODE server_mode;
    private PushSdk sdkInstance;

    protected Location mLastLocation;
    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    // Fused location client used for the periodic location updates
    private FusedLocationProviderClient mFusedUpdateLocationClient;
    /**
     * Built in retrieveSDKInstance from the configured update intervals and used for the
     * PendingIntent-based location updates.
     */
    private LocationRequest mLocationRequest;
    /**
     * Provides access to the Geofencing API.
     */
    private GeofencingClient mGeofencingClient;

    /**
     * Request code passed to the Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Set by logout, and cleared by initialize, by first creation in getInstance and by the
     * USER_AVAILABLE and USER_LOGEDOUT events.
     */
    private static boolean isLogoutActive = false;

    /**
     * Returns true only when Play services report SUCCESS; for user-resolvable errors it also
     * shows the resolution dialog on mainActivity, so it must run after init has set the activity.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(mainActivity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(mainActivity, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Applies the same refresh rule as getSdkInstance: it returns the cached backend when one
     * exists, sdktype is set and no validity key is configured, and otherwise reconfigures when
     * the expiry time has passed or is still unknown.
     */
    private PushSdk getGeoFenciesListener(){
        if(null != this.sdkInstance && sdktype != null) {
            if (this.getInstance().getProperties().getProperty(CONFIG_VALIDITY_KEY) == null) return this.sdkInstance;

            else {
                Calendar ctCal = GregorianCalendar.getInstance();
                long ct = ctCal.getTimeInMillis();
                Log.d(TAG, "CurrTime: " + ct);
                if (ConfigurationExpireTime != null) {
                    if (ct > ConfigurationExpireTime) {
                        Log.d(TAG, "Configuration Expired...Checking for updated");
                        return this.retrieveSDKInstance();
                    }
                    else return this.sdkInstance;
                } else {
                    // first time called
                    Log.d(TAG, "Checking for updated");
                    return this.retrieveSDKInstance();
                }
            }
        }
        else return this.retrieveSDKInstance();
    }
    /**
     * Reads the flag that updateGeofencesAdded writes into the default shared preferences of
     * whichever context getContext finds first.
     */
    private boolean getGeofencesAdded(){
        Log.d(TAG, "getGeofencesAdded" );
        return PreferenceManager
                .getDefaultSharedPreferences(this.getInstance().getContext())
                .getBoolean("com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", false);
    }
    // Singleton
    public static PushManager getInstance() {
        // The instance is created on the first call with empty configuration and geofence
        // properties, while the queue and session id are checked on every call; the session id is
        // therefore one random UUID for the life of the singleton.
        if (pushManager == null) {
            Log.d(TAG, "Call get Instance");
            pushManager = new PushManager();
            pushManager.properties = new Properties();
            pushManager.geofenceProperties = new Properties();
            isLogoutActive = false;
        }
        if (activity_queue == null) {
            activity_queue = new LinkedBlockingDeque<JSONObject>();
        }
        if(pushManager.sessionId == null) {
            pushManager.sessionId = UUID.randomUUID().toString();
        }

        return pushManager;
    }

    public String getPushnotificationID() {

        // An empty in-memory token counts as missing, so the stored token is checked instead,
        // using the first available context; "" is returned when there is no context at all.
        if (pushnotificationID != null && !pushnotificationID.equals(""))
            return this.pushnotificationID;
        else {
            if (mainActivity != null) {
                return this.getRegistrationId(mainActivity);
            } else if (intentServiceInstance != null) {
                return this.getRegistrationId(intentServiceInstance);
            } else if (mainContext != null) {
                return this.getRegistrationId(mainContext);
            }
            return "";
        }
    }

    /**
     * Returns "" in three cases, each of which makes initialize register with FCM again: nothing
     * is stored, the stored and current app versions are both known but differ, or the stored
     * deviceModel differs from DeviceModel.getDeviceModel(). For example, a previous version "1.0"
     * with a current "1.1" gives "".
     */
    private String getRegistrationId(Context ctx) {
        final SharedPreferences prefs = getPreferences(ctx);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found in context");
            return "";
        }
        // Check if app was updated; if so, the registration ID is cleared.
        String registeredAPPVersion = previousAppVersion;
        String currentAPPVersion = appVersion;
        Log.d(TAG, "registeredAPPVersion " + registeredAPPVersion);
        Log.d(TAG, "currentAPPVersion " + currentAPPVersion);

        // When either version is null the comparison is skipped and the stored token is kept.
        if (currentAPPVersion != null && registeredAPPVersion != null) {
            if(!registeredAPPVersion.equals(currentAPPVersion)) {
                Log.i(TAG, "App version changed.");
                return "";
            }
        }
        // The device model is read through mainContext; when mainContext is null getStoredProperty
        // returns null and this check is skipped.
        if (
                this.getInstance().getStoredProperty("deviceModel", this.getInstance().mainContext) != null
                        && !this.getInstance().getStoredProperty("deviceModel", this.getInstance().mainContext).equals(
                        DeviceModel.getDeviceModel())
                ) return "";
        return registrationId;
    }

    /**
     * Tries each context in priority order and returns the package versionName with a fixed SDK
     * suffix. If the package lookup throws, it falls back to the stored appVersion preference
     * ("-1" when absent). With no context at all, ret stays null and the cached appVersion field,
     * or "-1", is returned.
     */
    public String getAppVersion() {
        String ret = null;
        if (mainActivity != null) {
            try {
                return mainActivity.getPackageManager().getPackageInfo(
                        mainActivity.getPackageName(), 0).versionName
                        + " (SDK 2.2.5)";
            } catch (Exception e) {
                Log.i(TAG, "Cannot get AppVersion...load from properties");
                ret = getPreferences(mainActivity).getString(PROPERTY_APP_VERSION, "-1");
            }
        } else if (intentServiceInstance != null) {
            try {
                return intentServiceInstance.getPackageManager().getPackageInfo(
                        intentServiceInstance.getPackageName(), 0).versionName
                        + " (SDK 2.2.5)";
            } catch (Exception e) {
                Log.i(TAG, "Cannot get AppVersion...load from properties");
                ret = getPreferences(intentServiceInstance).getString(PROPERTY_APP_VERSION, "-1");
            }
        } else if (mainContext != null) {
            try {
                return mainContext.getPackageManager().getPackageInfo(
                        mainContext.getPackageName(), 0).versionName
                        + " (SDK 2.2.5)";
            } catch (Exception e) {
                Log.i(TAG, "Cannot get AppVersion...load from properties");
                ret = getPreferences(mainContext).getString(PROPERTY_APP_VERSION, "-1");
            }
        }
        if (ret != null) {
            Log.d(TAG, "Returning appVersion:" + ret);
        } else {
            Log.d(TAG, "Cannot find appVersion returning default:");
            if (appVersion == null) ret = "-1";
            else ret = appVersion;
        }
        return ret;
    }

    /**
     * Returns the version saved with the last storeProperty or storeRegistrationId call, or "-1"
     * when nothing is stored or neither the activity nor the intent service is set; mainContext is
     * not consulted here.
     */
    private String getStoredAppVersion() {
        final String ret;
        if (mainActivity != null) {
            try {
                final SharedPreferences prefs = getPreferences(mainActivity);
                ret = prefs.getString(PROPERTY_APP_VERSION, "-1");
                return ret;
            } catch (ClassCastException e) {
                Log.d(TAG, "Error in retrieve appVersion.. skip");
            }
        } else if (intentServiceInstance != null) {
            try {
                final SharedPreferences prefs = getPreferences(intentServiceInstance);
                ret = prefs.getString(PROPERTY_APP_VERSION, "-1");
                return ret;
            } catch (ClassCastException e) {
                Log.d(TAG, "Error in retrieve appVersion.. skip");

            }
        }
       return "-1";
    }

    /**
     * Replaces the configuration, merges in saved properties and, whenever a config URL is known,
     * fetches remote properties without checking validity. The request id is a random UUID and the
     * hex CRC32 of the user id is the second request field. A null user id throws there, and the
     * catch leaves the merged local properties in place.
     */
    public void reloadConfiguration(Properties properties) {
        try {
            Log.d(TAG, "Reload configuration");
            this.properties = properties;
            this.properties = PushUtilities.addSavedProperties(this.properties);
            if (this.configServerUrl != null) {
                // Caricare configurazione remota
                CRC32 crc = new CRC32();
                crc.update(getInstance().getUserID().getBytes());
                this.properties = PushUtilities.addRemoteProperties(this.configServerUrl, this.properties, new ConfigRequest(UUID.randomUUID().toString(), Long.toHexString(crc.getValue()), null, null));
            }
        }
        catch (Exception e) {
            Log.e(TAG, "error in reloadToken: " + e.getMessage());
        }

    }

    /**
     * Like reloadConfiguration, but the remote fetch happens only when the stored
     * configurationLastCall is older than the stored validity in seconds. For example, with a
     * validity of 300, a last call at 1,000,000 ms and now at 1,400,000 ms, 400,000 > 300,000
     * triggers a fetch. Any parse failure, such as missing stored values, also triggers a fetch.
     */
    public void updateConfiguration(Properties properties) {
        Log.d(TAG, "Updating configuration");
        try {

            long actual_time;
            long ub_curr_configuration_time_validity = 300; // valore di default

            this.properties = properties;
            this.properties = PushUtilities.addSavedProperties(this.properties);
            if (this.configServerUrl != null) {
                // Caricare configurazione remota
                CRC32 crc = new CRC32();
                crc.update(getInstance().getUserID().getBytes());

                try {
                    // Both stored values are read through getMainActivity, so a null activity
                    // makes getStoredProperty return null and Long.parseLong throw, which sends
                    // control to the fetch in the catch.
                    ub_curr_configuration_time_validity = Long.parseLong(getInstance().getStoredProperty(CONFIG_VALIDITY_KEY, getInstance().getMainActivity()));
                    Timestamp timestampCT = new Timestamp(Long.parseLong(getInstance().getStoredProperty("configurationLastCall", getInstance().getMainActivity())));
                    Timestamp timestampNow = new Timestamp(System.currentTimeMillis());
                    if ((timestampNow.getTime() - timestampCT.getTime()) > (ub_curr_configuration_time_validity * 1000)) {
                        Log.d(TAG, "configurazione scaduta");
                        this.properties = PushUtilities.addRemoteProperties(this.configServerUrl, this.properties, new ConfigRequest(UUID.randomUUID().toString(), Long.toHexString(crc.getValue()), null, null));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "errore: " + e.getMessage());
                    this.properties = PushUtilities.addRemoteProperties(this.configServerUrl, this.properties, new ConfigRequest(UUID.randomUUID().toString(), Long.toHexString(crc.getValue()), null, null));
                }
            }
            String returnedProperty = "";
            for (Map.Entry entry : this.properties.entrySet()) {
                Log.d(TAG, "Returned Property Key: " + entry.getKey().toString() + " Property Value: " + entry.getValue().toString());
            }
            Calendar ctCal = GregorianCalendar.getInstance();
            // getInstance() is this same object, so this reads the freshly merged properties.
            returnedProperty = getInstance().getProperties().getProperty(CONFIG_VALIDITY_KEY);
            // When the server returned no validity, expiry falls back to the stored or default 300
            // seconds; a returned value is persisted so the next updateConfiguration can compare
            // against it.
            if (returnedProperty == null || returnedProperty.equals("")) {
                Log.d(TAG, "No Configuration Validity time returned setting default: ");
                returnedProperty = String.valueOf(ub_curr_configuration_time_validity);
            } else {
                getInstance().storeProperty(PushUtilities.getMainContext(), CONFIG_VALIDITY_KEY, returnedProperty);
            }

            actual_time = ctCal.getTimeInMillis();
            // Expiry is now plus validity in milliseconds, so 300 gives now + 300,000 ms.
            this.setConfigurationExpireTime(actual_time + Long.parseLong(returnedProperty) * 1000);
            // valueOf throws on an unknown name; the catch below then keeps the previous sdktype
            // or sets DAT_WEB.
            if(this.properties.get("sdk.type") != null)
                sdktype =  PushUtilities.SDK_MANAGED.valueOf((String) this.properties.get("sdk.type"));
            else sdktype =  PushUtilities.SDK_MANAGED.DAT_WEB;
            if((String) this.properties.get("server.mode") != null)
                server_mode =  PushUtilities.SERVER_MODE.valueOf((String) this.properties.get("server.mode"));
            else server_mode = PushUtilities.SERVER_MODE.STANDARD;
            PushUtilities.saveProperties(this.properties);
            // Geofence properties are loaded only when enableSmartRetail is present and parses as
            // true; any other value leaves them unchanged.
            if(this.properties.containsKey(ENABLE_SMART_RETAIL) && new Boolean(this.properties.getProperty(ENABLE_SMART_RETAIL))) {
                // Geofence add
                geofenceProperties = PushUtilities.getSavedGeofenceProperties();
            }
       } catch (Exception e) {
            // Fallback if everything not available
            if(sdktype == null) sdktype= PushUtilities.SDK_MANAGED.DAT_WEB;
            // Configuration errors are logged but never stop execution, so a backend instance is
            // still obtained below.
            Log.d(TAG, "Exception in setting sdktype: setting default", e);

        }
        // getSdkInstance may itself refetch configuration when the expiry just computed has
        // already passed or was never set.
        sdkInstance = getSdkInstance();
        sdkInstance.updateConfiguration(properties); //  calling updateConfiguration....
    }

    /**
     * Actor fields are filled in before conversion to JSON, so the JSON overload receives a
     * complete activity.
     */
    public void sendActivity(ActivityBuilder message) {
        PushUtilities.populateActorData(message);
        final JSONObject json = message.toJson();
        sendActivity(json);
    }

    /**
     * Also replaces mainActivity, which changes the context that later preference lookups use
     * first.
     */
    public void sendActivity(Activity activity, JSONObject message) {
        Log.d(TAG, "Sending activity (Activity, JSONObject)");
        this.mainActivity = activity;
        sendActivity(message);

    }

    /**
     * In SIS mode the activity is queued and sent only when the backend signals readiness or
     * acknowledgement; other backends send it immediately and only log failures. In MOCK_TRACE and
     * STANDARD_TRACE a copy is also posted to the trace server when its URL is set.
     */
    public void sendActivity(JSONObject message) {
        Log.d(TAG, "Sending activity");

        PushSdk sdkInstance = getSdkInstance();
        //SIS require the activity sent after push received and to wait for push ack
        if (this.sdktype != null && this.sdktype.name().equals(PushUtilities.SDK_MANAGED.SIS.name())) {
            Log.d(TAG, "Add element on queue: " + message);
            // Appending at the tail while the handler removes from the head keeps activities in
            // the order they were sent.
            activity_queue.addLast(message);
            Log.d(TAG, activity_queue.size() + " elements in the queue");
        } else {
            try {

                        sdkInstance.sendActivity(message);

            } catch (Exception e) {
                Log.w(TAG, "Error on sendActivity :" + e);
            }
        }
        if ((server_mode == PushUtilities.SERVER_MODE.MOCK_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE)) {
            try {
                JSONObject trace = new JSONObject();
                trace.put("action", "sendActivity");
                trace.put("user", userID);
                trace.put("activity", message);
                trace.put("registrationID", this.pushnotificationID);
                Log.d(TAG, "sendActivity: " + trace.toString());
                if (traceServerUrl != null)
                    new TraceServerTask().execute(traceServerUrl, trace);
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }

        }
    }

    /**
     * Fetches an FCM token on a background thread. With a sender ID it first initializes
     * FirebaseApp with that GCM sender ID and asks for a token scoped to it; otherwise it uses the
     * default instance. On success the token is persisted and innerInit starts the backend, while
     * on any exception only an error string is returned and nothing is stored.
     */
    private void registerInBackground() {
        new AsyncTask() {

            private String registerDevice(Void... params) {

                try {
                    if (senderID != null) {
                        FirebaseApp.initializeApp(mainActivity, new FirebaseOptions.Builder().setGcmSenderId(senderID).build());
                        FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
                        pushnotificationID = instanceID.getToken(senderID, "FCM");
                    } else {
                        FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
                        pushnotificationID = instanceID.getToken();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    return "Device not registered: " + e.getMessage();
                }
                // The result string is only logged, by onPostExecute on the UI thread.
                String result = "Device registered, registration ID=" + pushnotificationID;
                // Persist the regID - no need to register again.
                storeRegistrationId(mainActivity, pushnotificationID);
                // reconfigure all connection with new credentials

                if (credentialsChanged) {
                    // Logging out first ends the backend session of the old credentials; the
                    // USER_LOGEDOUT handler later re-runs innerInit once credentialsChanged has
                    // been reset.
                    logout();
                }
                innerInit(pushnotificationID);
                return result;
            }

            protected void logRegistrationResult(String msg) {
                Log.i(TAG, "registerInBackground:" + msg);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return registerDevice((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                logRegistrationResult((String) result);
            }
        }.execute(null, null, null);
    }

    public void updateGeofenceArea(){
        // Does nothing without fine or coarse location permission. With smart retail enabled it
        // replaces the registered geofences with GeofenceService's request; with it disabled it
        // removes all geofences tied to the shared PendingIntent.
        if (ActivityCompat.checkSelfPermission(this.getInstance().mainContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this.getInstance().mainContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "updateGeofenceArea");
            if (mGeofencingClient == null) mGeofencingClient = LocationServices.getGeofencingClient(this.getInstance().mainContext);
            if (this.getInstance().checkEnableSmartRetail()) {
                GeofencingRequest mGeofenceRequest = GeofenceService.getGeofencingRequest();
                // A null request means GeofenceService has no dynamic geofences, so the current
                // registrations are left untouched.
                if (mGeofenceRequest != null) // if it exists dynamic geofence
                {
                    if (
                            (this.getInstance().geofenceLocations != null) &&
                                    (this.getInstance().geofenceLocations.size() > 0)) {
                        Log.d(TAG, "geofenceLocations > 0 ... removeGeofences");
                        // Removal and addition are issued back to back without waiting for each
                        // other, and both report to onComplete on the singleton; they match
                        // because they use the same PendingIntent.
                        mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(this.getInstance());
                    }
                    Log.d(TAG, "addGeofences");
                    mGeofencingClient.addGeofences(mGeofenceRequest, getGeofencePendingIntent()).addOnCompleteListener(this.getInstance());
                }
            } else {
                // remove geofence
                mGeofencingClient.removeGeofences(getGeofencePendingIntent());
            }
        }
    }
    public void reloadGeofenceArea(){
        // With permission, it asks the fused client for the last location tied to the main
        // activity's lifecycle; a non-null location is saved and then geofences are fetched, while
        // a null one is only logged. Without a client or activity it fetches geofences right away
        // and leaves currentLocation unchanged.
        if (ActivityCompat.checkSelfPermission(this.getInstance().mainContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this.getInstance().mainContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "reloadGeofenceArea");
            if (this.mFusedLocationClient != null && this.getInstance().getMainActivity() != null)  {
                this.mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this.getInstance().getMainActivity(),  new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    currentLocation = location;
                                    PushManager.getInstance().retrieveGeoFencesLocations();
                                } else { Log.d(TAG, "Location not available");
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure (Exception e){
                                Log.d(TAG, "Error trying to get last GPS location");
                                e.printStackTrace();
                            }
                        });
            }else {
                PushManager.getInstance().retrieveGeoFencesLocations();
            }
        }
    }
    /**
     * Writes the flag that getGeofencesAdded reads; apply() persists asynchronously.
     */
    private void updateGeofencesAdded(boolean b) {
        Log.d(TAG, "updateGeofencesAdded" );
        PreferenceManager.getDefaultSharedPreferences(this.getInstance().getContext())
                .edit()
                .putBoolean("com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", b)
                .apply();
    }

    public void setConfigurationExpireTime(long configurationExpireTime) {
        ConfigurationExpireTime = configurationExpireTime;
    }

    /**
     * Builds "<application label>_<package name>", for example "Shop_com.example.shop", and
     * returns "NotDetected" on any exception, including a null mainActivity.
     */
    String getAppId() {
        PackageInfo packageInfo = null;
        String applicationid = "";
        try {
            packageInfo = mainActivity.getPackageManager().getPackageInfo(
                    mainActivity.getPackageName(), 0);
            applicationid = getApplicationName(mainActivity) + "_"
                    + packageInfo.packageName;
        } catch (Exception e) {
            Log.i(TAG, "Cannot get AppID...skipping");
            applicationid = "NotDetected";
        }
        return applicationid;
    }

    public String getOldUser(){
        return oldUser;
    }

    public String getPreviousUserKey() {
        return this.previousUserKey;
    }

    public void setPreviousUserKey(String previousUserKey) {
        this.previousUserKey = previousUserKey;
    }

    public void setRandomUid(String randomUid) {
        this.randomUid = randomUid;
    }

    public String getRandomUid() {
        return randomUid;
    }

    /**
     * Uses the string resource when labelRes is non-zero; otherwise it falls back to
     * nonLocalizedLabel.
     */
    String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString()
                : context.getString(stringId);
    }

    /**
     * Looks for the wlan0 interface and formats its hardware address as lowercase hex bytes joined
     * by colons. A null hardware address returns "", while no wlan0 interface or an exception
     * returns the fixed default string.
     */
    String getMacAddress() {
        String address = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {

                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null)
                        return "";
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        // toHexString gives one digit for 0 to 15, so a zero is prepended;
                        // negative bytes masked with 0xFF always give two digits, for example -1
                        // gives "ff".
                        if (aMac < 16 && aMac >= 0) {
                            buf.append("0" + Integer.toHexString(aMac & 0xFF) + ":");
                        } else
                            buf.append(Integer.toHexString(aMac & 0xFF) + ":");

                    }
                    // Removes the trailing colon left by the loop, so two bytes 0x0A and 0xFF
                    // become "0a:ff".
                    if (buf.length() > 0)
                        buf.deleteCharAt(buf.length() - 1);
                    address = buf.toString();
                    break;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "error in retrieve macaddress");
        } // for now eat exceptions
        return address;
    }

    /**
     * Writes the value together with the current app version and uses commit() so the write is
     * finished on return. Any exception, including the NullPointerException from a null context,
     * is logged and swallowed.
     */
    public void storeProperty(Context cntx, String key, String value) {
        try {
            final SharedPreferences prefs = getPreferences(cntx);
            Log.i(TAG, "Saving " + key + " on  "
                    + this.getAppVersion());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.putString(PROPERTY_APP_VERSION, getAppVersion());
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "Exception storeProperty: " + key);
        }
    }

    /**
     * Saves the token with the version used by getRegistrationId's staleness check; unlike
     * storeProperty, exceptions here reach the caller.
     */
    public void storeRegistrationId(Context cntx, String regId) {

        final SharedPreferences prefs = getPreferences(cntx);

        Log.i(TAG, "Saving regId on app version "
                + getAppVersion());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putString(PROPERTY_APP_VERSION, getAppVersion());
        editor.commit();
    }

    /**
     * Every stored value lives in one private file named after this class; a null context gives
     * null, which callers have to guard against.
     */
    public SharedPreferences getPreferences(Context cntx) {
        if (cntx!=null)
        return cntx.getSharedPreferences(getClass().getSimpleName(),
                Context.MODE_PRIVATE);
        else
            return null;
    }

    /**
     * Stores the user and the app Handler. In STANDARD or STANDARD_TRACE mode with the SIS backend
     * it builds the main-looper Handler returned by getHandler, and sdktype must already be set
     * there because name() is called on it. Trace modes then post a connect record.
     */
    public void connect(String userID, Handler decide) {
        Log.d(TAG, "Connecting [" + userID + "]");
        this.userID = userID;
        this.defaultHandler = decide;

        if ((server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD)) {
            if (sdktype.name().equals(PushUtilities.SDK_MANAGED.SIS.name())) {

                // Each message is turned into a PushEvent, parsed by the backend when it is not
                // one already, and handled by type. It is then passed on to the app Handler unless
                // the SDK has shown the notification itself.
                customHandler = new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message inputMessage) {

                        Log.d(TAG, "input message not parsed: " + inputMessage + " obj: " + inputMessage.obj);
                        PushEvent event;
                        // parse message if not generic
                        if (inputMessage.obj instanceof PushEvent)
                            event = (PushEvent) inputMessage.obj;
                        else {
                            inputMessage = getSdkInstance().parseMessage(inputMessage);
                            event = (PushEvent) inputMessage.obj;
                        }
                        Log.d(TAG, "received event: " + event.getType());
                        PushUtilities.PUSH_EVENTS type = event.getType();
                        Object resDAta = event.getData();
                        Log.d(TAG, "Receiving message of event type: " + type + " data: " + resDAta);
                        JSONObject jbody;
                        JSONObject message;
                        boolean default_notification;

                        default_notification = true;
                        try {

                            if (type == PushUtilities.PUSH_EVENTS.MESSAGE_RECEIVED) {
                                // The body may arrive as a nested object or as a JSON string;
                                // getJSONObject throws JSONException for the string form, which is
                                // then parsed.
                                if (event.getData() instanceof JSONObject) {
                                    message = (JSONObject) event.getData();
                                    try {

                                        jbody = (JSONObject) message.getJSONObject("body");
                                    } catch (JSONException e) {
                                        jbody = new JSONObject(message.getString("body"));
                                    }
                                } else {
                                    message = new JSONObject((String) event.getData());
                                    jbody = new JSONObject(message.getString("body"));
                                }

                                // default_notification true means the SDK builds the notification
                                // itself, so the app Handler is skipped for this message.
                                if (jbody.opt("default_notification") != null && jbody.getBoolean("default_notification")) {
                                    default_notification = false;
                                    PushUtilities.sendNotification(jbody, message);
                                }

                                Log.d(TAG, "MessageBody: " + (jbody == null ? "NULL" : jbody.toString()));
                                // A notification_id is reported back as a push-received activity,
                                // which goes through sendActivity and so joins the SIS queue.
                                if (jbody.opt("notification_id") != null) {
                                    String notificationID = jbody.getString("notification_id");
                                    JSONObject actv = PushUtilities.createPushReceivedActivity(notificationID);
                                    PushManager.getInstance().sendActivity(actv);
                                }
                            } else if (type == PushUtilities.PUSH_EVENTS.MESSAGE_ACTION) {
                                if (event.getData() instanceof JSONObject) {
                                    message = (JSONObject) event.getData();
                                    jbody = new JSONObject(message.getString("body"));
                                } else {
                                    message = new JSONObject((String) event.getData());
                                    jbody = new JSONObject(message.getString("body"));
                                }

                                Log.d(TAG, "MessageBody: " + (jbody == null ? "NULL" : jbody.toString()));
                                if (jbody.opt("notification_id") != null) {
                                    // An action is reported only when both notification_id and
                                    // intent_action_type are present; an unknown action type makes
                                    // valueOf throw, and the outer catch logs it.
                                    if (jbody.opt("intent_action_type") != null) {
                                        String notificationID = jbody.getString("notification_id");
                                        PushUtilities.INTENT_ACTION_TYPES actionType = PushUtilities.INTENT_ACTION_TYPES.valueOf(jbody.getString("intent_action_type"));
                                        JSONObject actv = PushUtilities.createPushActionActivity(notificationID, actionType);
                                        PushManager.getInstance().sendActivity(actv);
                                    }
                                }
                            } else if (type == PushUtilities.PUSH_EVENTS.USER_AVAILABLE) {
                                // After new credentials, a credentials activity is sent; otherwise
                                // an app-opened activity is sent and geofences are refreshed. Then
                                // one queued activity is released.
                                isLogoutActive = false;
                                try {

                                    if (credentialsChanged) {
                                        credentialsChanged = false;
                                        JSONObject actv = PushUtilities.createNewCredentialsActivity();
                                        PushManager.getInstance().sendActivity(actv);
                                    } else {
                                        Log.i(TAG, "sendActivity app_login");
                                        JSONObject actv = PushUtilities.createAppOpenedActivity();
                                        PushManager.getInstance().sendActivity(actv);
                                        PushManager.getInstance().reloadGeofenceArea();
                                    }

                                    if (activity_queue != null && !activity_queue.isEmpty()) {

                                        Log.d(TAG, "Remove first element from queue from USER_AVAILABLE");
                                        // Only one item is released here; each further
                                        // ACTIVITY_STREAM_ACK or USER_AWAY releases the next one.
                                        getSdkInstance().sendActivity(activity_queue.removeFirst());
                                        Log.d(TAG, activity_queue.size() + " elements in the queue");
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, e.getMessage(), e);

                                }
                            } else if (type == PushUtilities.PUSH_EVENTS.USER_LOGEDOUT) {
                                // When a credential change is pending, the backend is started
                                // again with the same token; this completes a logout started by
                                // registration or initialize.
                                isLogoutActive = false;
                                if (credentialsChanged) {
                                    credentialsChanged = false;
                                    innerInit(pushnotificationID);
                                }
                            } else if ((type == PushUtilities.PUSH_EVENTS.ACTIVITY_STREAM_ACK) || (type == PushUtilities.PUSH_EVENTS.USER_AWAY)) {
                                // Both events release the next queued activity, so the queue
                                // drains one item per event.
                                if (activity_queue != null && !activity_queue.isEmpty()) {
                                    Log.d(TAG, "Remove first element from queue from ACTIVITY_STREAM_ACK");
                                    getSdkInstance().sendActivity(activity_queue.removeFirst());
                                    Log.d(TAG, activity_queue.size() + " elements in the queue");
                                }
                            }

                            // default_notification is false only when the SDK showed the
                            // notification itself.
                            if (default_notification && decide != null) {
                                Log.d(TAG, "Calling super handler for message of event type: " + type);
                                decide.handleMessage(inputMessage);
                            } else Log.d(TAG, "Skipping super handler for message of event type: " + type);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }

                };
            }
            Log.d(TAG, "Connecting UserId; " + userID);

        }

        // STANDARD_TRACE both connects and traces, so it also reaches this block.
        if ((server_mode == PushUtilities.SERVER_MODE.MOCK_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE)) {
            try {
                JSONObject trace = new JSONObject();
                trace.put("action", "connect");
                trace.put("user", userID);
                trace.put("registrationID", this.pushnotificationID);
                Log.d(TAG, "Connect: " + trace.toString());

                if (traceServerUrl != null) {
                    new TraceServerTask().execute(traceServerUrl, trace);
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }

        }
    }

    /**
     * Makes no backend call: standard modes only log a warning, and trace modes post a disconnect
     * record when the trace URL is set.
     */
    public void disconnect(String reason) {
        Log.d(TAG, "Disconnecting [" + reason + "]");

        if ((server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD)) {
            Log.w(TAG, "Manager not initialized");

        }

        if (((server_mode != null) && (server_mode == PushUtilities.SERVER_MODE.MOCK_TRACE)) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE)) {
            try {
                JSONObject trace = new JSONObject();
                trace.put("action", "disconnect");
                trace.put("user", userID);
                trace.put("reason", reason);
                trace.put("registrationID", this.pushnotificationID);
                Log.d(TAG, "Disconnect: " + trace.toString());


                if (traceServerUrl != null) {
                    new TraceServerTask().execute(traceServerUrl, trace);
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }

        }
    }



    /**
     * In standard modes with a token, it logs the backend out, sends an app-logout activity and
     * records that a credential change should be traced. With a null token it runs initialize
     * instead.
     */
    public void logout() {
        Log.d(TAG, "Logging out");

        if ((server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD)) {
            if (pushManager.getPushnotificationID() == null) {
                initialize();
            } else {
                isLogoutActive = true;
                PushSdk sdkInstance = getSdkInstance();
                sdkInstance.logout();
                JSONObject actv = PushUtilities.createAppLogoutActivity();

                    // Goes through sendActivity, so in SIS mode the logout activity waits in the
                    // queue like any other.
                    PushManager.getInstance().sendActivity(actv);


                // Resetting here means the USER_LOGEDOUT handler will not re-run innerInit for
                // this logout.
                credentialsChanged = false;
                credentialChangeToTrace = true;

            }
        }

        if ((server_mode == PushUtilities.SERVER_MODE.MOCK_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE)) {
            try {
                JSONObject trace = new JSONObject();
                trace.put("action", "logout");
                trace.put("user", userID);
                trace.put("registrationID", this.pushnotificationID);
                Log.d(TAG, "Reconnect: " + trace.toString());

                if (traceServerUrl != null) {
                    new TraceServerTask().execute(traceServerUrl, trace);
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }

        }
    }

    /**
     * Only logs the status; no backend call is made.
     */
    public void notify(PushUtilities.APP_STATUS status) {
        Log.d(TAG, "Notifying status [" + status.name().toString() + "]  skipped");
    }

    /**
     * The field check means a backend must already exist; getSdkInstance may still replace it if
     * configuration has expired.
     */
    public void sendMessage(String message, String user) {
        Log.d(TAG, "Sending message [" + message + "] to [" + user + "]");

        if ((server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD)) {
            if (sdkInstance != null) {
                PushSdk sdkInstance = getSdkInstance();
                sdkInstance.sendMessage(message, user);

            } else {
                Log.w(TAG, "Manager not initialized");
            }

        }


        if ((server_mode == PushUtilities.SERVER_MODE.MOCK_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE)) {
            try {
                JSONObject trace = new JSONObject();
                trace.put("action", "sendMessage");
                trace.put("user", userID);
                trace.put("to", user);
                trace.put("message", message);
                trace.put("registrationID", this.pushnotificationID);
                Log.d(TAG, "Reconnect: " + trace.toString());

                if (traceServerUrl != null) {
                    new TraceServerTask().execute(traceServerUrl, trace);
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }

        }
    }



    /** Runs when the result of adding or removing geofences is available.
     * @param task the resulting Task, containing either a result or error.
     */
    @Override
    public void onComplete(Task<Void> task) {
        // Success persists the geofences-added flag; in the shown code it is only ever set to
        // true. On failure the exception is turned into readable text by PlayServicesErrors, and
        // errors raised while doing so are swallowed.
        Log.d(TAG, "start onComplete");
        if (task.isSuccessful()) {
            // Update state and save in shared preferences.
            updateGeofencesAdded(true);

        } else {
            try {
                // Get the status code for the error and log it using a user-friendly message.
                String errorMessage = PlayServicesErrors.getErrorString(mainContext,  task.getException() );
                Log.w(TAG, "error in onComplete: " + errorMessage);
            } catch (Exception e) {
                Log.w(TAG, "error in onComplete");
            }
        }
    }
    public PendingIntent getGeofencePendingIntent() {
        Log.d(TAG, "getGeofencePendingIntent");
        // The context comes from getContext, so it is the first available of activity, intent
        // service and main context.
        Context context = this.getInstance().getContext();
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        // A PendingIntent for the Broadcast Receiver that handles geofence transitions.
        // We use FLAG_UPDATE_CURRENT so that we get the same pending intent back
        // when calling addGeofences() and removeGeofences().
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent getLocationUpdatePendingIntent(Context context) {
        Log.d(TAG, "getLocationUpdatePendingIntent");
        // This intent targets a different receiver and carries its own action, so it does not
        // collide with the geofence PendingIntent even though both use request code 0.
        Intent intent = new Intent(context, LocationUpdatesBroadcastReceiver.class);
        intent.setAction("com.hp.pushnotification.locationupdatespendingintent.action.PROCESS_UPDATES");
        // A PendingIntent for the Broadcast Receiver that handles location updates.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void initialize() {
        // Reuses a stored token when getRegistrationId accepts it and otherwise registers in the
        // background. A pending credential change sends a valid token through logout instead of
        // innerInit. Every exception, including one from a null mainActivity, is logged and
        // swallowed.
        isLogoutActive = false;
        try {
            if (checkPlayServices()) {

                pushnotificationID = getRegistrationId(mainActivity);
                if (pushnotificationID.isEmpty()) {
                    Log.i(TAG, "Registering device on FCM");
                    registerInBackground();
                } else {
                    if (!credentialsChanged) {
                        Log.i(TAG, "credentialsNotChanged");
                        innerInit(pushnotificationID);
                    } else {
                        Log.i(TAG, "Credentials chenged");
                        logout();
                    }
                }
            } else {
                Log.i(TAG, "No valid Google Play Services APK found.");
            }
        } catch (Exception e) {
            Log.i(TAG, "Cannot get RegistrationID...skipping", e);
        }
    }

    public void innerInit(String regId) {
        // Acts only in STANDARD or STANDARD_TRACE mode. The backend init runs before connect, so
        // the backend is set up before the SIS handler is installed.
        Log.d(TAG, "Initializing [" + regId + "]");
        Log.d(TAG, "userID: " + userID);

        if ((server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD)) {
            PushSdk sdkInstance = getSdkInstance();
            sdkInstance.init(userID, regId, this.mainActivity, this.properties, appId, appVersion, this.defaultHandler, this.server_mode);
            this.connect(userID, this.defaultHandler);

        }
    }

    /**
     * Convenience overload: no sender ID, no app Handler, STANDARD mode.
     */
    public void init(String userId, Activity mActivity, Properties prop) {
        this.init(userId, null, mActivity, prop,
                null, PushUtilities.SERVER_MODE.STANDARD);
    }



    /**
     * Convenience overload with a sender ID; no app Handler and STANDARD mode.
     */
    public void init(String userId, String senderId, Activity mActivity, Properties prop) {

        this.init(userId, senderId, mActivity, prop,
                null, PushUtilities.SERVER_MODE.STANDARD);
    }

    /**
     * Convenience overload with a sender ID and app Handler in STANDARD mode.
     */
    public void init(String userId, String senderId, Activity mActivity, Properties prop, Handler decide) {
        this.init(userId, senderId, mActivity, prop,
                decide, PushUtilities.SERVER_MODE.STANDARD);
    }


    /**
     * Accepts a token obtained elsewhere. A non-null token is saved in the activity's preferences
     * and copied into prop under registration_id before the common init runs; prop must therefore
     * be non-null.
     */
    public void init(String ID, String senderID, String regID, Activity activity, Properties prop, Handler decide, PushUtilities.SERVER_MODE mode) {
        Log.d(TAG, "Calling init on SDK version 2.2.5");

        Log.d(TAG, "regiId: ");
        pushnotificationID = regID;
        if (pushnotificationID != null) {
            Log.d(TAG, "Storing properties REG_ID " + pushnotificationID);
            storeRegistrationId(activity, pushnotificationID);
            prop.setProperty(PROPERTY_REG_ID, pushnotificationID);
        }
        else {
            Log.d(TAG, "REG_ID not set: still anavailable ");
        }
        this.init(ID, senderID, activity, prop, decide, mode);
    }

    /**
     * Requires non-null activity and prop. It captures configuration URLs, location clients,
     * versions and ids, then enqueues InitializeJobIntentService work with an empty Intent; no
     * registration happens in this method itself.
     */
    public void init(String ID, String senderID, Activity activity, Properties prop, Handler decide, PushUtilities.SERVER_MODE mode) {
        Log.d(TAG, "Calling init on SDK version 2.2.5");
        this.server_mode = mode;
        this.senderID = senderID;
        this.mainActivity = activity;
        this.mainContext = activity.getBaseContext();
        this.properties = prop;
        this.defaultHandler = decide;
        this.userID = ID;
        this.traceServerUrl = prop.getProperty("notification.url");
        this.configServerUrl = prop.getProperty("config.url");
        mGeofencingClient = LocationServices.getGeofencingClient(activity);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        mFusedUpdateLocationClient = LocationServices.getFusedLocationProviderClient(activity);

        // Must run before anything writes the current version to preferences, or the
        // version-change check in getRegistrationId would never fire.
        previousAppVersion = getStoredAppVersion();
        appVersion = getAppVersion();
        appId = getAppId();

        sdkAppId = prop.getProperty("application.appIdValue");
        defaultNotificationIcon = prop.getProperty("default_notification_icon");

        // Keeps any sdktype already chosen by earlier configuration.
        if(sdktype == null)
        sdktype = PushUtilities.SDK_MANAGED.DAT_WEB;
        appGroupKey = prop.getProperty("application.groupName");
        configServerUrl = prop.getProperty("config.url");
        appVersion = this.getAppVersion();
        // Makes the current version available to code that reads the properties, such as the
        // backend init in innerInit.
        prop.setProperty(PROPERTY_APP_VERSION, new String("" + appVersion));

        Log.d(TAG, "AppVersion= " + appVersion);
        InitializeJobIntentService.enqueueWork(activity, new Intent());
        Log.d(TAG, "End init");

    }

    /**
     * Copies olduser_id into user_id, persisting "" when no old user is stored; the preferences of
     * mainActivity are used.
     */
    public void restoreUser(){
         String componentKey= getPreferences(this.mainActivity).getString("olduser_id", "");
        Log.d(TAG,"restoreUser from  " + getPreferences(this.mainActivity).getString("user_id", "") + " to " +componentKey);

        this.storeProperty(this.mainActivity, "user_id", componentKey);
        this.userID = componentKey;
    }

    /**
     * The in-memory user wins. Otherwise it tries a non-empty user_id in the activity,
     * intent-service and main-context preferences, then the saved properties, and returns null if
     * all of them miss.
     */
    public String getUserID() {
        if (userID == null) {
            if (mainActivity != null) {
                String componentKey = getPreferences(mainActivity).getString("user_id", "");
                if (!componentKey.equals("")) return componentKey;
            }
            if (intentServiceInstance != null) {
                String componentKey = getPreferences(intentServiceInstance).getString("user_id", "");
                if (!componentKey.equals("")) return componentKey;
            }
            if (this.mainContext != null) {
                String componentKey = PushManager.getInstance().getPreferences(this.mainContext).getString("user_id", "");
                if (!componentKey.equals("")) return componentKey;
            }
            try {
                // in case app is killed try to harvest context from stored properties
                final Properties cachedProp = PushUtilities.getSavedProperties();
                Log.d(TAG, "Retrieved USERID_PROP_KEY from cache: " + cachedProp.getProperty("user_id"));
                String componentKey = cachedProp.getProperty("user_id");
                if (componentKey != null)
                    return componentKey;

            } catch (Exception e) {
                Log.e(TAG, "Error in retrieving stored properties ");
            }
        }

        return userID;

    }

    public boolean isCredentialsChanged() {
        return credentialsChanged;
    }

    public void setCredentialsChanged(boolean credentialsChanged) {
        this.credentialsChanged = credentialsChanged;
    }

    /**
     * Here stored values take priority and the in-memory sdkAppId is only the last fallback, the
     * reverse of getUserID.
     */
    public String getSDKApplicationId() {
        if (mainActivity != null) {
            String componentKey=getPreferences(mainActivity).getString("sdk_app_id", "");
            if(!componentKey.equals("") && componentKey != null)
                return componentKey;
        }
        if (intentServiceInstance != null) {
            String componentKey=getPreferences(intentServiceInstance).getString("sdk_app_id", "");
            if(!componentKey.equals("") && componentKey != null)
                return componentKey;
        }
        if (this.mainContext != null) {

            String componentKey =   PushManager.getInstance().getPreferences(this.mainContext).getString("sdk_app_id", "");
            if (!componentKey.equals("") && componentKey != null)
                return componentKey;
        }

        try {
            // in case app is killed try to harvest context from stored properties
            Properties cachedProp = PushUtilities.getSavedProperties();
            Log.d(TAG, "Retrieved SDK_APP_ID_PROP_KEY from cache: "+ cachedProp.getProperty("sdk_app_id"));
            String componentKey = cachedProp.getProperty("sdk_app_id");
            if (componentKey != null)
                return componentKey;

        }  catch (Exception e) {
            Log.e(TAG, "Error in retrieving stored properties ");
        }
        Log.d(TAG, "Returning value from PushManager instance for AppId " + sdkAppId);
        return sdkAppId;

    }

    /**
     * Same lookup order as getSDKApplicationId for app_id, falling back to the appId computed in
     * init.
     */
    public String getApplicationId() {
        if (mainActivity != null) {
            String componentKey = getPreferences(mainActivity).getString("app_id", "");
            if (!componentKey.equals("") && componentKey != null)
                return componentKey;
        }
        if (intentServiceInstance != null) {
            String componentKey = getPreferences(intentServiceInstance).getString("app_id", "");
            if (!componentKey.equals("") && componentKey != null)
                return componentKey;
        }
        if (this.mainContext != null) {
            String componentKey = getPreferences(this.mainContext).getString("app_id", "");
            if (!componentKey.equals("") && componentKey != null)
                return componentKey;
        }

        try {
            // in case app is killed try to harvest context from stored properties
            Properties cachedProp = PushUtilities.getSavedProperties();
            Log.d(TAG, "Retrieved APP_ID_PROP_KEY from cache: " + cachedProp.getProperty("app_id"));
            String componentKey = cachedProp.getProperty("app_id");
            if (componentKey != null)
                return componentKey;

        } catch (Exception e) {
            Log.e(TAG, "Error in retrieving stored properties ");
        }
        return appId;
    }

    public String getAppGroupKey() {
        return appGroupKey;
    }

    /**
     * Stored preferences are used only while the field is null, and the result is not written back
     * to the field; an unknown stored name makes valueOf throw.
     */
    public PushUtilities.SDK_MANAGED getSdktype() {
        if (sdktype == null) {
            if (mainActivity!=null)   {
                String componentKey = getPreferences(mainActivity).getString("sdk.type", "");
                Log.d(TAG, "sdkType:" + componentKey);
                if (componentKey != null && !componentKey.equals(""))
                return PushUtilities.SDK_MANAGED.valueOf(componentKey);
            }

            if (intentServiceInstance != null) {
                Log.d(TAG, "MainActivity is null: recovering from intentService");
                String componentKey=getPreferences(intentServiceInstance).getString("sdk.type", "");
                Log.d(TAG, "sdkType:" + componentKey);
                if(componentKey!=null && !componentKey.equals(""))
                    return PushUtilities.SDK_MANAGED.valueOf(componentKey);
            }
        }

        Log.d(TAG, "Returning sdktype: "+ sdktype );
        return sdktype;
    }

    public Boolean getCredentialChangeToTrace() {
        return credentialChangeToTrace;
    }

    public void setCredentialChangeToTrace(Boolean credentialChangeToTrace) {
        this.credentialChangeToTrace = credentialChangeToTrace;
    }


    public PushSdk getSdkInstance() {
        // Returns the cached backend when none of the refresh rules apply. For example, a validity
        // of 300 set at time T gives an expiry of T + 300,000 ms, and a call at T + 300,001 goes
        // through retrieveSDKInstance.
        if(null != this.sdkInstance && sdktype != null) {
            if (this.getInstance().getProperties().getProperty(CONFIG_VALIDITY_KEY) == null) return this.sdkInstance;

            else {
                Calendar ctCal = GregorianCalendar.getInstance();
                long ct = ctCal.getTimeInMillis();
                Log.d(TAG, "CurrTime: " + ct);
                if (ConfigurationExpireTime != null) {
                    if (ct > ConfigurationExpireTime) {
                        Log.d(TAG, "Configuration Expired...Checking for updated");
                        return this.retrieveSDKInstance();
                    }
                    else return this.sdkInstance;
                } else {
                    // first time called
                    Log.d(TAG, "Checking for updated");
                    return this.retrieveSDKInstance();
                }
            }
        }
        else return this.retrieveSDKInstance();
    }

    public Handler getDefaultHandler() {
        return defaultHandler;
    }

    public Handler getHandler() {
        return customHandler;
    }

    public void setSdkInstance(PushSdk sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public void setSdktype(PushUtilities.SDK_MANAGED sdktype) {
        this.sdktype = sdktype;
    }

    /**
     * Refreshes remote configuration and returns the backend for the resulting sdk.type. Along the
     * way it persists the location settings and starts or stops location updates. Any failure
     * falls back to DAT_WEB with a short retry period.
     */
    private PushSdk retrieveSDKInstance() {
        Log.d(TAG, "retrieveSDKInstance");
        try {
            PushUtilities.SDK_MANAGED oldSdkType = null;

            // The old type is kept so that an unchanged sdk.type can keep the existing backend
            // below.
            if (sdktype != null)
                oldSdkType = PushUtilities.SDK_MANAGED.valueOf(sdktype.name());
            // applico la configuarzione
            if (configServerUrl == null) {
                // After a restart the URL may be known only from preferences or saved properties.
                configServerUrl = getConfigServerUrl();
                Log.d(TAG, "Recovered ConfigUrl from stored properties: " + configServerUrl);

            }
            if (configServerUrl != null) {
                // Caricare configurazione remota
                CRC32 crc = new CRC32();
                crc.update(getInstance().getUserID().getBytes());
                properties = PushUtilities.addRemoteProperties(configServerUrl, getInstance().getProperties(), new ConfigRequest(UUID.randomUUID().toString(), Long.toHexString(crc.getValue()), null, null));
                // These stored keys feed checkCallLocationConfiguration and later restarts where
                // the in-memory properties are gone.
                storeProperty(PushUtilities.getMainContext(), "lastLocationConfigurationUpdate", properties.getProperty("lastLocationConfigurationUpdate"));
                storeProperty(PushUtilities.getMainContext(), "updateInterval", properties.getProperty("updateInterval"));
                storeProperty(PushUtilities.getMainContext(), "fastestUpdateInterval", properties.getProperty("fastestUpdateInterval"));
                storeProperty(PushUtilities.getMainContext(), "maxWaitTime", properties.getProperty("maxWaitTime"));


                Context context = getInstance().getContext();
                // Location updates are only changed with location permission; any errors here are
                // logged without stopping backend selection.
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ==   PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (context != null) {
                            if(mFusedUpdateLocationClient == null) mFusedUpdateLocationClient = LocationServices.getFusedLocationProviderClient(context);

                            if (getInstance().checkEnableSmartRetail()) {
                                String UPDATE_INTERVAL = properties.getProperty("updateInterval");
                                // Default intervals in milliseconds: 21,600,000 is 6 hours,
                                // 18,000,000 is 5 hours and 86,400,000 is 24 hours.
                                if (UPDATE_INTERVAL == null) UPDATE_INTERVAL = "21600000";

                                String FASTEST_UPDATE_INTERVAL = properties.getProperty("fastestUpdateInterval");
                                if (FASTEST_UPDATE_INTERVAL == null) FASTEST_UPDATE_INTERVAL = "18000000";

                                String MAX_WAIT_TIME = properties.getProperty("maxWaitTime");
                                if (MAX_WAIT_TIME == null) MAX_WAIT_TIME = "86400000";

                                Log.d(TAG, "in retrieveSDKInstance UPDATE_INTERVAL: "+UPDATE_INTERVAL);
                                Log.d(TAG, "in retrieveSDKInstance FASTEST_UPDATE_INTERVAL: "+FASTEST_UPDATE_INTERVAL);
                                Log.d(TAG, "in retrieveSDKInstance MAX_WAIT_TIME: "+MAX_WAIT_TIME);
                                mLocationRequest = new LocationRequest();
                                // A non-numeric configured value makes parseLong throw, which the
                                // inner catch logs; location updates then stay as they were.
                                mLocationRequest.setInterval(Long.parseLong(UPDATE_INTERVAL));
                                mLocationRequest.setFastestInterval(Long.parseLong(FASTEST_UPDATE_INTERVAL));
                                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                                mLocationRequest.setMaxWaitTime(Long.parseLong(MAX_WAIT_TIME));

                                // Updates are delivered to LocationUpdatesBroadcastReceiver
                                // through a PendingIntent; with smart retail disabled, updates
                                // registered on that intent are removed.
                                mFusedUpdateLocationClient
                                        .requestLocationUpdates(mLocationRequest, getLocationUpdatePendingIntent(context));
                            } else mFusedUpdateLocationClient
                                    .removeLocationUpdates(getLocationUpdatePendingIntent(context));
                        }

                    } catch (Exception ex) {
                        Log.e(TAG, "Errore: "+ex.getMessage());
                    }
                }
                // END Configuration
            }
            String returnedProperty = properties.getProperty("sdk.type");
            Log.d(TAG, "Retrieved SDKTYPE from prop: " + returnedProperty);
            // An empty sdk.type is ignored, so the current type is kept.
            if (returnedProperty != null && !returnedProperty.equals(""))
                sdktype = PushUtilities.SDK_MANAGED.valueOf(properties.getProperty("sdk.type"));
            if (sdktype == null) {
                final Properties cachedProp = PushUtilities.getSavedProperties();
                Log.d(TAG, "Retrieved SDKTYPE from cache: " + cachedProp.getProperty("sdk.type"));
                // A missing cached sdk.type makes valueOf(null) throw, which sends control to the
                // DAT_WEB fallback below.
                sdktype = PushUtilities.SDK_MANAGED.valueOf(cachedProp.getProperty("sdk.type"));
            }

            if (sdktype == null) sdktype = PushUtilities.SDK_MANAGED.DAT_WEB;

            // When the type is unchanged, the existing backend is kept and only host, port and
            // secured are refreshed, with secured defaulting to "false"; any other case creates a
            // new backend through PushSdkFactory.
            if ((oldSdkType != null) && (sdktype.name().equals(oldSdkType.name()))  && this.sdkInstance != null) {
                Log.d(TAG, "SDK Configuration unchanged, skipping");
                // carico informazioni nuove
                String host = properties.getProperty("server.host");
                String port = properties.getProperty("server.port");
                String isSecured = properties.getProperty("server.secured", "false");
                this.sdkInstance.updateServerSettings(host, port, isSecured);
            } else  this.sdkInstance = PushSdkFactory.forType(sdktype).create();
            Calendar ctCal = GregorianCalendar.getInstance();
            // The expiry is set before reloadGeofenceArea, so the nested getSdkInstance reached
            // from retrieveGeoFencesLocations returns the cached backend instead of fetching
            // again.
            if (getInstance().getProperties().getProperty(CONFIG_VALIDITY_KEY) != null)
                setConfigurationExpireTime(ctCal.getTimeInMillis() + Long.parseLong(getInstance().getProperties().getProperty(CONFIG_VALIDITY_KEY)) * 1000);

            if (properties.containsKey(ENABLE_SMART_RETAIL) && new Boolean(properties.getProperty(ENABLE_SMART_RETAIL))) {
                Log.d(TAG, "ENABLE_SMART_RETAIL : true --> reloadGeofenceArea");
                this.getInstance().reloadGeofenceArea();
            }

        } catch (Exception e) {
            // Fallback if everything not available
            Log.w(TAG, "Impossible to perform configuration update, ... assigning default", e);
            // On failure a retry is forced after one minute: the expiry becomes now + 60,000 ms
            // and the validity key is set to "60".
            long exp = 60; // assign short period 1 minute
            Calendar ctCal = GregorianCalendar.getInstance();
            long to = ctCal.getTimeInMillis() + exp * 1000;
            getInstance().setConfigurationExpireTime(to);
            getInstance().getProperties().setProperty(CONFIG_VALIDITY_KEY, String.valueOf(exp));

            sdktype = PushUtilities.SDK_MANAGED.DAT_WEB;
            this.sdkInstance = PushSdkFactory.forType(sdktype).create();

        }
        return this.sdkInstance;

    }


    public Activity getMainActivity() {
        Log.d(TAG, "context from mainActivity");
        return this.mainActivity;
    }

    public void setIntentServiceInstance(NotificationIntentService intentServiceInstance) {
        this.intentServiceInstance = intentServiceInstance;
    }

    public NotificationIntentService getIntentServiceInstance() {
        Log.d(TAG, "context from intentServiceInstance");
        return intentServiceInstance;
    }
    /**
     * The value from init wins. Otherwise the stored icon comes from the activity or
     * intent-service preferences, possibly "", and with neither context the result is null.
     */
    public String getDefaultNotificationIcon() {
        if (defaultNotificationIcon != null)
            return defaultNotificationIcon;

        if (mainActivity != null) {
            final SharedPreferences prefs = getPreferences(mainActivity);
            String componentKey = prefs.getString("default_notification_icon", "");
            return componentKey;
        } else if (intentServiceInstance != null) {
            final SharedPreferences prefs = getPreferences(intentServiceInstance);
            String componentKey = prefs.getString("default_notification_icon", "");
            return componentKey;
        }
        return defaultNotificationIcon;

    }

    /**
     * Reads from the main configuration properties, not geofenceProperties; saved geofence
     * properties are loaded only when the configuration is null. Any exception yields null.
     */
    public String retrieveGeofenceProperties(String theKey){
        try {
            String value = null;
            if (this.properties == null) {
                properties = new Properties();
                properties = PushUtilities.getSavedGeofenceProperties();
            }
            if (this.properties != null && this.properties.get(theKey)!=null)
                value = (String) this.properties.get(theKey).toString();

            return value;
        }
        catch (Exception e)
        {
            Log.d(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * A non-empty field wins, and stored locations are tried in the usual order. The field, which
     * may be null or "", is the last fallback.
     */
    public String getConfigServerUrl() {
        if (configServerUrl != null && !configServerUrl.equals("")) {

            Log.d(TAG, "Returning configServerUrl: " + configServerUrl);
            return configServerUrl;
        }

        if (mainActivity != null) {
            String componentKey = getPreferences(mainActivity).getString("config.url", "");
            if (componentKey != null && !componentKey.equals(""))
                return componentKey;
        }
        if (intentServiceInstance != null) {
            Log.d(TAG, "MainActivity is null: recovering from intentService");
            String componentKey = getPreferences(intentServiceInstance).getString("config.url", "");
            if (componentKey != null && !componentKey.equals(""))

                return componentKey;
        }
        if (this.mainContext != null) {
            Log.d(TAG, "MainActivity is null: recovering from mainContext");
            String componentKey = getPreferences(mainContext).getString("config.url", "");
            if (componentKey != null && !componentKey.equals(""))
                return componentKey;
        }
        try {
            // in case app is killed try to harvest context from stored properties
            Properties cachedProp = PushUtilities.getSavedProperties();
            Log.d(TAG, "Retrieved CONFIG_URL_PROP_KEY from cache: "+ cachedProp.getProperty("config.url"));
            String componentKey = cachedProp.getProperty("config.url");
            if (componentKey != null)
                return componentKey;

        }  catch (Exception e) {
            Log.e(TAG, "Error in retriving stored properties ");
        }
        Log.d(TAG, "Returning configServerUrl: " + configServerUrl);
        return configServerUrl;
    }

    /**
     * Priority is main activity, then intent service, then main context; null when none has been
     * set.
     */
    public Context getContext() {
        if (mainActivity != null) {
            Log.v(TAG, "context from mainActivity");
            return mainActivity;
        } else if (intentServiceInstance != null) {
            {
                Log.v(TAG, "context from intentServiceInstance");
                return intentServiceInstance;
            }
        } else if (mainContext != null) {
            {
                Log.v(TAG, "context from mainContext");
                return mainContext;
            }
        }
        return null;
    }
    /**
     * Loads saved properties when the configuration is empty. If enableSmartRetail is still
     * missing, it copies the stored preference into the properties. The result is true only when
     * the value parses as true, ignoring case, through Boolean.valueOf.
     */
    public boolean checkEnableSmartRetail (){
        Log.d(TAG, "checkEnableSmartRetail");
        try {
            if (properties.size() == 0) {
                Log.d(TAG, "PROPERTIES EMPTY");
                properties = PushUtilities.getSavedProperties();
                Log.d(TAG, "PROPERTIES SIZE: "+ properties.size());
            }
        }
        catch (Exception e)
        {Log.e(TAG, e.getMessage()); }


        if (!properties.containsKey(ENABLE_SMART_RETAIL)){
            Log.d(TAG, "ENEABLE SMART RETAILED NOT CONTAINED");

        String ctEnSR = this.getInstance().getStoredProperty(ENABLE_SMART_RETAIL, PushUtilities.getMainContext());
            if (ctEnSR != null && !ctEnSR.equals("")){
                properties.put("enableSmartRetail", ctEnSR);
                    Log.d(TAG, "ENEABLE SMART RETAILED VALUE RETRIEVED FROM CACHE: "+ ctEnSR);
            }
            else Log.d(TAG, "ENEABLE SMART RETAILED VALUE NON FOUND: "+ ctEnSR);
        }
        else Log.d(TAG, "ENEABLE SMART RETAILED CONTAINED");

        if(this.properties.containsKey(ENABLE_SMART_RETAIL) && Boolean.valueOf(
                this.properties.get(ENABLE_SMART_RETAIL).toString()
        ) ) {
            Log.d(TAG, "checkEnableSmartRetail --> true");
            return true;
        }
        else  {
            Log.d(TAG, "checkEnableSmartRetail --> false");
            return false;
        }
    }
    /**
     * Decides whether geofence configuration has to be fetched by comparing the server marker
     * lastLocationConfigurationUpdate with lastLocationConfigurationUpdateDate, the marker last
     * acted on. Equal markers, for example "A" and "A", give false; "B" against "A" gives true and
     * saves "B". A missing marker, no geofences or any error gives true, and a null context gives
     * false.
     */
    public boolean  checkCallLocationConfiguration(Context context) {
        // Get Preference Last Time updated
        if (context == null) {
            Log.d(TAG, "context is null");
            return false;
        }
        else {
            try {
                String theKey = "lastLocationConfigurationUpdate";
                Log.d(TAG, "GEOFENCE_SIZE " + geofenceLocations.size());
                // An empty in-memory list is refilled from the storedGeofences JSON; failures
                // there are ignored, and the list stays empty.
                if (geofenceLocations.size() == 0) {
                    Object retrievedGeofences = PushUtilities.getSavedGeofenceProperties().get("storedGeofences");
                    try {
                        PushUtilities.retrieveGeofencesFromJson(retrievedGeofences.toString(), true);
                        Log.d(TAG, "STORED_GEOFENCES_SIZE " + geofenceLocations.size());
                    } catch (Exception ex) {
                    }

                }
                String currentPropertyValue = this.getStoredProperty(theKey, context);
                Log.d(TAG, "LAST_LOCATION_CONFIGURATION_UPDATE: " + currentPropertyValue);
                Log.d(TAG, "LAST_LOCATION_CONFIGURATION_UPDATE_OLD:" + this.getStoredProperty("lastLocationConfigurationUpdateDate", context));

                if (currentPropertyValue != null) {
                    if (
                            (geofenceLocations.size() == 0) ||
                                    (this.getStoredProperty("lastLocationConfigurationUpdateDate", context) == null) || this.getStoredProperty("lastLocationConfigurationUpdateDate", context).equals("")) {
                        Log.d(TAG, "LAST_LOCATION is null");
                        this.callLocationConfiguration = true;
                        // Records the marker now being acted on, both in preferences and in saved
                        // properties, so the next call sees equal markers.
                        properties.put("lastLocationConfigurationUpdateDate", currentPropertyValue);
                        storeProperty(context, "lastLocationConfigurationUpdateDate", currentPropertyValue);
                        properties = PushUtilities.addSavedProperties(this.properties);
                        PushUtilities.saveProperties(properties);
                    } else if (this.getStoredProperty("lastLocationConfigurationUpdateDate", context).toString().equals(this.getStoredProperty("lastLocationConfigurationUpdate", context).toString())) {
                        this.callLocationConfiguration = false;
                        Log.d(TAG, "LAST_LOCATION already updated");
                    } else {
                        this.callLocationConfiguration = true;
                        properties.put("lastLocationConfigurationUpdateDate", currentPropertyValue);
                        storeProperty(context, "lastLocationConfigurationUpdateDate", currentPropertyValue);
                        properties = PushUtilities.addSavedProperties(this.properties);
                        PushUtilities.saveProperties(properties);
                        Log.d(TAG, "LAST_LOCATION not updated");
                    }
                } else {
                    Log.d(TAG, "lastUpdatedConfigurationValueAvailable Not Available");
                    this.callLocationConfiguration = true;

                }
            } catch (Exception e) {
                Log.d(TAG, "Error in checkCallLocationConfiguration" + e.getMessage(), e);
                this.callLocationConfiguration = true;
            }
        }
        return this.callLocationConfiguration;
      }

    /**
     * Copies the location settings into preferences so they survive a restart. storeProperty
     * already swallows its own errors, so these catches mainly cover a null properties object. The
     * first key has its own try, while the rest share one.
     */
    public void storeGeofencesconfigurationProperties( ) {
        Log.d(TAG, "start storeGeofencesconfigurationProperties");
            try {
                storeProperty(PushUtilities.getMainContext(), "lastLocationConfigurationUpdate" , properties.getProperty("lastLocationConfigurationUpdate"));
            } catch (Exception e) { Log.e(TAG, "LAST_LOCATION_CONFIGURATION_UPDATE " + e.getMessage()); }
                try {
                    storeProperty(PushUtilities.getMainContext(), "locationSubscriptionValidityTimeout" , properties.getProperty("locationSubscriptionValidityTimeout"));
                    storeProperty(PushUtilities.getMainContext(), "getGeofenceConfigurationUrl" , properties.getProperty("getGeofenceConfigurationUrl"));
                    storeProperty(PushUtilities.getMainContext(), "notifyBluetoothActivationMessage " , properties.getProperty("notifyBluetoothActivationMessage "));
                    storeProperty(PushUtilities.getMainContext(), "notifyBluetoothActivation" , properties.getProperty("notifyBluetoothActivation"));
                    storeProperty(PushUtilities.getMainContext(), "locationDistance" , properties.getProperty("locationDistance"));
                    storeProperty(PushUtilities.getMainContext(), "locationInterval" , properties.getProperty("locationInterval"));
                    storeProperty(PushUtilities.getMainContext(), "inBleLocationDistance" , properties.getProperty("inBleLocationDistance"));
                    storeProperty(PushUtilities.getMainContext(), "inBleLocationInterval" , properties.getProperty("inBleLocationInterval"));
                    storeProperty(PushUtilities.getMainContext(), "bleAverageSamples" , properties.getProperty("bleAverageSamples"));
                    storeProperty(PushUtilities.getMainContext(), "isGpsProviderEnabled" , properties.getProperty("isGpsProviderEnabled"));
                    storeProperty(PushUtilities.getMainContext(), "enableSmartRetail" , properties.getProperty("enableSmartRetail"));
                    storeProperty(PushUtilities.getMainContext(), "apiServiceTimeout" , properties.getProperty("apiServiceTimeout"));
                    storeProperty(PushUtilities.getMainContext(), "apploginValidityTimeout" , properties.getProperty("apploginValidityTimeout"));
                    storeProperty(PushUtilities.getMainContext(), "locationChangeRootContext" , properties.getProperty("locationChangeRootContext"));
                    storeProperty(PushUtilities.getMainContext(), "loginRootContext" , properties.getProperty("loginRootContext"));
                    storeProperty(PushUtilities.getMainContext(), "pushEventRootContext" , properties.getProperty("pushEventRootContext"));
                    storeProperty(PushUtilities.getMainContext(), "updateInterval" , properties.getProperty("updateInterval"));
                    storeProperty(PushUtilities.getMainContext(), "maxWaitTime" , properties.getProperty("maxWaitTime"));
                    storeProperty(PushUtilities.getMainContext(), "fastestUpdateInterval" , properties.getProperty("fastestUpdateInterval"));
            } catch (Exception e) {Log.e(TAG, "storeGeofencesconfigurationProperties " + e.getMessage()); }
    }

    /**
     * Treats "" as missing, tries activity, intent service, main context and then saved
     * properties, and may return null or "" when everything misses.
     */
    public String getStoredProperty(String key) {
        String storedPropertyValue = null;
        if (mainActivity != null) {
            storedPropertyValue = getPreferences(mainActivity).getString(key, "");
            if (storedPropertyValue != null && !storedPropertyValue.equals("")) return storedPropertyValue;
        }
        if (intentServiceInstance != null) {
            storedPropertyValue = getPreferences(intentServiceInstance).getString(key, "");
            if (storedPropertyValue != null && !storedPropertyValue.equals("")) return storedPropertyValue;
        }
        if (this.mainContext != null) {
            storedPropertyValue = getPreferences(mainContext).getString(key, "");
            if (storedPropertyValue != null && !storedPropertyValue.equals("")) return storedPropertyValue;
        }
        try {
            // in case app is killed try to harvest context from stored properties
            final Properties cachedProp = PushUtilities.getSavedProperties();
            Log.d(TAG, "Retrieved " + key + " from cache: " + cachedProp.getProperty(key));
            storedPropertyValue = cachedProp.getProperty(key);
            if (storedPropertyValue != null && !storedPropertyValue.equals("")) return storedPropertyValue;
        } catch (Exception e) {
            Log.e(TAG, "Error in retrieving stored properties ");
        }


        return storedPropertyValue;
    }
    /**
     * Checks only the given context and then saved properties; a null context returns null without
     * consulting saved properties.
     */
    public String getStoredProperty(String key, Context context) {
        String storedPropertyValue = null;
        if (context != null) {
            try {
                storedPropertyValue = getPreferences(context).getString(key, "");
                if(storedPropertyValue != null && !storedPropertyValue.equals("")) return  storedPropertyValue;

            } catch (Exception e) {
                Log.e(TAG, "Error in retrieving stored properties ");
            }
            try {
                // in case app is killed try to harvest context from stored properties
                final Properties cachedProp = PushUtilities.getSavedProperties();
                Log.d(TAG, "Retrieved " + key + " from cache: "+ cachedProp.getProperty(key));
                 storedPropertyValue = cachedProp.getProperty(key);

            } catch (Exception e) {
                Log.e(TAG, "Error in retrieving stored properties ");
            }
        }
        return  storedPropertyValue;
    }

    /**
     * Defaults to 5 samples. A stored bleAverageSamples of "8" is cached and returned as 8, while
     * a non-numeric value logs, returns 5 and leaves the cache null so the next call tries again.
     */
    public int getBeaconAverageLimit() {

        try {

            if (beconAverageLimit != null) return beconAverageLimit;
            // This local shadows the field; only the assignment through this. below fills the
            // cache.
            int beconAverageLimit = 5;
            String bleAverageSamples = getStoredProperty("bleAverageSamples");

            if (bleAverageSamples != null) {
                beconAverageLimit = Integer.parseInt(bleAverageSamples);
                this.beconAverageLimit = beconAverageLimit;
            }
        }  catch (Exception e) {
                Log.d(TAG, "Error in get BeaconAverageLimit" + e.getMessage(), e);
            }
        int ret = 5;
        if (beconAverageLimit!=null) ret = beconAverageLimit;
        Log.d(TAG, "Average Limit:" + ret);
        return ret;
    }

    // Reads the notification permission through the hidden AppOpsManager API
    public String isNotificationEnabled() {
        // Returns "NA" when there is no activity or intent service, below API 19, or when
        // reflection fails. It returns "enabled" when checkOpNoThrow for OP_POST_NOTIFICATION
        // gives 0, the allowed mode, and "disabled" otherwise.
        Context context;
        if (this.mainActivity != null) {
            context = this.mainActivity;
        } else if (intentServiceInstance != null) {
            context = intentServiceInstance;
        } else {
            return "NA";
        }
        if (Build.VERSION.SDK_INT < 19) {
            return "NA";
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService("appops");
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg)) == 0 ? "enabled" : "disabled";
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
            return "NA";
        }
    }

    public boolean isRegistered() {
        // False unless in a standard mode with a backend already created; the check may still
        // trigger a configuration refresh inside getSdkInstance.
        if (((server_mode == PushUtilities.SERVER_MODE.STANDARD_TRACE) ||
                (server_mode == PushUtilities.SERVER_MODE.STANDARD)) && sdkInstance != null) {
            return getSdkInstance().isRegistered();
        }
        return false;
    }

    public void retrieveGeoFencesLocations() {
        // Hands the current configuration to the backend, after getSdkInstance has refreshed it if
        // expired.
        getSdkInstance().retrieveGeofences(getInstance().getProperties());
    }

    public String getSenderID() {
        return senderID;
    }

    public String getSessionId() {
        // Random UUID fixed by getInstance for the life of the singleton.
        return sessionId;
    }

}
