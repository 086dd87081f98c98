/*
 * Loads the Google advertising ID on a background thread and hands a result to the listener on the
 * main thread. When the ID is unavailable or the user limited ad tracking, the result is empty and
 * onPostExecute substitutes the SHA-1 hex of the device's Android ID, or null if that cannot be
 * read. A cancelled task, including one cancelled by onPreExecute for a missing context, calls no
 * listener.
 */
package com.ixridor.adformtrackingsdk.services;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.ixridor.adformtrackingsdk.utils.Logger;
import com.ixridor.adformtrackingsdk.utils.Utils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdvertisingIdTask extends AsyncTask<Object, Integer, String> {

    public interface Listener {
        void onAdvertisingIdLoaded(String advertisingId);
    }

    public Listener listener;
    public Context context;

    public AdvertisingIdTask(Context context, Listener listener) throws IllegalArgumentException {

        if (context == null) throw new IllegalArgumentException("Context cannot be null!");

        // Keeps only the application context, so the running task does not hold an Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Returns uppercase hex, two characters per byte, so a 20-byte SHA-1 digest becomes 40
     * characters.
     */
    public static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking turns a negative byte into 0 to 255; for byte -1, v is 255, both nibbles are
            // 15, giving "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    @Override
    public String doInBackground(Object... prm) {

        String advertId = null;

        try {
            // This call blocks, which is why it runs in doInBackground rather than on the main
            // thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // With limited ad tracking the ID is not used and null is returned, which leads to the
            // Android ID fallback.
            if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                advertId = adInfo.getId();
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            Logger.error("Error getting advertising id", e);
        }

        return advertId;
    }

    /**
     * Gets Android ID and sha1 encodes it
     *
     * @param context to be used for getting ContentResolver
     * @return sha 1 encoded Android ID or null on any error
     */
    public String getHashedAndroidId(Context context) {
        String androidId = null;
        if (context != null && context.getContentResolver() != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (androidId == null) {
            return null;
        }
        return sha1(androidId);
    }

    @Override
    public void onPostExecute(String advertisingId) {
        super.onPostExecute(advertisingId);
        // After cancel the listener gets no call at all, neither the advertising ID nor the
        // fallback.
        if (isCancelled()) return;

        if (listener != null) {
            // A null or empty advertising ID is replaced by the hashed Android ID; this hashing
            // runs on the main thread.
            if (Utils.isEmpty(advertisingId)) {
                advertisingId = getHashedAndroidId(context);
            }
            Logger.debug("advertisingId loaded: " + advertisingId);
            listener.onAdvertisingIdLoaded(advertisingId);
        }
    }

    /**
     * Converts given string to sha1 string representation
     * @param string string to be converted
     * @return converted string
     */
    public String sha1(String string) {
        // Returns null on null input or when SHA-1 or UTF-8 is unavailable, so callers get null
        // rather than an exception.
        if (string == null) return null;

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");
            byte[] bytes;
            bytes = string.getBytes("UTF-8");
            md.update(bytes, 0, bytes.length);
            byte[] sha1hash = md.digest();
            return toHex(sha1hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // context comes from getApplicationContext in the constructor, so this cancels only if
        // that returned null.
        if (context == null) {
            cancel(true);
        }
    }
}
