/*
 * Static helpers for the push SDK, built around the PushManager singleton that supplies contexts,
 * properties, user data and the geofence and beacon lists. Configuration is fetched over HTTP or
 * HTTPS and parsed from JSON into Properties. It is then merged with local properties, or with the
 * serialized on-disk set when the fetch throws. Geofence and beacon checks scan the singleton's
 * lists, and the service helpers start or stop background services after scanning the running
 * ones. Activity builders attach a fresh ActorData before serializing to JSON, and push payloads
 * are validated and rendered as notifications whose PendingIntents take request codes from the
 * shared numberIntent counter.
 */
package com.hp.pushnotification;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.hp.pushnotification.SdkResources.IdResources;
import com.hp.pushnotification.SdkResources.LayoutResources;
import com.hp.pushnotification.model.data.ActivityBase;
import com.hp.pushnotification.model.data.ActivityBuilder;
import com.hp.pushnotification.model.data.ActivityContextData;
import com.hp.pushnotification.model.data.ActivityObjectData;
import com.hp.pushnotification.model.data.ActorData;
import com.hp.pushnotification.model.data.Beacon;
import com.hp.pushnotification.model.data.GeofenceLocation;
import com.hp.pushnotification.model.data.PoiLocation;
import com.hp.pushnotification.util.AndroidStringObfuscator;
import com.hp.pushnotification.util.Hasher;
import com.hp.pushnotification.util.JsonConverter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is never instantiated for its helpers; mutable state lives
 * in numberIntent and in the PushManager singleton that most methods consult.
 */
public class PushUtilities {

    /**
     * Property keys for the BLE scan tuning values and for the Bluetooth-activation reminder flag
     * and the time of its last call.
     */
    public static final String BLE_MAX_NUMBER_OF_ITERATIONS = "bleMaxNumberOfIterations";
    public static final String BLE_AVERAGE_SAMPLES = "bleAverageSamples";
    public static final String NOTIFY_BLUETOOTH_ACTIVATION = "notifyBluetoothActivation";
    public static final String NOTIFY_BLUETOOTH_ACTIVATION_LAST_CALL = "notifyBluetoothActivationLastCall";
    /**
     * Log tag for this class; getBitmapFromURL writes the same text as a literal rather than
     * through this constant.
     */
    private static final String TAG = "HP_PushUtilties";


    /**
     * populateActorData(ActivityBuilder) stores under this key a hash of app version, OS release
     * and notification-enabled flag, so a change in any of the three gives a different stored
     * value.
     */
    public static final String HASH_CONFIGURATION = "hashConfiguration";
    /**
     * Appended to "SDK " to form the context name of the activities built by the create*Activity
     * methods.
     */
    public static final String SDK_VERSION = "2.2.5";
    public static final String API_SERVICE_TIMEOUT = "apiServiceTimeout";
    public static final String APPLOGIN_VALIDITY_TIMEOUT = "apploginValidityTimeout";
    public static final String LAST_SEND_APPLOGIN = "lastSendApplogin";
    public static final String LOCATION_SUBSCRIPTION_VALIDITY_TIMEOUT = "locationSubscriptionValidityTimeout";
    public static final String LOCATION_CHANGE_URL = "locationChangeRootContext";
    public static final String PUSH_EVENT_URL = "pushEventRootContext";
    public static final String UPDATE_INTERVAL = "updateInterval";
    public static final String FASTEST_UPDATE_INTERVAL = "fastestUpdateInterval";
    public static final String LOCATION_DISTANCE = "locationDistance";
    public static final String LOCATION_INTERVAL = "locationInterval";
    public static final String INBLE_LOCATION_DISTANCE = "inBleLocationDistance";
    public static final String INBLE_LOCATION_INTERVAL = "inBleLocationInterval";
    public static final String ACTOR_JSON = "actorJson";
    public static final String INIT_USERNAME = "initUsername";
    public static final String PICTURE_PROP_KEY = "picture";
    public static final String MAIN_ACTIVITY_PROP_KEY = "main_activity";

    public static final String LAST_LOCATION_CONFIGURATION_UPDATE = "lastLocationConfigurationUpdate";
    public static final String LAST_LOCATION_CONFIGURATION_UPDATE_OLD = "lastLocationConfigurationUpdateDate";

    public static final String NOTIFICATION_PAYLOAD_PROP_KEY = "body";
    /**
     * Written with the current epoch milliseconds, as a decimal string, each time a configuration
     * request returns HTTP 200.
     */
    public static final String CONFIGURATION_LAST_CALL = "configurationLastCall";
    public static final String VALIDITY_TOKEN = "validityToken";
    public static final String ACTION_PROP_KEY = "action_uri";

    public static final String NOTIFY_URL_PROP_KEY = "notification.url";
    public static final String MAX_WAIT_TIME = "maxWaitTime";
    public static final String LOGIN_URL = "loginRootContext";
    public static final String BUTTON1_PROP_KEY = "button1";
    public static final String BUTTON2_PROP_KEY = "button2";
    public static final String BUTTON3_PROP_KEY = "button3";
    public static final String TITLE_PROP_KEY = "title";
    public static final String TEXT_PROP_KEY = "text";
    private static final String BIGPICTURE_TEXT_PROP_KEY = "bigpicture_text";
    private static final String BIGPICTURE_TITLE_PROP_KEY = "bigpicture_title";
    public static final String APP_ID_PROP_KEY = "app_id";
    public static final String SDK_APP_ID_PROP_KEY = "sdk_app_id";
    public static final String APP_VERSION_KEY = "appVersion";
    public static final String APP_GROUPNAME_KEY = "application.groupName";

    /**
     * Runtime property whose value is sent as the appId header on every configuration request.
     */
    public static final String APP_IDVALUE_PROP_KEY = "application.appIdValue";
    public static final String USERID_PROP_KEY = "user_id";
    public static final String OLD_USERID_PROP_KEY = "olduser_id";
    /**
     * The only custom_layout layout_id that sendNotification can render; any other id leaves the
     * custom view unset, and then no notification is posted.
     */
    private static final String RICHPUSHLAYOUT_1 = "richpushlayout1";
    public static final String DEFAULT_NOTIFICATION_PROP_KEY = "default_notification";
    public static final String DEFAULT_NOTIFICATION_ICON = "default_notification_icon";
    public static final String ACTION_BUTTON_IMAGE = "action_button_image";
    public static final String ACTION_BUTTON_LABEL = "action_button_label";
    public static final String ACTION_BUTTON_URI = "action_button_uri";
    /**
     * Payload field parsed with the pattern dd-MM-yyyy HH:mm; also the intent extra key under
     * which the parsed Date, or null, is forwarded.
     */
    public static final String EXPIRATION_PROP_KEY = "expiry_date";
    public static final String INTENT_ACTION_TYPE_PROP_KEY = "intent_action_type";
    /**
     * Extra key for the notification id; the payload field is read with the same literal text
     * "notification_id".
     */
    public static final String NOTIFICATION_ID_PROP_KEY = "notification_id";
    public static final String NOTIFICATION_MESSAGE_PROP_KEY = "notification_message";
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String SDKSERVER_MODE_PROP_KEY = "server.mode";
    public static final String GEOFENCE_CONFIGURATION_URL = "getGeofenceConfigurationUrl";
    /**
     * Payload field clamped by sendNotification to -1, 0 or 1 before it is passed to the builder.
     */
    private static final String PRIORITY_PROP_KEY = "priority";
    public static final String STORED_GEOFENCES = "storedGeofences";
    private static final String VIBRATE_PROP_KEY = "vibrate";
    private static final String BIGPICTURE_PROP_KEY = "bigpicture";
    private static final String CUSTOM_LAYOUT_PROP_KEY = "custom_layout";
    private static final String CUSTOM_LAYOUT_ID_PROP_KEY = "layout_id";
    private static final String SOUND_PROP_KEY = "sound";
    public static final String SDKTYPE_PROP_KEY = "sdk.type";
    public static final String CONFIG_URL_PROP_KEY = "config.url";
    /**
     * The value ends with a space, and startupBluetootNotification looks up that same spaced
     * literal, so both must change together.
     */
    public static final String NOTIFICATION_BLUETOOTH_ACTIVATION_MESSAGE = "notifyBluetoothActivationMessage ";

    /*
     * GEOFENCING PARAMS
     */


    public static final String GPS_PROVIDER_ENABLED = "isGpsProviderEnabled";


    /**
     * First constructor argument of every ActivityBuilder created here.
     */
    public static  final String DEFAULT_SELECTOR = "datevent";
    private static GoogleApiClient googleApiClient;


    /**
     * Activity kinds reported to the server; createAppStatusChangeActivity picks app_killed for
     * OFFLINE and app_state_changed otherwise, and populateActorData(ActivityBuilder) reports the
     * old user id for app_logout.
     */
    public enum ACTIVITY_TYPES {push_action, push_received, click_through, connectivity_change, section_opened, app_state_changed, app_login, app_open, new_credentials, app_logout, app_killed, location_change};
    public enum OBJECT_TYPES {init, user, push_notification, app_status, target, object, geofence, beacon, geofence_blt_on, geofence_blt_off, permissions};

    public enum APP_STATUS {PAUSE, RESUME, OFFLINE}

    /**
     * The name() of a constant travels in the intent_action_type extra: NOTIFICATION_TAP for the
     * body tap and BUTTON1_TAP to BUTTON3_TAP for the action buttons.
     */
    public enum INTENT_ACTION_TYPES {NOTIFICATION_TAP, BUTTON_TAP, BUTTON1_TAP, BUTTON2_TAP, BUTTON3_TAP, ENTER, EXIT};

    public enum PUSH_EVENTS {HTTP_FAILED, USER_AVAILABLE, USER_LOGEDOUT, USER_LOGIN_ERROR, USER_LOGIN_FAILED, REGISTRATION_FAILED, XMPP_CONNECTION_FAILED, MESSAGE_RECEIVED, MESSAGE_ACTION, VALUES_RESET, INVALID_ACTIVITY_STREAM, ERROR, SERVER_CONNECTION_FAILED, ACTIVITY_STREAM_ACK, USER_AWAY, SERVER_DISCONNECTED};

    /**
     * Result of getConnectivity, where WIFI outranks MOBILE when both are up.
     */
    public enum CONNECTIVITY_TYPE {MOBILE, WIFI, NO_CONNECTIVITY}

