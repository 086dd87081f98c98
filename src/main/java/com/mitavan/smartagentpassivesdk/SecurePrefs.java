/*
 * Wraps an encrypted SharedPreferences file named com.mitavan.smartagentpassivesdk_pref_sec. Keys
 * are encrypted with AES-256-SIV and values with AES-256-GCM, under a master key that MasterKey
 * keeps in the Android Keystore. The class offers read and write access to a JWT expiration value
 * and writes of string values.
 */
package com.mitavan.smartagentpassivesdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public final class SecurePrefs
{
    /**
     * Callers can also read from this field directly, since the class itself has no string getter.
     */
    public SharedPreferences prefs;

    public SecurePrefs(Context context)
    {
        // If creation throws, the exception is rethrown with its cause, so a SecurePrefs is never
        // left with a null prefs.
        try {
            prefs =
                    EncryptedSharedPreferences.create(
                            context,
                            "com.mitavan.smartagentpassivesdk_pref_sec",
                            new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        }
        catch (Exception e) {
            throw new IllegalStateException("Could not create encrypted preferences", e);
        }
    }

    public final long getJwtExpiration()
    {
        // Returns Long.MIN_VALUE when no expiration has been stored, so an unset value compares as
        // earlier than any real timestamp.
        return prefs.getLong("SDK_jwt_expiration", Long.MIN_VALUE);
    }

    public final void setJwtExpiration(long value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("SDK_jwt_expiration", value);
        // apply() updates the in-memory value at once and writes to disk in the background without
        // reporting failure; putString below commits the same way.
        editor.apply();
    }

    public final void putString(String key, String value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
