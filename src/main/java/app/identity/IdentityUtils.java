/*
 * Static helpers behind the identity code: Base64 and digest encoding, a snapshot of device,
 * network and app details, reshaping of identity maps, storage-key naming, HTTP status checks and
 * an advertising ID lookup. The identity-map helpers take their rules from IdentityKeys, where
 * hashedKeyMethods marks keys to drop and userPropertyNames gives renamed property keys. Each
 * map-producing method returns a new HashMap rather than editing its argument. Failures inside the
 * device and advertising lookups are logged or printed instead of thrown.
 */
package app.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zeotap.collect.models.SDKCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class IdentityUtils {

    /**
     * Android Base64.DEFAULT inserts line breaks in long output and ends with a newline, unlike
     * the NO_WRAP encoding used by encodeBase64.
     */
    public static final int defaultFlags = Base64.DEFAULT;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.getDefault());

    @SuppressWarnings("all")
    public static String encodeBase64(@NonNull String what) {
        // NO_WRAP keeps the result on one line, which lets the storage-key builders below embed it
        // in a key. getBytes uses the platform default charset.
        return new String(
                Base64.encode(what.getBytes(), Base64.NO_WRAP)
        );
    }

    public static String encodeBase64WithFlags(@NonNull String what, Integer flags) {
        return new String(
                Base64.encode(what.getBytes(), flags)
        );
    }

    /**
     * method is a MessageDigest algorithm name such as SHA-256, and an unknown name surfaces as a
     * RuntimeException wrapping NoSuchAlgorithmException. Input is encoded as UTF-8 and the digest
     * returned as lowercase hex, so a SHA-256 result is 64 characters.
     */
    public static String hash(@NonNull String text, @NonNull String method) {
        try {
            MessageDigest md = MessageDigest.getInstance(method);
            md.update(text.getBytes("UTF-8"));//Update the input string message to internal buffer
            return toHex(md.digest());// Complete the hash computation
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHex(final byte[] textArray) {
        // Convert the byte to hex format
        StringBuilder sb = new StringBuilder();
        for (byte aTextArray : textArray) {
            // Pads bytes below 0x10 so every byte gives exactly two digits: byte 0x0A gives 0a,
            // while byte -1 masks to 0xFF and gives ff.
            if ((0xff & (char) aTextArray) <= 0x0F) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(0xFF & aTextArray));
        }
        return new String(sb);
    }

    /**
     * An exception in the outer block is logged and stops further collection, so the returned map
     * holds only the entries put before it and may be partial or empty.
     */
    public static Map<String, String> collectDeviceInfo(@NonNull Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            //for network
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            String network_Type;
            // Mobile is checked first, so a device connected to both networks reports
            // Mobile_Internet.
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                network_Type = "Mobile_Internet";
            } else if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                network_Type = "Wifi_Internet";
            } else {
                network_Type = "Internet_Not_Connected";
            }
            map.put("Network_Type", network_Type);
            //for carrier network operator
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            map.put("Carrier", manager.getNetworkOperatorName());
            //for ipAdress
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Get WiFi connection info
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            map.put("IP", ipAddress);
            String appName = "";
            // The inner try blocks stop a failure to read the app label or version from aborting
            // the rest; the value then stays an empty string.
            try {
                PackageManager applicationPackageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = applicationPackageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                appName = (String) applicationPackageManager.getApplicationLabel(applicationInfo);
            } catch (Exception e) {
                SdkLogger.logException(e);
            }
            map.put("App_name", appName);
            String appVersion = "";
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                SdkLogger.logException(e);
            }
            map.put("App_version", appVersion);
            //for ID Device
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            map.put("Device_ID", deviceId);
            // Joins manufacturer, model and OS release with " : " separators.
            StringBuffer deviceInfo = new StringBuffer(Build.MANUFACTURER).append(" : ").append(Build.MODEL).append(" : ").append(android.os.Build.VERSION.RELEASE);
            map.put("DeviceInfo", deviceInfo.toString());
        } catch (Exception e) {
            SdkLogger.log("getDeviceAndAppInfo " + e);

        }
        return map;
    }

    /**
     * Normalize identities - split raw cellno values, skip hashed identities
     *
     * @param identities Map of all identities
     * @return normalized map
     */
    public static Map<String, Object> normalizeIdentities(@NonNull Map<String, ?> identities) {
        Map<String, Object> normalized = new HashMap<>();

        for (final Map.Entry<String, ?> entry : identities.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Null and empty-string values are logged and skipped, as in splitRawCellno.
            if (value == null || value.equals("")) {
                SdkLogger.log("Invalid identity [" + key + "] - Identity attribute should not be empty ");
                continue;
            }

            // Only a String cellno containing a space is split; a cellno without a space falls
            // through and is stored unchanged.
            if (Objects.equals(key, "cellno") && value instanceof String && ((String) value).contains(" ")) {
                String rawValue = ((String) value).trim();

                String regex = "[-+#()$*_]";
                // Strips -, +, #, (, ), $, * and _ before splitting, so "+91 98765-43210" becomes
                // "91 9876543210". Input that yields fewer than two parts drops the entry.
                rawValue = rawValue.replaceAll(regex, "");

                String[] strValues = rawValue != null ? rawValue.split(" ") : null;


                if (strValues.length < 2) continue;

                // Tracing the example: cc is 91 and cellno is 9876543210. This gives cellno
                // 9876543210, cellno_cc 919876543210 and, through the final put, cellno_e164
                // +919876543210. Only the first two space-separated parts are used.
                String cc = strValues[0], cellno = strValues[1];

                value = "+" + cc + cellno; // cellno_e164
                key = "cellno_e164";

                normalized.put("cellno", cellno);
                normalized.put("cellno_cc", cc + cellno);

            } else if (IdentityKeys.hashedKeyMethods.containsKey(key)) {
                continue; // Ignore hashed identities
            }

            normalized.put(key, value);
        }

        return normalized;
    }

    /**
     * Convert user attributes to user properties
     */
    public static Map<String, Object> buildUserProperties(@NonNull Map<String, Object> attributes, @NonNull String zi) {
        // Converting to jsonString and back to map
        String jsonString = new Gson().toJson(attributes);
        // The Gson round trip turns attributes into plain JSON types: numbers come back as Double,
        // nested objects as maps, and null values are left out. The copy can then be edited
        // without touching the caller's map.
        Map<String, Object> map = new Gson().fromJson(jsonString, new TypeToken<Map<String, Object>>() {
        }.getType());

        Map<String, Object> result = new HashMap<>();

        // Using well known property names
        for (Map.Entry<String, String> entry : IdentityKeys.userPropertyNames.entrySet()) {
            String key = entry.getKey();
            String replacement = entry.getValue();

            // Each known key found in the copy is renamed and removed from it, so the putAll below
            // adds only attributes that had no mapping.
            if (map.get(key) != null) {
                result.put(replacement, map.get(key));

                // Removing from old attrs copy
                map.remove(key);
            }
        }

        // Adding rest of the attributes
        result.putAll(map);

        // Leftover keys are added after the renamed ones, so a leftover key equal to a renamed
        // name, such as user_email, overwrites it. Likewise, a non-empty zi replaces any user_zi
        // attribute.
        if (!Objects.equals(zi, "")) {
            result.put("user_zi", zi);
        }

        return result;
    }

    public static HashMap<String, String> newPairMap(@NonNull String key, @NonNull String value) {
        return new PairMap(key, value);
    }

    /**
     * Storage keys share the zpstorage_ prefix and the NO_WRAP Base64 of data, and differ only in
     * suffix: data abc gives zpstorage_YWJjidentity here and zpstorage_YWJjzi in ziStorageKey.
     */
    public static String identityStorageKey(@NonNull String data) {
        return "zpstorage_" + encodeBase64(data) + "identity";
    }

    public static String userPropertiesStorageKey(@NonNull String data) {
        return "zpstorage_" + encodeBase64(data) + "user_properties";
    }

    public static String zsStorageKey(@NonNull String data) {
        return "zpstorage_" + encodeBase64(data) + "zs";
    }

    public static String ziStorageKey(@NonNull String data) {
        return "zpstorage_" + encodeBase64(data) + "zi";
    }

    /**
     * Keeps the non-cellno, non-hashed identities and adds the raw cellno value as cellno_raw
     *
     * @param identities Map of all identities
     * @return identities with the raw cellno value
     */
    public static Map<String, Object> splitRawCellno(@NonNull Map<String, ?> identities) {
        // Unlike normalizeIdentities, this keeps a single unsplit phone number.
        Map<String, Object> normalized = new HashMap<>();

        for (final Map.Entry<String, ?> entry : identities.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value == null || value.equals("")) {
                SdkLogger.log("Invalid identity [" + key + "] - Identity attribute should not be empty ");
                continue;
            }

            // cellno and cellno_cc are left out here and handled by the cellno_raw choice below;
            // hashed keys are dropped.
            if (Objects.equals(key, "cellno") || Objects.equals(key, "cellno_cc") || IdentityKeys.hashedKeyMethods.containsKey(key))
                continue;

            normalized.put(key, value);
        }

        String cellNo = (String) identities.get("cellno");
        String cellNoCC = (String) identities.get("cellno_cc");

        // A value containing a space wins, cellno before cellno_cc; otherwise cellno is used, then
        // cellno_cc. With cellno 9876543210 and cellno_cc "91 9876543210", cellno_raw becomes the
        // spaced cellno_cc value.
        if (cellNo != null && cellNo.contains(" ")) {
            normalized.put("cellno_raw", cellNo);
        } else if (cellNoCC != null && cellNoCC.contains(" ")) {
            normalized.put("cellno_raw", cellNoCC);
        } else if (cellNo != null) {
            normalized.put("cellno_raw", cellNo);
        } else if (cellNoCC != null) {
            normalized.put("cellno_raw", cellNoCC);
        }

        return normalized;
    }

    public static Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * Timestamp.getTime returns the milliseconds it was given, so the result is the current epoch
     * time in milliseconds as a decimal string.
     */
    public static String currentTimestamp() {
        return String.valueOf(new Timestamp(System.currentTimeMillis()).getTime());
    }

    /**
     * True only for 200 through 206; other 2xx codes and all redirects count as failure.
     */
    public static boolean isSuccessCode(int code) {
        return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED || code == HttpURLConnection.HTTP_ACCEPTED || code == HttpURLConnection.HTTP_NOT_AUTHORITATIVE || code == HttpURLConnection.HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_RESET || code == HttpURLConnection.HTTP_PARTIAL;
    }

    /**
     * Runs an async task on a worker thread
     */
    public static void fetchAdvertisingId(@NonNull final Context context, @NonNull final SDKCallback callback) {
        // The lookup runs in doInBackground, and the callback is invoked on that worker thread
        // rather than the caller's.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The client class is loaded by name through reflection. If it is absent from
                    // the classpath, the ClassNotFoundException is caught and the callback never
                    // runs.
                    Class<?> AdvertisingIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                    Method getAdvertisingIdInfo = AdvertisingIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
                    Object adInfo = getAdvertisingIdInfo.invoke(null, context);

                    Boolean isLimitAdTrackingEnabled = (Boolean) adInfo.getClass().getMethod("isLimitAdTrackingEnabled").invoke(adInfo);

                    Method getId = adInfo.getClass().getMethod("getId");

                    // When the limit-ad-tracking flag is true, the callback gets an empty string
                    // instead of the ID.
                    String advertisingId = Boolean.TRUE.equals(isLimitAdTrackingEnabled) ? "" : ((String) getId.invoke(adInfo));

                    callback.run(advertisingId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    private static class PairMap extends HashMap<String, String> {
        PairMap(String k, String v) {
            super();
            put(k, v);
        }
    }
}