    /**
     * Incremented before each notification PendingIntent is created and used as its request code,
     * so each tap or button intent stays distinct and FLAG_UPDATE_CURRENT does not overwrite the
     * extras of an earlier one; being static, it restarts from 0 in a new process.
     */
    public static int numberIntent = 0;

    public enum SERVER_MODE {MOCK, MOCK_TRACE, STANDARD_TRACE, STANDARD}

    /**
     * DAT_WEB is the fallback SDK type used wherever PushManager has none set.
     */
    public enum SDK_MANAGED {SIS, sdktype, DAT_WEB}

    /**
     * Merges fetched configuration with local properties, giving remote values precedence. For
     * example, remote {a=1} and local {a=2, b=3} yield {a=1, b=3}. Local keys and values are
     * converted with toString, so every value added from p becomes a String.
     */
    public static Properties addRemoteProperties(final String url, Properties p, ConfigRequest cr) {


        Log.d(TAG, "Starting loading remote properties ...");


        /**
         * Remote params check
         */


        final Properties remoteProperties = PushUtilities.getRemoteProperties(url, cr);


        // Works on a copy so the Properties returned by the fetch is not modified.
        Properties temp = new Properties();
        temp.putAll(remoteProperties);

        // local properties are added only when not already provided remotely
        for (Map.Entry<Object, Object> entry : p.entrySet()) {

            // Keys are compared by their text, with a linear scan of the merged set for each local
            // entry.
            boolean found = false;
            Iterator<Map.Entry<Object, Object>> i = temp.entrySet().iterator();
            while (i.hasNext()) {

                Map.Entry<Object, Object> le = i.next();

                String ms = entry.getKey().toString();
                if (ms.equals(le.getKey().toString())) {

                    found = true;
                    break;
                }

            }
            if (!found) {
                temp.setProperty(entry.getKey().toString(), entry.getValue().toString());
            }
        }


        // Logs every merged entry, including any values received from the server.
        for (Map.Entry<Object, Object> entry : temp.entrySet()) {
            Log.d(TAG, "Property Key: " + entry.getKey().toString() + " Property Value: " + entry.getValue().toString());
        }
        return temp;
    }


