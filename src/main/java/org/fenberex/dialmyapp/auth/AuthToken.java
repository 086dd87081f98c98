/*
 * Keeps the authentication token and its expiry time in encrypted shared preferences, and falls
 * back to the plain default preferences when those cannot be opened. Every accessor opens the
 * preferences again through getSecuredPreferences, so all reads and writes share one store under
 * fixed keys for the token, its validity and the last error. A token is stored only together with
 * a positive expiration, and isAuthTokenExpiring compares that expiration with the current clock
 * in milliseconds.
 */
package org.fenberex.dialmyapp.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.userdata.DeviceIdUtil;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

public class AuthToken {
    public static ITypedCallback<Boolean> callback = null;

    public static void setCallback(ITypedCallback<Boolean> callback) {
        AuthToken.callback = callback;
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }

    /**
     * False both when no token was ever stored and when an empty string is stored.
     */
    public static boolean hasAuthToken (Context context) {
        SharedPreferences sp = getSecuredPreferences(context);
        return !TextUtils.isEmpty(sp.getString("DMA_authToken", null));
    }

    public static String getAuthToken(Context context) {
        SharedPreferences sp = getSecuredPreferences(context);
        return sp.getString("DMA_authToken", null);
    }

    /**
     * Token and expiration are written only as a pair. When a call is rejected, the previous token
     * stays in place and only errorText is recorded; for example, expiration 0 with a non-empty
     * token is rejected and logged as "present".
     */
    public static void storeAuthToken(Context context, long expiration, String authToken, String errorText) {
        PreferencesHolder sp = new PreferencesHolder(getSecuredPreferences(context));
        if (expiration > 0 && !TextUtils.isEmpty(authToken)) {
            sp.putLong("DMA_authTokenValidity", expiration);
            sp.putString("DMA_authToken", authToken);
        } else {
            BaseApplication.logInfo("will not store Auth Token, reason: " + errorText + " token: " + (TextUtils.isEmpty(authToken) ? "empty" : "present") + " expiration: " + expiration);
            sp.putString("DMA_authTokenLastError", errorText);

        }
    }

    public static long getAuthTokenValidity(Context context) {
        SharedPreferences sp = getSecuredPreferences(context);
        return sp.getLong("DMA_authTokenValidity", 0);
    }

    /**
     * Removes the token and its validity but keeps the last error text; the result is always true.
     */
    public static boolean clearToken(Context context) {
        PreferencesHolder sp = new PreferencesHolder(getSecuredPreferences(context));
        sp.remove("DMA_authToken");
        sp.remove("DMA_authTokenValidity");
        return true;
    }

    /**
     * Validity is in epoch milliseconds. With validity at now+60000 and leftTime 120000, 60000 <=
     * 120000 gives true; with no stored validity the default 0 makes the result true for any
     * non-negative leftTime.
     */
    public static boolean isAuthTokenExpiring(Context context, long leftTime) {
        SharedPreferences sp = getSecuredPreferences(context);
        long validity = sp.getLong("DMA_authTokenValidity", 0);
        return (validity - System.currentTimeMillis()) <= leftTime;
    }

    // falls back to the default (unencrypted) preferences if the encrypted ones cannot be opened
    public static SharedPreferences getSecuredPreferences(Context context) {
        try {
            // Each call builds the master key and opens the encrypted file again, and both
            // security and IO failures drop through to the default preferences.
            String MASTER_KEY_ALIAS = "_androidx_security_master_key_";
            MasterKey masterKey = new MasterKey.Builder(context, MASTER_KEY_ALIAS).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            String fileName = "DMA_secretSharedPrefs";
            return androidx.security.crypto.EncryptedSharedPreferences.create(
                    context,
                    fileName,
                    masterKey,
                    androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException e) {
            BaseApplication.logInfo("Exception in secured shared preferences=" + e);
        } catch (IOException e) {
            BaseApplication.logInfo("Exception in secured shared preferences=" + e);
        }
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