    /**
     * Resolves the device id from Settings.Secure.ANDROID_ID using PushManager's context. If that
     * throws, for example because the context is null, it retries with the context when one
     * exists; otherwise it reuses the random UID kept on PushManager or creates a new UUID and
     * stores it there. Later calls therefore return the same random id while PushManager holds it.
     */
    public static String getDeviceUID() {


        String androidId = null;

        Context mainContext = PushManager.getInstance().getContext();
        try {

            String imeiCode = null;

            if (imeiCode == null || imeiCode.length() == 0) {
                androidId = Settings.Secure.getString
                        (mainContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                androidId = imeiCode;
            }

            Log.d(TAG, "Device UUID " + androidId);
        } catch (Exception e1) {

            Log.w(TAG, "Error in retrieving device Uid", e1);
            try {
                // Check for context
                if (mainContext != null) {

                    androidId = Settings.Secure.getString
                            (mainContext.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);

                } else {
                    // An empty stored value counts as absent, so a fresh UUID replaces it.
                    androidId = PushManager.getInstance().getRandomUid();
                    if (androidId == null || androidId.equals("")) {
                        Log.d(TAG, "Context is null, Assigning random Guid");
                        androidId = UUID.randomUUID().toString();
                        PushManager.getInstance().setRandomUid(androidId);
                    } else {
                        Log.d(TAG, "Context is null, Assigning stored Uid");
                    }
                }

            } catch (Exception e2) {
                androidId = PushManager.getInstance().getRandomUid();
                if (androidId == null || androidId.equals("")) {
                    Log.d(TAG, "Assigning random Guid");
                    androidId = UUID.randomUUID().toString();
                    PushManager.getInstance().setRandomUid(androidId);
                } else {
                    Log.d(TAG, "Assigning stored random Guid");
                }
            }
        }

        return androidId;
    }

    /**
     * Needs PushManager's context to be non-null, since getSystemService is called on it without a
     * guard. Each network type counts when it is connected or still connecting, and a type the
     * device lacks returns null info and is skipped.
     */
    public static CONNECTIVITY_TYPE getConnectivity() {


        CONNECTIVITY_TYPE result = CONNECTIVITY_TYPE.NO_CONNECTIVITY;

        boolean mobile = false;
        boolean wifi = false;

        ConnectivityManager cm = (ConnectivityManager) PushManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {

            if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {


                mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
            }

            if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {


                wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            }
        }

        if (mobile) {
            result = CONNECTIVITY_TYPE.MOBILE;
        }

        // Checked after mobile, so a device with both links up reports WIFI.
        if (wifi) {
            result = CONNECTIVITY_TYPE.WIFI;
        }

        return result;
    }


    /**
     * Performs a blocking GET for the configuration JSON and returns it as Properties. HTTP 401
     * returns null, HTTP 200 returns the parsed body, and any other status returns an empty set.
     * If anything throws, it returns the saved on-disk properties overlaid with the current
     * runtime ones, after shortening configuration validity to 60 seconds.
     */
    private static Properties getRemoteProperties(String urlString, ConfigRequest cr) {

        Properties res = new Properties();
        try {

            // Replaces this thread's StrictMode policy with one that permits network access, so
            // the blocking connect below is not rejected on the main thread; the policy stays in
            // force for the thread after the method returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(urlString);
            HttpURLConnection urlConnection;
            String secure = PushManager.getInstance().getProperties().getProperty("server.secured");


            // The authorization header is derived from this key, so it is initialised first using
            // the first non-null of main activity, intent service or mainContext; the context
            // passed may still be null.
            if (AndroidStringObfuscator.getKey() == null) {
                Log.d(TAG, "AndroidStringObfuscator.getKey() == null");

                Context context = PushManager.getInstance().getMainActivity();
                if (context == null) {
                    context = PushManager.getInstance().getIntentServiceInstance();
                    Log.d(TAG, "getMainActivity = null");
                }
                if (context == null) {
                    context = PushManager.getInstance().mainContext;
                    Log.d(TAG, "getIntentServiceInstance = null");
                }
                if (context == null) {
                    Log.d(TAG, "mainContext = null");
                }
                AndroidStringObfuscator.init(context);
            }

            // Only the exact string "true" selects the HTTPS branch; a missing value or any other
            // text uses the plain branch.
            if (secure != null && secure.equals("true")) {
                Log.d(TAG, "url: " + url);
                Log.d(TAG, "getRemoteProperties security enabled");
                Log.d(TAG, "userKey: " + cr.getUserKey());
                Log.d(TAG, "transactionId: " + cr.getTransactionId());


                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                ((HttpsURLConnection) urlConnection).setRequestProperty("userKey", cr.getUserKey());
                urlConnection.addRequestProperty("transactionId", cr.getTransactionId());
                // The authorization value is the hash of the key concatenated with the transaction
                // id, so it changes with each transaction id the ConfigRequest supplies.
                urlConnection.addRequestProperty("authorizationKey", Hasher.hash(AndroidStringObfuscator.getKey()
                        + cr.getTransactionId()));
                String id = PushManager.getInstance().getProperties().getProperty("application.appIdValue");
                urlConnection.addRequestProperty("appId", id);
                urlConnection.addRequestProperty("deviceModel", DeviceModel.get());

                // Connect and read each time out after 10 seconds; a timeout raises an exception
                // and leads to the stored-properties branch.
                urlConnection.setConnectTimeout(10000 );
                urlConnection.setReadTimeout( 10000 );
                // the certificate is checked against the configured server host
                ((HttpsURLConnection) urlConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        try {
                            Log.d(TAG, "Hostname: " + PushManager.getInstance().getProperties().getProperty("server.host"));
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(PushManager.getInstance().getProperties().getProperty("server.host"), session);
                        } catch (Exception e) {
                            Log.w(TAG, "setHostnameVerifier failed");
                            return false;
                        }
                    }
                });

                urlConnection.connect();

                // On 401 the error body is read only to log whether it mentions an expired license
                // or a disallowed device model; the caller receives null in either case.
                if (urlConnection.getResponseCode() == 401) {
                    Log.d(TAG, "(error 401) " + urlConnection.toString());


                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    urlConnection.getErrorStream()));

                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    in.close();
                    String output = sb.toString();

                    Log.d(TAG, "(error 401) " + output);

                    if (output.indexOf("License expired") > -1) {
                        Log.i(TAG, "License expired...e");

                    } else if (output.indexOf("Device Model Not Allowed!") > -1) {
                        Log.i(TAG, "Device unauthorized...");
                    }

                    return null;

                } else if (urlConnection.getResponseCode() == 200) {

                    // A successful response resets denyAlarmService to "false" before the body is
                    // parsed.
                    PushManager.getInstance().storeProperty(getMainContext(), "denyAlarmService", "false");


                    BufferedInputStream streamx = new BufferedInputStream(urlConnection.getInputStream());
                    if (streamx != null) {

                        Properties remoteProperties = convertInputStreamToProperties(streamx);
                        Log.d(TAG, "result from getConfiguration: " + remoteProperties.toString());
                        res = remoteProperties;
                        // The Timestamp wrapper yields the same epoch milliseconds as
                        // System.currentTimeMillis.
                        PushManager.getInstance().storeProperty(getMainContext(), CONFIGURATION_LAST_CALL, String.valueOf(new Timestamp(System.currentTimeMillis()).getTime()));
                    }
                    return res;
                }


            } else {
                Log.d(TAG, "url: " + url);
                Log.d(TAG, "getRemoteProperties security enabled");
                Log.d(TAG, "userKey: " + cr.getUserKey());
                Log.d(TAG, "transactionId: " + cr.getTransactionId());
                // Same request as the HTTPS branch, with the same headers and timeouts, but it
                // relies on the default connection behaviour with no custom hostname check.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("userKey", cr.getUserKey());
                urlConnection.addRequestProperty("transactionId", cr.getTransactionId());
                urlConnection.addRequestProperty("authorizationKey", Hasher.hash(AndroidStringObfuscator.getKey()
                        + cr.getTransactionId()));
                String id = PushManager.getInstance().getProperties().getProperty("application.appIdValue");
                urlConnection.addRequestProperty("appId", id);
                urlConnection.addRequestProperty("deviceModel", DeviceModel.get());

                urlConnection.setConnectTimeout(10000 );
                urlConnection.setReadTimeout( 10000 );

                urlConnection.connect();
                if (urlConnection.getResponseCode() == 401) {
                    Log.d(TAG, "(error 401) " + urlConnection.toString());


                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    urlConnection.getErrorStream()));

                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    in.close();
                    String output = sb.toString();

                    Log.d(TAG, "(error 401) " + output);

                    if (output.indexOf("License expired") > -1) {
                        Log.i(TAG, "License expired...");

                    } else if (output.indexOf("Device Model Not Allowed!") > -1) {
                        Log.i(TAG, "Device unauthorized...stop alarm service");
                    }

                    return null;

                } else if (urlConnection.getResponseCode() == 200) {

                    PushManager.getInstance().storeProperty(getMainContext(), "denyAlarmService", "false");


                    BufferedInputStream streamx = new BufferedInputStream(urlConnection.getInputStream());
                    if (streamx != null) {

                        Properties remoteProperties = convertInputStreamToProperties(streamx);
                        Log.d(TAG, "result from getConfiguration: " + remoteProperties.toString());
                        res = remoteProperties;
                        PushManager.getInstance().storeProperty(getMainContext(), CONFIGURATION_LAST_CALL, String.valueOf(new Timestamp(System.currentTimeMillis()).getTime()));
                    }
                    return res;
                }

            }


        } catch (Exception e) {

            Log.e(TAG, "Exception in reading properties from remote:" + e.getLocalizedMessage(), e);

            // When the fetch fails, the SDK type defaults to DAT_WEB unless one is already set.
            if (PushManager.getInstance().getSdktype() == null) {
                PushManager.getInstance().setSdktype(SDK_MANAGED.DAT_WEB);
                Log.d(TAG, "Assigning Default Value to Configuration: " + PushManager.getInstance().getSdktype().toString());
            }

            // A 60-second expiry means the configuration is treated as stale one minute from now;
            // ConfigurationValidityTime is set to match, in seconds.
            long expirationTime = GregorianCalendar.getInstance().getTimeInMillis() + 60 * 1000;
            PushManager.getInstance().setConfigurationExpireTime(expirationTime);
            PushManager.getInstance().getProperties().setProperty("ConfigurationValidityTime", String.valueOf(60));

            // setting up runtime properties with stored ones
            Properties p = PushManager.getInstance().getProperties();

            try {
                Log.d(TAG, "Not retrievable runtime properties: assigning from stored ones");

                // addSavedProperties returns a new set; PushManager's own Properties object is not
                // replaced here, only read.
                p = addSavedProperties(p);
                res = p;
                Log.d(TAG, "Total available properties:" + p.size());

            } catch (Exception e2) {
                Log.d(TAG, "ERROR: Not retrievable runtime stored properties", e2);
            }
        }

        return res;
    }


    /**
     * Builds a new set from the serialized file and overlays each entry of the argument whose
     * value is non-null and not empty. For example, saved {x=old, y=1} with argument {x=new, y=""}
     * gives {x=new, y=1}, so an empty value never erases a stored one.
     */
    public static Properties addSavedProperties(Properties remoteProperties) {

        Properties savedProperties = PushUtilities.getSavedProperties();
        // add previous saved properties to current fileProperties set
        Properties temp = new Properties();
        temp.putAll(savedProperties);

        for (Object key : remoteProperties.keySet()) {
            if (remoteProperties.get(key) != null) {
                if (!String.valueOf(remoteProperties.get(key)).equals("")) {
                    temp.put(key, remoteProperties.get(key));
                } else {
                    Log.d(TAG, "Property " + key.toString() + " empty: skipping");
                }
            } else {
                Log.d(TAG, "Property " + key.toString() + " null: skipping");
            }
        }
        return temp;
    }


    /**
     * Posts an ongoing notification asking the user to turn on Bluetooth. Its fixed id 159 makes a
     * repeated call replace the earlier notification instead of stacking. The notification is
     * built with the main activity and shown through the given context's NotificationManager; any
     * exception is logged and nothing is posted.
     */
    public static void startupBluetootNotification(Context context) {

        String message = "Attivare il bluetooth?";
        try {
            NotificationManager notificationManager;

            // A missing property makes get return null, and toString then throws; the empty
            // handler keeps the built-in message.
            try {
                message = PushManager.getInstance().getProperties().get("notifyBluetoothActivationMessage ").toString();
            } catch (Exception e) {

            }

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(PushManager.getInstance().getMainActivity(), "alert")
                            .setSmallIcon(android.R.drawable.btn_star)
                            .setContentTitle((CharSequence) "Bluetooth disabilitato")
                            .setContentText((CharSequence) message)
                            .setOngoing(true);

            // Tapping sends a broadcast with the action BluetoothService instead of opening an
            // activity.
            Intent bluetoothIntent = new Intent("BluetoothService");
            PendingIntent bluetoothPendingIntent = PendingIntent.getBroadcast(PushManager.getInstance().getMainActivity(), 0, bluetoothIntent, 0);

            mBuilder.setContentIntent(bluetoothPendingIntent);

            PushManager.getInstance().getMainActivity();

            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(159, mBuilder.build());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    private static void startupGeoFancies() {
    }


    /**
     * Returns true when some geofence location is currently inside a region that lists beacons,
     * or, for a location without a region, is inside with Bluetooth enabled. Needs
     * geofenceLocations to be non-null, as the loop dereferences it; every location is visited
     * with no early exit.
     */
    public static boolean checkGeofenceAreaBluetooth() {

        boolean result = false;

        for (GeofenceLocation fl : PushManager.getInstance().geofenceLocations) {
            if (fl.getRegion() != null) {

                if (fl.getRegion().isInside()) {
                    if ((fl.getRegion().getBeacons() != null) && (fl.getRegion().getBeacons().size() > 0)) {
                        result = true;
                    }
                }

            } else {
                if ((fl.isInside()) &&
                        (fl.isBluetoothEnabled())) {
                    if ((PushManager.getInstance().geofenceLocations != null) && (PushManager.getInstance().geofenceLocations.size() > 0)) {
                        result = true;
                    }
                }
            }
        }

        Log.d(TAG, "Check of persisted geofenceAreas: returned " + result);
        return result;
    }


    /**
     * Like checkGeofenceAreaBluetooth, but it also trusts a saved GEOFENCE_STATUS_<id> entry equal
     * to "ENTER" when the live state says outside. On a match it seeds activeBeacons with that
     * location's beacons only when the list is empty, and it stops at the first match. Any
     * exception makes it return true, so on errors it acts as though the device is in a beacon
     * area.
     */
    public static boolean checkPersistedGeofenceAreaBluetooth() {

        Log.d(TAG, "Starting check of persisted geofenceAreas");
        boolean result = false;

        try {


            Properties remoteProperties = PushUtilities.getSavedProperties();

            for (GeofenceLocation fl : PushManager.getInstance().geofenceLocations) {
                if (fl.getRegion() != null) {

                    if (fl.getRegion().isInside()) {
                        if ((fl.getRegion().getBeacons() != null) && (fl.getRegion().getBeacons().size() > 0)) {

                            // Beacons already being tracked are left as they are, so only the
                            // first matching location seeds the list.
                            if ((PushManager.getInstance().activeBeacons != null) && (PushManager.getInstance().activeBeacons.size() != 0)) {
                                // do nothing
                            } else {

                                PushManager.getInstance().activeBeacons.addAll(fl.getRegion().getBeacons());
                            }

                            result = true;

                        }
                    }

                    if (!result) {
                        // The saved key uses the region's geofence id here, while the region-less
                        // branch below uses the location's own geofence id.
                        for (Object key : remoteProperties.keySet()) {
                            if (key.toString().equals("GEOFENCE_STATUS_" + fl.getRegion().getGeofenceId())) {

                                // locations is still in enter status
                                if (remoteProperties.get(key).equals("ENTER")) {

                                    if ((fl.getRegion().getBeacons() != null) && (fl.getRegion().getBeacons().size() > 0)) {

                                        if ((PushManager.getInstance().activeBeacons != null) && (PushManager.getInstance().activeBeacons.size() != 0)) {
                                            // do nothing
                                        } else {

                                            PushManager.getInstance().activeBeacons.addAll(fl.getRegion().getBeacons());
                                        }

                                        result = true;

                                    }

                                    // Ends the key scan at the matching ENTER key even when that
                                    // location has no beacons, in which case result stays false
                                    // and the next location is tried.
                                    break;
                                }
                            }

                        }
                    }

                    if (result) {
                        break;
                    }

                } else {
                    if ((fl.isInside()) &&
                            (fl.isBluetoothEnabled()) &&
                            (fl.getBeacons() != null) && (fl.getBeacons().size() > 0)) {

                        if ((PushManager.getInstance().activeBeacons != null) && (PushManager.getInstance().activeBeacons.size() != 0)) {
                            // do nothing
                        } else {

                            PushManager.getInstance().activeBeacons.addAll(fl.getBeacons());
                        }
                        result = true;
                    }

                    if (!result) {
                        for (Object key : remoteProperties.keySet()) {
                            if (key.toString().equals("GEOFENCE_STATUS_" + fl.getGeofenceId())) {

                                // locations is still in enter status
                                if (remoteProperties.get(key).equals("ENTER")) {

                                    if ((fl.getBeacons() != null) && (fl.getBeacons().size() > 0)) {

                                        if ((PushManager.getInstance().activeBeacons != null) && (PushManager.getInstance().activeBeacons.size() != 0)) {
                                            // do nothing
                                        } else {

                                            PushManager.getInstance().activeBeacons.addAll(fl.getBeacons());
                                        }
                                        result = true;

                                    }

                                    break;
                                }
                            }

                        }
                    }

                    if (result) {
                        break;
                    }
                }
            }

        } catch (Exception e) {
            Log.d(TAG, "Error in checking geofenceArea BLE", e);
            result = true;

        }


        return result;
    }


    /**
     * True when any geofence location reports itself inside; every location is checked.
     */
    public static boolean checkGeofenceArea() {

        boolean result = false;

        for (GeofenceLocation fl : PushManager.getInstance().geofenceLocations) {

            if (fl.isInside()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * True when any tracked beacon is active, whether or not it is present.
     */
    public static boolean checkBeaconArea() {

        boolean result = false;

        for (Beacon b : PushManager.getInstance().activeBeacons) {
            if (b.isActive()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * True only for a beacon that is both active and present.
     */
    public static boolean checkPresenceBeaconArea() {

        boolean result = false;

        for (Beacon b : PushManager.getInstance().activeBeacons) {
            if (b.isActive()) {
                // if is present
                if (b.isPresent()) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Get first beacon is present
     */
    public static Beacon getFirstPresenceBeacon() {

        Beacon result = null;

        for (Beacon b : PushManager.getInstance().activeBeacons) {
            // if is present
            if (b.isPresent()) {
                result = b;
                break;
            }
        }

        return result;
    }

    /**
     * True when some other active beacon, different by id from mainBeacon, is not present;
     * mainBeacon and its id must be non-null because equals is called on them.
     */
    public static boolean checkPositionPresenceBeaconArea(Beacon mainBeacon) {

        boolean result = false;

        for (Beacon b : PushManager.getInstance().activeBeacons) {
            if (b.isActive()) {
                // another beacon that is not present
                if (!mainBeacon.getId().equals(b.getId())) {
                    if (!b.isPresent()) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The mirror of checkPositionPresenceBeaconArea: true when some other active beacon, different
     * by id, is present.
     */
    public static boolean checkPositionBeaconArea(Beacon mainBeacon) {

        boolean result = false;

        for (Beacon b : PushManager.getInstance().activeBeacons) {
            if (b.isActive()) {
                // another beacon that is present
                if (!mainBeacon.getId().equals(b.getId())) {
                    if (b.isPresent()) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;

    }

    /**
     * Compares the fully qualified class name with each running service's component class name.
     * Any exception, such as all three candidate contexts being null, is logged and reported as
     * false.
     */
    public static boolean checkServiceIsRunning(String serviceClassName) {

        Log.d(TAG, "checkServiceIsRunning invoked: " + serviceClassName);
        try {
            Context context = PushManager.getInstance().getMainActivity();
            if (context == null) {
                context = PushManager.getInstance().getIntentServiceInstance();
            }
            if (context == null) {
                context = PushManager.getInstance().mainContext;
            }
            // The same context fallback, main activity then intent service then mainContext, is
            // repeated in each service helper below.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClassName.equals(service.service.getClassName())) {
                    Log.d(TAG, "Service " + serviceClassName + " is running");
                    return true;
                }
            }
            Log.d(TAG, "Service " + serviceClassName + " is not running");
        } catch (Exception e) {
            Log.e(TAG, "exception in start Location Service", e);
        }
        return false;
    }

    /**
     * Reads the Properties object serialized in file "map" under the app's private "data"
     * directory. A missing, unreadable or non-Properties file yields a new empty set, so callers
     * can merge the result without a null check.
     */
    public static Properties getSavedProperties() {


        Properties p;

        Context context = PushManager.getInstance().getContext();

        try {
            File file = new File(context.getDir("data", Context.MODE_PRIVATE), "map");

            FileInputStream fileIn = new FileInputStream(file);
            try {
                ObjectInputStream in = new ObjectInputStream(fileIn);
                p = (Properties) in.readObject();
            } finally {
                fileIn.close();
            }


        } catch (Exception e) {
            // file doesn't exist
            Log.d(TAG, "first call skip");
            return new Properties();

        }

        Log.d(TAG, "SAVED PROPERTIES RETURNED: " + ((p == null) ? " NULL" : p.size()));
        return p;
    }


    /**
     * Same as getSavedProperties but for the separate file "geofence", so geofence state and
     * configuration are stored and replaced independently.
     */
    public static Properties getSavedGeofenceProperties() {


        Properties p;

        Context context = PushManager.getInstance().getContext();

        try {
            File file = new File(context.getDir("data", Context.MODE_PRIVATE), "geofence");

            FileInputStream fileIn = new FileInputStream(file);
            ObjectInputStream in = new ObjectInputStream(fileIn);
            p = (Properties) in.readObject();
            in.close();


        } catch (Exception e) {
            // file doesn't exist
            Log.d(TAG, "first call skip");
            return new Properties();

        }

        Log.d(TAG, "SAVED GEOFENCE PROPERTIES RETURNED: " + ((p == null) ? " NULL" : p.size()));

        return p;
    }

    /**
     * Overwrites file "map" with the whole set, so any key missing from p is lost on disk; pass a
     * merged set, such as the result of addSavedProperties, to keep earlier entries. I/O errors
     * reach the caller.
     */
    public static void saveProperties(Properties p) throws IOException {

        Log.d(TAG, "SAVING PROPERTIES ON FILE: " + p.size());
        File file = new File(getMainContext().getDir("data", Context.MODE_PRIVATE), "map");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(p);
        out.flush();
        out.close();
    }

    /**
     * Overwrites file "geofence" in the same way, resolving the directory through PushManager's
     * context directly.
     */
    public static void saveGeofenceProperties(Properties p) throws IOException {

        Log.d(TAG, "SAVING GEOFENCE PROPERTIES ON FILE: " + p.size());
        File file = new File(PushManager.getInstance().getContext().getDir("data", Context.MODE_PRIVATE), "geofence");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(p);
        out.flush();
        out.close();
    }


    /**
     * Joins the body lines without separators, parses them as one JSON object, and copies the
     * converted map into Properties. Values that are not Strings after conversion remain as
     * objects, and Properties.getProperty returns null for them even though get finds them. A body
     * that is not a JSON object throws JSONException.
     */
    private static Properties convertInputStreamToProperties(InputStream inputStream) throws IOException, JSONException {

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line;

        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }

        /* Close Stream */
        if (null != inputStream) {
            inputStream.close();
        }

        JSONObject jObject = new JSONObject(result);
        Map<String, Object> map = JsonConverter.toMap(jObject);
        Properties fileProperties = new Properties();
        fileProperties.putAll(map);
        return fileProperties;
    }

    /**
     * Shorthand for PushManager's context; it may be null before the manager holds one.
     */
    public static Context getMainContext() {
        return PushManager.getInstance().getContext();
    }

    /**
     * Downloads and decodes an image, returning null when the stream cannot be decoded or an
     * IOException occurs. The connection is cast to HttpsURLConnection, so a non-HTTPS URL throws
     * ClassCastException, which is not caught here; the callers in sendNotification catch it
     * themselves.
     */
    public static Bitmap getBitmapFromURL(final String src) {
        Bitmap myBitmap = null;
        try {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(src);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                myBitmap = BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            // Log exception
            Log.w("HP_PushUtilties", e.getMessage(), e);
        }
        return myBitmap;
    }

    /**
     * Appends to the current geofence list without clearing it.
     */
    public static void retrieveGeofencesFromJson(String json) {
        retrieveGeofencesFromJson(json, false);
    }

    /**
     * Parses the locationInfos array into GeofenceLocation objects and appends each one whose id
     * is not yet listed. Because the list grows during the loop, duplicates inside the same JSON
     * are skipped too: existing [A] with incoming [A, B, B] gives [A, B]. A parse error stops the
     * loop, and entries added before it stay.
     */
    public static void retrieveGeofencesFromJson(String json, boolean check) {


        Log.d(TAG, "retrieveGeofencesFromJson");

        if (json == null) {
            Log.d(TAG, "Json Geofence is null...skipping ");
        } else {
            // reset the current list when requested
            if (check) {

                // With check set, the old list is discarded even if the JSON then fails to parse,
                // leaving the list empty.
                PushManager.getInstance().geofenceLocations = new ArrayList<>();

            }


            try {
                JSONObject jsonObject = new JSONObject(json);

                JSONArray jArr = jsonObject.getJSONArray("locationInfos");


                // Reached when check is false and no list exists yet.
                if (PushManager.getInstance().geofenceLocations == null) {
                    PushManager.getInstance().geofenceLocations = new ArrayList<GeofenceLocation>();
                }

                for (int i = 0; i < jArr.length(); i++) {

                    JSONObject jObj = jArr.getJSONObject(i);

                    GeofenceLocation gl = new GeofenceLocation(jObj);


                    // skip locations with an id already present

                    Boolean present = false;
                    for (GeofenceLocation currLocations : PushManager.getInstance().geofenceLocations) {
                        if (gl.getId().equals(currLocations.getId())) {
                            present = true;
                            break;
                        }
                    }

                    if (!present) {

                        PushManager.getInstance().geofenceLocations.add(gl);
                    }
                }

            } catch (Exception e) {
                Log.d(TAG, e.getMessage(), e);
            }

        }


    }


    /**
     * Marks every geofence location inactive, stops GeofenceService if it is running, and then
     * calls startGeoFenceService. Any exception, including a null context, is logged.
     */
    public static void forceGeoFenceService() {

        try {

            if (PushManager.getInstance().geofenceLocations != null) {

                for (GeofenceLocation gf : PushManager.getInstance().geofenceLocations) {

                    gf.setActive(false);

                }
            }

            Context context = PushManager.getInstance().getMainActivity();
            if (context == null) {
                context = PushManager.getInstance().getIntentServiceInstance();
            }
            if (context == null) {
                context = PushManager.getInstance().mainContext;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (GeofenceService.class.getName().equals(service.service.getClassName())) {

                    context.stopService(new Intent(context, GeofenceService.class));
                    break;
                }
            }


            startGeoFenceService();
        }catch(Exception e) {

            Log.e(TAG, "exception in start Geofences Service", e);
        }

    }


    /**
     * Does nothing beyond logging when the location list is null or empty; otherwise it resolves a
     * context and checks whether GeofenceService is already among the running services.
     */
    public static void startGeoFenceService() {

        try {

            if (PushManager.getInstance().geofenceLocations != null && PushManager.getInstance().geofenceLocations.size() != 0) {

                Context context = PushManager.getInstance().getMainActivity();
                if (context == null) {
                    context = PushManager.getInstance().getIntentServiceInstance();
                }
                if (context == null) {
                    context = PushManager.getInstance().mainContext;
                }
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean isRunning = false;
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (GeofenceService.class.getName().equals(service.service.getClassName())) {
                        isRunning = true;
                        break;
                    }
                }
                if (!isRunning) {
                    Log.d(TAG, "Geofences Service is staring...");
                    Log.d(TAG, "************************************************************************* GEOFENCES START **************************************");
                } else {
                    Log.d(TAG, "Geofences Service is running");
                }
            } else {
                Log.d(TAG, "No Geofence Locations Available...skipping");
            }
        }catch(Exception e) {

            Log.e(TAG, "exception in start Geofences Service", e);
        }

    }



    /**
     * Deactivates all locations before stopping every running GeofenceService match.
     */
    public static void stopGeoFenceService() {

        Log.d(TAG, "stopGeoFenceService invoked");

        try {

            if (PushManager.getInstance().geofenceLocations != null) {

                for (GeofenceLocation gf : PushManager.getInstance().geofenceLocations) {

                    gf.setActive(false);

                }
            }

            Context context = PushManager.getInstance().getMainActivity();
            if (context == null) {
                context = PushManager.getInstance().getIntentServiceInstance();
            }
            if (context == null) {
                context = PushManager.getInstance().mainContext;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (GeofenceService.class.getName().equals(service.service.getClassName())) {

                    context.stopService(new Intent(context, GeofenceService.class));
                }
            }
            Log.d(TAG, "SMART RETAIL GEOFENCE SERVICE STOPPED AT RUNTIME");
        }catch(Exception e) {
            Log.e(TAG, "exception in stop Geofence Service", e);
        }

    }


    /**
     * Only acts when the default adapter is enabled; on a device without Bluetooth
     * getDefaultAdapter returns null and the resulting exception is logged. The service is started
     * only when it is not already running.
     */
    public static void startBLTScanService() {

        Log.d(TAG, "startBLTScanService invoked");

        try {

            if(BluetoothAdapter.getDefaultAdapter().isEnabled()){

                Context context = PushManager.getInstance().getMainActivity();
                if (context == null) {
                    context = PushManager.getInstance().getIntentServiceInstance();
                }
                if (context == null) {
                    context = PushManager.getInstance().mainContext;
                }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean isRunning = false;
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (BLTScanService.class.getName().equals(service.service.getClassName())) {
                    isRunning = true;
                    break;
                }
            }
            if (!isRunning) {
                Log.d(TAG, "BLT Service is staring...");
                // From Android 8 a background caller must use startForegroundService, and the
                // started service then has to call startForeground soon after or the system stops
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    context.startForegroundService(new Intent(context, BLTScanService.class));
                } else {

                    context.startService(new Intent(context, BLTScanService.class));
                }
                } else {
                Log.d(TAG, "BLT Service is running");
            }
        }else{

            Log.d(TAG, "BLE is not enabled skipping...");
        }

        }catch(Exception e) {

            Log.e(TAG, "exception in start BLT Service", e);
        }
    }

    /**
     * Stops BLTScanService if it is running. The finally block resets PushManager's bindex to 0
     * even when resolving the context or stopping the service throws.
     */
    public static void stopBltScanner() {

        Log.d(TAG, "stopBltScanner invoked");
        try {
            Context context = PushManager.getInstance().getMainActivity();
            if (context == null){
                context = PushManager.getInstance().getIntentServiceInstance();
            }
            if (context == null){
                context = PushManager.getInstance().mainContext;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (BLTScanService.class.getName().equals(service.service.getClassName())) {
                    //Stop the service (BLTScanService) if it is running
            Log.d(TAG, "Found Blt Service to stop!");
                    context.stopService(new Intent(context, BLTScanService.class));

                }

            }
            Log.d(TAG, "SMART RETAIL BLT SCAN STOPPED AT RUNTIME");
        }  catch (Exception e) {
            Log.e(TAG, "exception in stop BLT Scan Service", e);
        }finally{

            PushManager.getInstance().bindex = 0;

        }

    }

    /**
     * Brings LocationScanService in line with checkEnableSmartRetail: it starts the service when
     * it is stopped and enabled, and stops it when it is running but disabled. Running and
     * enabled, or stopped and disabled, leaves it as it is.
     */
    public static void startLocationScanService() {

        Log.d(TAG, "startLocationService invoked");
        try {
            Context context = PushManager.getInstance().getMainActivity();
            if (context == null){
                context = PushManager.getInstance().getIntentServiceInstance();
            }
            if (context == null){
                context = PushManager.getInstance().mainContext;
            }
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean isRunning = false;
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (LocationScanService.class.getName().equals(service.service.getClassName())) {
                        isRunning = true;
                        break;
                    }
                }
                if (!isRunning) {
                    if (PushManager.getInstance().checkEnableSmartRetail()) {
                        Log.d(TAG, "Location Service is staring...");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                            context.startForegroundService(new Intent(context, LocationScanService.class));
                        } else {

                            context.startService(new Intent(context, LocationScanService.class));
                        }
                    } else {


                        Log.d(TAG, "SMART RETAIL STOPPED - SERVICE NOT STARTED");


                    }

                } else {

                    if (!PushManager.getInstance().checkEnableSmartRetail()) {

                        stopLocationScanService();

                    } else {
                        Log.d(TAG, "Location Service is running");
                    }

                }


        }  catch (Exception e) {
                Log.e(TAG, "exception in start Location Service", e);


        }

    }

    /**
     * Calls stopService for each running LocationScanService entry; exceptions are logged, not
     * thrown.
     */
    public static void stopLocationScanService() {

        Log.d(TAG, "stopLocationService invoked");
        try {
            Context context = PushManager.getInstance().getMainActivity();
            if (context == null){
                context = PushManager.getInstance().getIntentServiceInstance();
            }
            if (context == null){
                context = PushManager.getInstance().mainContext;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (LocationScanService.class.getName().equals(service.service.getClassName())) {
                    context.stopService(new Intent(context, LocationScanService.class));
                }
            }
            Log.d(TAG, "SMART RETAIL LOCATION SCAN STOPPED AT RUNTIME");
        }  catch (Exception e) {
            Log.e(TAG, "exception in stop Location Scan Service", e);
        }

    }

    /**
     * Attaches a new ActorData to the activity and then fills it. This works because the same
     * object is referenced, so setting it before filling is safe. It needs at least one of the
     * three PushManager contexts, otherwise it only logs. Unlike the ActivityBuilder overload, it
     * falls back to the stored registration_id when no push id is held, does not store the
     * configuration hash, and sets no object type.
     */
    public static void populateActorData(ActivityBase actb) {

        if ((PushManager.getInstance().getMainActivity() != null) ||
                (PushManager.getInstance().getIntentServiceInstance() != null) ||
                (PushManager.getInstance().mainContext != null)) {

            CONNECTIVITY_TYPE ctype = getConnectivity();
            ActorData ad = new ActorData();

            actb.setActor(ad);
            ad.setConnectivity(ctype);


            // An empty application id is left unset rather than sent as an empty string.
            if (PushManager.getInstance().getApplicationId() != null && !PushManager.getInstance().getApplicationId().isEmpty()) {

                ad.setApplicationId(PushManager.getInstance().getApplicationId());
            }

            ad.setSdkApplicationId(PushManager.getInstance().getSDKApplicationId());


            ad.setAppVersion(String.valueOf(PushManager.getInstance().getAppVersion()));

            ad.setDeviceModel(DeviceModel.get());
            ad.setOsVersion(("Android " + Build.VERSION.RELEASE));
            ad.setDeviceUid(getDeviceUID());
            ad.setMacAddress(PushManager.getInstance().getMacAddress());
            ad.setNotificationEnabled(PushManager.getInstance().isNotificationEnabled());


            if (PushManager.getInstance().getSdktype() != null) {

                ad.setSdkType(PushManager.getInstance().getSdktype().name());
            } else {
                ad.setSdkType(SDK_MANAGED.DAT_WEB.name());

            }

            // fall back to the stored registration id
            String pushnotificationID = PushManager.getInstance().getPushnotificationID();

            if ((pushnotificationID == null) || pushnotificationID.equals("")) {
                pushnotificationID = PushManager.getInstance().getStoredProperty("registration_id", PushManager.getInstance().mainContext);
            }

            ad.setPushNotificationId(pushnotificationID);

            ad.setUserId(PushManager.getInstance().getUserID());

        } else {
            Log.w(TAG, "PushManager not initialized");
        }


    }

    /**
     * Replaces any existing object data with a new object carrying the given id, type and action.
     */
    public static void populateObjectActivityPoiActivity(ActivityBase actb, String name, OBJECT_TYPES type, INTENT_ACTION_TYPES action) {


        // Object Data
        ActivityObjectData aod = new ActivityObjectData();
        actb.setObjectData(aod);
        actb.getObjectData().setAction(action);
        actb.getObjectData().setObjectType(type);
        actb.getObjectData().setId(name);


    }

    /**
     * Builds the actor for ActivityBuilder activities and first stores the configuration hash. The
     * hashed input is app version, OS release and notification flag concatenated as text, for
     * example 12, "9" and true give "129true". It requires PushManager's context and otherwise
     * only logs. The push id is taken as held, with no fallback to the stored registration_id.
     */
    public static void populateActorData(ActivityBuilder actb) {

        Log.d(TAG, "Populating actorData");
        Context context = PushManager.getInstance().getContext();
        if (context != null) {
            // produce and save locally a hash representing app/OS configuration

            PushManager.getInstance().storeProperty(context, HASH_CONFIGURATION, Hasher.hash(PushManager.getInstance().getAppVersion() + Build.VERSION.RELEASE + PushManager.getInstance().isNotificationEnabled()));

            CONNECTIVITY_TYPE ctype = getConnectivity();
            ActorData ad = new ActorData();

            actb.setActor(ad);
            ad.setConnectivity(ctype);


            if (PushManager.getInstance().getApplicationId() != null && !PushManager.getInstance().getApplicationId().isEmpty()) {

                ad.setApplicationId(PushManager.getInstance().getApplicationId());
            }

            ad.setSdkApplicationId(PushManager.getInstance().getSDKApplicationId());


            ad.setAppVersion(String.valueOf(PushManager.getInstance().getAppVersion()));

            ad.setDeviceModel(DeviceModel.get());
            ad.setOsVersion(("Android " + Build.VERSION.RELEASE));
            ad.setDeviceUid(getDeviceUID());
            ad.setMacAddress(PushManager.getInstance().getMacAddress());
            ad.setNotificationEnabled(PushManager.getInstance().isNotificationEnabled());


            if (PushManager.getInstance().getSdktype() != null) {

                ad.setSdkType(PushManager.getInstance().getSdktype().name());
            } else {
                ad.setSdkType(SDK_MANAGED.DAT_WEB.name());

            }

            // a logout is reported for the previous user
            if (actb.getActivityType() == ACTIVITY_TYPES.app_logout) {
                // For app_logout the actor is the previous user, because by then the current user
                // id may already be cleared or replaced.
                ad.setUserId(PushManager.getInstance().getOldUser());
            }else { ad.setUserId(PushManager.getInstance().getUserID());
            }


            ad.setPushNotificationId(PushManager.getInstance().getPushnotificationID());

            ad.setObjectType(OBJECT_TYPES.user);

        } else {
            Log.w(TAG, "PushManager not initialized");
        }
    }


    /**
     * Builds its activity with type app_logout, so populateActorData reports the old user id; the
     * object type is permissions and the object has no id.
     */
    public static JSONObject createPermissionsActivity(final String permission){

            ActivityBuilder actb = new ActivityBuilder((String) PushUtilities.DEFAULT_SELECTOR, ACTIVITY_TYPES.app_logout);

            PushUtilities.populateActorData(actb);
            actb.setObjectData(new ActivityObjectData());
            actb.setContextData(new ActivityContextData());
            actb.getContextData().setName("SDK " + SDK_VERSION);
            actb.getContextData().setObjectType(OBJECT_TYPES.target);
            actb.getObjectData().setObjectType(OBJECT_TYPES.permissions);


            return actb.toJson();


    }

    /**
     * The actor describes the device at the time this method runs, and the object carries the push
     * id, type push_notification and the tap action.
     */
    public static JSONObject createPushActionActivity(String push_id, INTENT_ACTION_TYPES action) {

        ActivityBuilder actb = new ActivityBuilder((String) PushUtilities.DEFAULT_SELECTOR, ACTIVITY_TYPES.push_action);

        PushUtilities.populateActorData(actb);
        ActivityObjectData aod = new ActivityObjectData();
        aod.setId(push_id);
        aod.setObjectType(OBJECT_TYPES.push_notification);
        aod.setAction(action);
        actb.setObjectData(aod);
        actb.setContextData(new ActivityContextData());
        actb.getContextData().setName("SDK " + SDK_VERSION);
        actb.getContextData().setObjectType(OBJECT_TYPES.target);


        return actb.toJson();
    }

    /**
     * Uses an actor deserialized with Gson from the ACTOR_JSON extra that sendNotification and
     * manageButtonAdd put on their intents, so it reflects the state when the notification was
     * built rather than when it was tapped. A null string gives a null actor, and malformed JSON
     * throws.
     */
    public static JSONObject createPushActionActivity(String push_id, INTENT_ACTION_TYPES action, String actorData) {

        Gson gson = new Gson();
        ActivityBuilder actb = new ActivityBuilder((String) PushUtilities.DEFAULT_SELECTOR, ACTIVITY_TYPES.push_action);
        actb.setActor(gson.fromJson(actorData, ActorData.class));

        ActivityObjectData aod = new ActivityObjectData();
        aod.setId(push_id);
        aod.setObjectType(OBJECT_TYPES.push_notification);
        aod.setAction(action);
        actb.setObjectData(aod);
        actb.setContextData(new ActivityContextData());
        actb.getContextData().setName("SDK " + SDK_VERSION);
        actb.getContextData().setObjectType(OBJECT_TYPES.target);


        return actb.toJson();
    }

    /**
     * Same shape as the push action activity, but with type push_received and no action set.
     */
    public static JSONObject createPushReceivedActivity(String push_id) {

        ActivityBuilder actb = new ActivityBuilder((String) PushUtilities.DEFAULT_SELECTOR, ACTIVITY_TYPES.push_received);

        PushUtilities.populateActorData(actb);

        ActivityObjectData aod = new ActivityObjectData();
        aod.setId(push_id);
        aod.setObjectType(OBJECT_TYPES.push_notification);

        actb.setObjectData(aod);
        actb.setContextData(new ActivityContextData());
        actb.getContextData().setName("SDK " + SDK_VERSION);
        actb.getContextData().setObjectType(OBJECT_TYPES.target);


        return actb.toJson();
    }


    /**
     * Despite its name, this builds an app_login activity whose object has id "0" and type object.
     */
    public static JSONObject createAppOpenedActivity() {

        ActivityBuilder actb = new ActivityBuilder((String) PushUtilities.DEFAULT_SELECTOR, ACTIVITY_TYPES.app_login);

        PushUtilities.populateActorData(actb);
        actb.setObjectData(new ActivityObjectData());
        actb.setContextData(new ActivityContextData());
        actb.getContextData().setName("SDK " + SDK_VERSION);
        actb.getContextData().setObjectType(OBJECT_TYPES.target);
        actb.getObjectData().setId("0");
        actb.getObjectData().setObjectType(OBJECT_TYPES.object);

        return actb.toJson();
    }

    /**
     * The object type is app_status with no id, and the actor reports the old user, as for every
     * app_logout.
     */
    public static JSONObject createAppLogoutActivity() {


        ActivityBuilder actb = new ActivityBuilder((String) PushUtilities.DEFAULT_SELECTOR, ACTIVITY_TYPES.app_logout);

        PushUtilities.populateActorData(actb);
        actb.setObjectData(new ActivityObjectData());
        actb.setContextData(new ActivityContextData());
        actb.getContextData().setName("SDK " + SDK_VERSION);
        actb.getContextData().setObjectType(OBJECT_TYPES.target);
        actb.getObjectData().setObjectType(OBJECT_TYPES.app_status);

        return actb.toJson();
    }


    public static JSONObject createNewCredentialsActivity() {



        ActivityBuilder actb = new ActivityBuilder((String) PushUtilities.DEFAULT_SELECTOR, ACTIVITY_TYPES.new_credentials);


        PushUtilities.populateActorData(actb);

        actb.setObjectData(new ActivityObjectData());
        actb.setContextData(new ActivityContextData());
        actb.getContextData().setName("SDK " + SDK_VERSION);
        actb.getContextData().setObjectType(OBJECT_TYPES.target);
        actb.getObjectData().setId("0");
        actb.getObjectData().setObjectType(OBJECT_TYPES.object);

        return actb.toJson();
    }

    public static JSONObject createConnectivityChangeActivity() {


        ActivityBuilder actb = new ActivityBuilder((String) PushUtilities.DEFAULT_SELECTOR, ACTIVITY_TYPES.connectivity_change);


        PushUtilities.populateActorData(actb);

        actb.setObjectData(new ActivityObjectData());
        actb.setContextData(new ActivityContextData());
        actb.getContextData().setName("SDK " + SDK_VERSION);
        actb.getContextData().setObjectType(OBJECT_TYPES.target);
        actb.getObjectData().setId("0");
        actb.getObjectData().setObjectType(OBJECT_TYPES.object);

        return actb.toJson();
    }

    /**
     * OFFLINE becomes app_killed and every other status app_state_changed, and the status name,
     * such as "PAUSE", becomes the object id. The actor is populated last; the order does not
     * matter because only the activity type is read from the builder.
     */
    public static JSONObject createAppStatusChangeActivity(APP_STATUS status) {

        ACTIVITY_TYPES at = ACTIVITY_TYPES.app_state_changed;

        if (status == APP_STATUS.OFFLINE) {
            at = ACTIVITY_TYPES.app_killed;
        }

        ActivityBuilder actb = new ActivityBuilder((String) PushUtilities.DEFAULT_SELECTOR, at);

        ActivityObjectData aod = new ActivityObjectData();
        actb.setObjectData(aod);
        actb.getObjectData().setId(status.name());

        actb.setContextData(new ActivityContextData());

        actb.getContextData().setName("SDK " + SDK_VERSION);
        actb.getContextData().setObjectType(OBJECT_TYPES.target);
        actb.getObjectData().setObjectType(OBJECT_TYPES.app_status);

        PushUtilities.populateActorData(actb);


        return actb.toJson();
    }


    /**
     * Adds one action button to the builder. The tap opens the button's action_button_uri when one
     * is present, otherwise PushHandlerActivity, with extras that mirror the body tap plus a
     * snapshot of the actor. The payload's notification_id and the button's action_button_label
     * are both required; a missing one throws JSONException, which sendNotification catches, so no
     * notification is posted.
     */
    static void manageButtonAdd(JSONObject buttonPayload, NotificationCompat.Builder mBuilder, JSONObject payload, INTENT_ACTION_TYPES action, String notification_message, String user_id, Date expirationDate) throws JSONException {

        // Incremented before use, so this button's request code differs from the body tap's and
        // from the other buttons' codes.
        PushUtilities.numberIntent++;


        Intent phIntent;

        if (buttonPayload.opt(ACTION_BUTTON_URI) != null) {


            phIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonPayload.getString(ACTION_BUTTON_URI)));

        } else {

            // Needs PushManager's intent service instance; when it is null this throws and the
            // notification is dropped by the caller's handler.
            phIntent = new Intent(PushManager.getInstance().getIntentServiceInstance().getApplicationContext(), PushHandlerActivity.class);

        }

        phIntent.putExtra(INIT_USERNAME, PushManager.getInstance().getUserID());

        Gson gsonDy = new Gson();

        ActorData adn = new ActorData();

        adn.setConnectivity(PushUtilities.getConnectivity());

        if (PushManager.getInstance().getApplicationId() != null && !PushManager.getInstance().getApplicationId().isEmpty()) {

            adn.setApplicationId(PushManager.getInstance().getApplicationId());
        }

        adn.setSdkApplicationId(PushManager.getInstance().getSDKApplicationId());

        adn.setAppVersion(String.valueOf(PushManager.getInstance().getAppVersion()));

        adn.setDeviceModel(DeviceModel.get());
        adn.setOsVersion(("Android " + Build.VERSION.RELEASE));
        adn.setDeviceUid(getDeviceUID());
        adn.setMacAddress(PushManager.getInstance().getMacAddress());
        adn.setNotificationEnabled(PushManager.getInstance().isNotificationEnabled());


        if (PushManager.getInstance().getSdktype() != null) {

            adn.setSdkType(PushManager.getInstance().getSdktype().name());
        } else {
            adn.setSdkType(SDK_MANAGED.DAT_WEB.name());

        }


        adn.setUserId(PushManager.getInstance().getUserID());

        adn.setPushNotificationId(PushManager.getInstance().getPushnotificationID());

        adn.setObjectType(OBJECT_TYPES.user);


        phIntent.putExtra(ACTOR_JSON, gsonDy.toJson(adn));

        phIntent.putExtra(INTENT_ACTION_TYPE_PROP_KEY, action.name());
        phIntent.putExtra(NOTIFICATION_ID_PROP_KEY, payload.getString("notification_id"));
        phIntent.putExtra(NOTIFICATION_MESSAGE_PROP_KEY, notification_message);
        phIntent.putExtra(USERID_PROP_KEY, user_id);
        // A Date is Serializable, so this stores the parsed expiry, or null when there is none or
        // it could not be parsed.
        phIntent.putExtra(EXPIRATION_PROP_KEY, expirationDate);
        Log.d(TAG, "numberIntent " + PushUtilities.numberIntent + " for " + action.name());

        phIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent piPhIntent1 = PendingIntent.getActivity(PushManager.getInstance().getIntentServiceInstance().getApplicationContext(), PushUtilities.numberIntent, phIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // When no image name is given this default drawable name is used; a name that matches no
        // drawable resolves to 0.
        String nameIcon = "ic_action_accept";
        if (buttonPayload.opt(ACTION_BUTTON_IMAGE) != null) {
            nameIcon = buttonPayload.getString(ACTION_BUTTON_IMAGE);


        }

        // resolve the icon by name among the app drawables
        int iconButton = PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getResources().getIdentifier(nameIcon,"drawable", PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getPackageName());


        mBuilder.addAction(iconButton, buttonPayload.getString(ACTION_BUTTON_LABEL), piPhIntent1);


    }

    /**
     * Validates a push payload and, when it is valid, shows it as a notification. A payload is
     * rejected when it targets another user or is already expired. It then builds the tap intent
     * and channel and renders either the custom layout or the standard text style with an optional
     * big picture, large icon and up to three buttons. The notification is posted under the
     * payload's integer notification_id, so a repeated id replaces the earlier one. Any exception
     * is logged and nothing more is posted.
     */
    static void sendNotification(JSONObject payload,JSONObject notificationPayload) {

        Log.d(TAG, "CALL PushUtilities sendNotification");

        Bitmap big = null;


        // Get a reference to the NotificationManager system service.
        NotificationManager nm = (NotificationManager) PushManager.getInstance().getIntentServiceInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");


        Date expirationDate ;
        boolean validPayload = true;

        Integer priority = 0;




        try {

            String userId = null;
            if (payload.opt(USERID_PROP_KEY) != null){

                userId = payload.getString(USERID_PROP_KEY);
            }

            // A payload without a user_id, or with an empty one, is shown to whoever is logged in,
            // even when no user is known.
            if (((userId == null) || userId.equals("")) ){

                if (PushManager.getInstance().getUserID() == null){
                    Log.w(TAG, "absent data");

                }

                validPayload = true;
            } else {
                // the payload carries the CRC32 hex of the target user id
                CRC32 crc = new CRC32();

                if (PushManager.getInstance().getUserID() != null){
                    crc.update(PushManager.getInstance().getUserID().getBytes());

                    validPayload =  Long.toHexString(crc.getValue()).equals(userId);
                }else{
                    validPayload = false;
                    Log.w(TAG, "absent data, push not rendered");
                }
            }


            // Sound defaults to on, and a non-boolean value also leaves it on.
            boolean sound = true;
            if (payload.opt(SOUND_PROP_KEY) != null) {
                try {
                    sound = payload.getBoolean(SOUND_PROP_KEY);
                } catch (Exception e) {
                    Log.w(TAG, "Error in setting vibrate");
                    sound = true;
                }
            }

            // Vibration defaults to off, and a non-boolean value leaves it off.
            boolean vibration = false;
            if (payload.opt(VIBRATE_PROP_KEY) != null) {

                try {
                    vibration = payload.getBoolean(VIBRATE_PROP_KEY);
                } catch (Exception e) {
                    Log.w(TAG, "Error in setting vibrate");
                    vibration = false;
                }
            }

            if (payload.opt(PRIORITY_PROP_KEY) != null) {

                try {
                    // Only the sign is kept: 5 becomes 1, -3 becomes -1 and 0 stays 0, while a
                    // non-integer value leaves priority at 0.
                    priority = payload.getInt(PRIORITY_PROP_KEY);
                    // clamp to high (1) or low (-1) priority
                    if (priority > 0) {
                        priority = 1;
                    }
                    if (priority < 0) {
                        priority = -1;
                    }

                } catch (Exception e) {
                    Log.w(TAG, "Error in setting notification priority");
                }
            }


            expirationDate = null;

            if (payload.opt(EXPIRATION_PROP_KEY) != null) {
                try {
                    // The pattern is parsed in the device's default time zone; an unparseable
                    // value is only logged, so the notification is still shown with a null expiry.
                    Date textViewDate = sdf.parse(payload.getString(EXPIRATION_PROP_KEY));
                    Date date = new Date();
                    if (date.after(textViewDate)) {
                        Log.w(TAG, "Expired notification received...skipping");
                        validPayload = false;
                    }

                    expirationDate = textViewDate;
                } catch (Exception e) {
                    Log.w(TAG, e.getMessage(), e);
                }
            }



            if (!validPayload) {
                Log.w(TAG, "Mismatched user on notification, cannot show");
            } else {

                Intent tapIntent;

                // When action_uri is present, tapping opens that URI in a viewer; otherwise it
                // opens PushHandlerActivity with the same extras.
                if (payload.opt(ACTION_PROP_KEY) != null) {
                    String uri = payload.getString(ACTION_PROP_KEY);

                    tapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                } else {

                    tapIntent = new Intent(PushManager.getInstance().getIntentServiceInstance().getApplicationContext(), PushHandlerActivity.class);

                }
                tapIntent.putExtra(INIT_USERNAME, PushManager.getInstance().getUserID());


                Gson gsonBase = new Gson();


                ActorData ad = new ActorData();

                ad.setConnectivity(PushUtilities.getConnectivity());

                if (PushManager.getInstance().getApplicationId() != null && !PushManager.getInstance().getApplicationId().isEmpty()) {

                    ad.setApplicationId(PushManager.getInstance().getApplicationId());
                }

                ad.setSdkApplicationId(PushManager.getInstance().getSDKApplicationId());

                ad.setAppVersion(String.valueOf(PushManager.getInstance().getAppVersion()));

                ad.setDeviceModel(DeviceModel.get());
                ad.setOsVersion(("Android " + Build.VERSION.RELEASE));
                ad.setDeviceUid(getDeviceUID());
                ad.setMacAddress(PushManager.getInstance().getMacAddress());
                ad.setNotificationEnabled(PushManager.getInstance().isNotificationEnabled());

                if (PushManager.getInstance().getSdktype() != null) {

                    ad.setSdkType(PushManager.getInstance().getSdktype().name());
                } else {
                    ad.setSdkType(SDK_MANAGED.DAT_WEB.name());

                }


                ad.setUserId(PushManager.getInstance().getUserID());

                ad.setPushNotificationId(PushManager.getInstance().getPushnotificationID());

                ad.setObjectType(OBJECT_TYPES.user);


                String actorStr = gsonBase.toJson(ad);
                tapIntent.putExtra(ACTOR_JSON, actorStr);
                tapIntent.putExtra(NOTIFICATION_ID_PROP_KEY, payload.getString("notification_id"));
                // The whole notification payload, not only the message text, is forwarded as the
                // message extra.
                tapIntent.putExtra(NOTIFICATION_MESSAGE_PROP_KEY, notificationPayload.toString());
                tapIntent.putExtra(INTENT_ACTION_TYPE_PROP_KEY, INTENT_ACTION_TYPES.NOTIFICATION_TAP.name());
                tapIntent.putExtra(USERID_PROP_KEY, userId);
                tapIntent.putExtra(EXPIRATION_PROP_KEY, expirationDate);
                tapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Incremented before the PendingIntent is created, so each notification gets its
                // own request code and earlier notifications keep their extras.
                numberIntent++;
                PendingIntent pi = PendingIntent.getActivity(PushManager.getInstance().getIntentServiceInstance().getApplicationContext(), numberIntent, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                        ;

                String channelID = "default_channel_id";

                // From Android 8 a notification needs a channel; creating the same channel id
                // again does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d(TAG, "Android >= 8 add notification channel");
                    String channelName = "Notifiche";
                    String description = "Channel description";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    NotificationChannel channel2Me = new NotificationChannel(channelID, channelName, importance);
                    channel2Me.setDescription(description);
                    channel2Me.enableLights(true);

                    //Set the notification Light Color for the Channel
                    channel2Me.setLightColor(Color.BLUE);

                    channel2Me.setVibrationPattern(new long[]{0, 1000, 500, 1000});

                    channel2Me.enableVibration(true);

                    NotificationManager mManager = nm;

                    mManager.createNotificationChannel(channel2Me);
                }

                // Instantiate the Builder class.
                NotificationCompat.Builder mBuilder;

                RemoteViews contentView = null;

                // read model from push payload
                if (payload.opt("custom_layout") != null) {


                    // The custom-layout path sets only a title and leaves out the text and style
                    // used by the standard path.
                    mBuilder = new NotificationCompat.Builder(PushManager.getInstance().getIntentServiceInstance(),channelID)
                            .setContentTitle((CharSequence) payload.getString("title"))
                            .setAutoCancel(true);

                    // With the default-icon option set to "true", a drawable named
                    // notification_icon is used when the app has one, and the app icon otherwise.
                    if ((PushManager.getInstance().getDefaultNotificationIcon() != null) && PushManager.getInstance().getDefaultNotificationIcon().equalsIgnoreCase("true")) {

                        int iconW =  getNotificationIcon(PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getResources().getIdentifier("notification_icon","drawable", PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getPackageName()), PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getApplicationInfo().icon);

                        mBuilder.setSmallIcon(iconW);
                    } else {
                        mBuilder.setSmallIcon(PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getApplicationInfo().icon);
                    }

                    // parse payload
                    JSONObject layout = new JSONObject(payload.getString(CUSTOM_LAYOUT_PROP_KEY));

                    String layoutId = layout.optString(CUSTOM_LAYOUT_ID_PROP_KEY);
                    // Only richpushlayout1 is rendered; any other layout_id leaves contentView
                    // null and skips posting.
                    if ((layoutId != null) && layoutId.equals(RICHPUSHLAYOUT_1)) {

                        // render notification
                        int layoutview = LayoutResources.richpushlayout1;

                        contentView = new RemoteViews(PushManager.getInstance().getIntentServiceInstance().getPackageName(), layoutview);


                        // If the picture download throws, contentView is already non-null, so the
                        // notification is still posted with its title but without the custom
                        // content.
                        try {
                            Bitmap pictureBitmap = getBitmapFromURL(layout.getString(PICTURE_PROP_KEY));

                            contentView.setImageViewBitmap(IdResources.imageView, pictureBitmap);

                            mBuilder.setContent(contentView);
                        } catch (Exception eb) {
                            Log.w(TAG, eb.getMessage(), eb);
                        }
                    }


                    if (contentView == null) {
                        Log.e(TAG, "Unable to parse payload for notification custom layout!");
                    } else {


                        mBuilder.setContentIntent(pi);

                        // On API 21 and above, priority and the message category are applied, and
                        // the vibration pattern is set to empty; the vibrate option below replaces
                        // that pattern when it is true.
                        if (Build.VERSION.SDK_INT >= 21) {

                            Log.d(TAG, "Setting priority to: " + priority);
                            mBuilder.setPriority(priority);
                            mBuilder.setCategory("msg");
                            mBuilder.setDefaults(2);
                            mBuilder.setVibrate( new long[0]);

                        }


                        if (sound) {
                            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        }
                        if (vibration) {
                            mBuilder.setVibrate(new long[]{0, 100, 100, 100, 100, 100});
                        }

                        nm.notify(payload.getInt("notification_id"), mBuilder.build());

                    }
                } else {
                    // BigTextStyle shows the full text when expanded; a big picture set below
                    // replaces this style.
                    mBuilder = new NotificationCompat.Builder(PushManager.getInstance().getIntentServiceInstance(),channelID)

                            .setContentTitle((CharSequence) payload.getString(PushUtilities.TITLE_PROP_KEY))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(payload.getString(PushUtilities.TEXT_PROP_KEY)))
                            .setContentText((CharSequence) payload.getString(PushUtilities.TEXT_PROP_KEY))
                            .setAutoCancel(true);

                    if ((PushManager.getInstance().getDefaultNotificationIcon() != null) && PushManager.getInstance().getDefaultNotificationIcon().equalsIgnoreCase("true")) {

                        int iconW =  getNotificationIcon(PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getResources().getIdentifier("notification_icon","drawable", PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getPackageName()), PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getApplicationInfo().icon);

                        mBuilder.setSmallIcon(iconW);
                    } else {
                        mBuilder.setSmallIcon(PushManager.getInstance().getIntentServiceInstance().getApplicationContext().getApplicationInfo().icon);
                    }


                    // The big picture is fetched through URL.getContent, which also accepts plain
                    // HTTP, unlike getBitmapFromURL. A failed download leaves big null, so the
                    // style shows no image.
                    if (payload.opt(PushUtilities.BIGPICTURE_PROP_KEY) != null) {
                        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                        if (payload.optString(BIGPICTURE_TITLE_PROP_KEY) != null) {

                            s.setBigContentTitle(payload.optString(BIGPICTURE_TITLE_PROP_KEY));
                        }
                        if (payload.optString(BIGPICTURE_TEXT_PROP_KEY) != null) {

                            s.setSummaryText(payload.optString(BIGPICTURE_TEXT_PROP_KEY));
                        }

                        try {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
                            StrictMode.setThreadPolicy(policy);

                            InputStream bigStream = (InputStream) new URL(payload.optString(PushUtilities.BIGPICTURE_PROP_KEY)).getContent();
                            try {
                                big = BitmapFactory.decodeStream(bigStream);
                            } finally {
                                bigStream.close();
                            }
                        } catch (IOException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                        s.bigPicture(big);

                        // Clearing the large icon in the expanded view avoids showing the same
                        // picture twice, while the collapsed view keeps it as its large icon.
                        s.bigLargeIcon((Bitmap) null);
                        mBuilder.setStyle(s);
                        mBuilder.setLargeIcon(big);

                    }

                    // Applied after the big picture, so a picture field replaces the large icon
                    // that the big picture had set.
                    if (payload.opt(PICTURE_PROP_KEY) != null) {


                        try {
                            mBuilder.setLargeIcon(getBitmapFromURL(payload.getString(PICTURE_PROP_KEY)));

                        } catch (Exception eb) {
                            Log.w(TAG, eb.getMessage(), eb);
                        }
                    }


                    // new behaviour only for >= 16/jellybean
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (payload.opt(PushUtilities.BUTTON1_PROP_KEY) != null) {

                            JSONObject jButton = new JSONObject(payload.getString(PushUtilities.BUTTON1_PROP_KEY));
                            manageButtonAdd(jButton, mBuilder, payload, INTENT_ACTION_TYPES.BUTTON1_TAP, notificationPayload.toString(), userId, expirationDate);

                        }
                        if (payload.opt(PushUtilities.BUTTON2_PROP_KEY) != null) {

                            JSONObject jButton = new JSONObject(payload.getString(PushUtilities.BUTTON2_PROP_KEY));
                            manageButtonAdd(jButton, mBuilder, payload, INTENT_ACTION_TYPES.BUTTON2_TAP, notificationPayload.toString(), userId, expirationDate);

                        }
                        if (payload.opt(PushUtilities.BUTTON3_PROP_KEY) != null) {

                            JSONObject jButton = new JSONObject(payload.getString(PushUtilities.BUTTON3_PROP_KEY));
                            manageButtonAdd(jButton, mBuilder, payload, INTENT_ACTION_TYPES.BUTTON3_TAP, notificationPayload.toString(), userId, expirationDate);

                        }
                    } else {
                        Log.w(TAG, "Cannot use this feature on SDK version: " + Build.VERSION.SDK_INT);
                    }


                    // Assemble the notification and send it using the NotificationManager.

                    mBuilder.setContentIntent(pi);
                    if (Build.VERSION.SDK_INT >= 21){

                        Log.d(TAG, "Setting priority to: " + priority);
                        mBuilder.setPriority(priority);
                        mBuilder.setCategory("msg");

                        mBuilder.setDefaults(2);
                        mBuilder.setVibrate( new long[0]);

                    }

                    if (sound){
                        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    }
                    if (vibration){
                        mBuilder.setVibrate(new long[]{0, 100, 100, 100, 100, 100});
                    }

                    nm.notify(payload.getInt("notification_id"), mBuilder.build());
                }
            }


        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
    /**
     * Returns noIcon when it is non-zero, and icon otherwise; getIdentifier returns 0 for a
     * missing drawable, which selects the app icon.
     */
    private static int getNotificationIcon(int noIcon, int icon) {
        if (Build.VERSION.SDK_INT >= 21) {
        }
        return noIcon != 0 ? noIcon : icon;
    }


    /**
     * Activity that exists only to ask for location and phone-state permissions. It requests them
     * with request code 1 when it starts, logs each grant or denial, and finishes.
     */
    public static class PermissionRequestActivity extends AppCompatActivity {

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

            Log.d(TAG,"onRequestPermissionsResult");
            for (int i = 0; i < permissions.length; i++){

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, permissions[i] + " ALLOWED");
                }else{
                    Log.d(TAG, permissions[i] + " DENIED");
                }
            }

            finish();

        }

        @Override
        protected void onStart() {
            super.onStart();

            ActivityCompat.requestPermissions(this,new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
            },1);
        }
    }



    /**
     * After a 5-second delay on a background thread, opens PermissionRequestActivity when neither
     * fine nor coarse location is granted. The context falls back from main activity to intent
     * service to mainContext.
     */
    @TargetApi(11)
    public static void checkPermissionAsync() {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... args) {

                try {

                    Thread.sleep(5000);
                    Context context = PushManager.getInstance().getMainActivity();
                    if (context == null){
                        context = PushManager.getInstance().getIntentServiceInstance();
                    }
                    if (context == null){
                        context = PushManager.getInstance().mainContext;
                    }

                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG,"requestPermissions ACCESS_FINE_LOCATION");

                        Intent intent = new Intent(context, PushUtilities.PermissionRequestActivity.class);
                        // The context may not be an activity, so a new task is required to start
                        // one from it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(intent);
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                        stackBuilder.addNextIntentWithParentStack(intent);
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                Log.i(TAG, result);
            }
        }.execute(null, null, null);

    }


    /**
     * Sends a location_change activity for a point of interest, with the given activityType as the
     * context name and the POI id as the object id.
     */
    public static void smartRetailSendActivityPositionType(PoiLocation lc, OBJECT_TYPES type, INTENT_ACTION_TYPES action, final String activityType) {

        ActivityBase actb = new ActivityBase(ACTIVITY_TYPES.location_change);

        // ADD ACTOR DATA
        PushUtilities.populateActorData(actb);

        ActivityContextData acd = new ActivityContextData();
        actb.setContextData(acd);
        actb.getContextData().setName(activityType);
        actb.getContextData().setObjectType(OBJECT_TYPES.target);

        PushUtilities.populateObjectActivityPoiActivity(actb, lc.getId(), type, action);
        PushManager.getInstance().sendActivity(actb.toJson());
    }
    /**
     * Same as smartRetailSendActivityPositionType, with the context name fixed to "0".
     */
    public static void smartRetailSendActivity(PoiLocation lc, OBJECT_TYPES type, INTENT_ACTION_TYPES action) {

        ActivityBase actb = new ActivityBase(ACTIVITY_TYPES.location_change);

        // ADD ACTOR DATA
        PushUtilities.populateActorData(actb);

        ActivityContextData acd = new ActivityContextData();
        actb.setContextData(acd);
        actb.getContextData().setName("0");
        actb.getContextData().setObjectType(OBJECT_TYPES.target);

        PushUtilities.populateObjectActivityPoiActivity(actb, lc.getId(), type, action);
        PushManager.getInstance().sendActivity(actb.toJson());
    }

}
