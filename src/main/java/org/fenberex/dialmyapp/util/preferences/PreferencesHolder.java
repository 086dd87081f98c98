/*
 * Wraps one SharedPreferences store with typed getters and setters, so callers read and write by
 * key without handling editors themselves. The Context constructor picks the store: a private
 * named file when the build flag asks for isolated preferences, else the app's default
 * preferences. Every write opens a fresh Editor; most call apply, while putStringAndCommit and
 * saveMap commit synchronously. String maps are kept as one JSON object string under a single key,
 * written by saveMap and read back by loadMap. Most methods lock on the instance, but loadMap,
 * saveMap, putStringSet and setFloat do not.
 */
package org.fenberex.dialmyapp.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.fenberex.dialmyapp.webview.BuildConfig;

public class PreferencesHolder {
    /**
     * File name used only when BuildConfig.USE_ISOLATED_PREFERENCES is true.
     */
    public static final String LIBRARY_PREFS_NAME = "DialMyAppLibrary_preferences";
    /**
     * Assigned once in a constructor and read by every accessor; protected, so subclasses can use
     * the store directly.
     */
    protected final SharedPreferences sharedPreferences;

    public PreferencesHolder(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public PreferencesHolder(Context context) {
        // MODE_PRIVATE keeps the named file to the calling app; the default store is the same file
        // other default-preference code in the app uses.
        sharedPreferences = BuildConfig.USE_ISOLATED_PREFERENCES
                ? context.getSharedPreferences(LIBRARY_PREFS_NAME, Context.MODE_PRIVATE)
                : PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Removes every key in the chosen store; with default preferences that includes keys written
     * by other code through that store.
     */
    public synchronized void clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public synchronized String getString(String key) {
        // Null when the key is absent.
        return sharedPreferences.getString(key, null);
    }

    public synchronized Set<String> getStringSet(String key) {
        // When the key is absent the caller gets an immutable empty set, so adding to the result
        // throws.
        return sharedPreferences.getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * Reads the JSON string under key, using "{}" when absent so the result is an empty map; e.g.
     * stored {"a":"1","b":"2"} gives a→1, b→2. Malformed JSON also gives an empty map. A
     * non-string value makes the cast throw, and the map then holds only entries read before it.
     */
    public Map<String, String> loadMap(String key) {
        Map<String, String> outputMap = new HashMap<>();
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences != null) {
            try {
                String jsonString = sharedPreferences.getString(key, (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String k = keysItr.next();
                    String v = (String) jsonObject.get(k);
                    outputMap.put(k, v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outputMap;
    }

    public synchronized int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public synchronized String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public synchronized float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public synchronized long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Gives callers the raw store, so their reads and writes bypass this class's locking.
     */
    public synchronized SharedPreferences getNative() {
        return sharedPreferences;
    }

    public synchronized void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background.
        editor.apply();
    }

    public synchronized void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public synchronized void putStringAndCommit(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit blocks until the write finishes; its boolean result is ignored.
        editor.commit();
    }

    /**
     * Not synchronized, unlike the other put methods.
     */
    public void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public synchronized void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public synchronized void putLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public synchronized void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Stores the map as one JSON string; e.g. {a→1} is saved as {"a":"1"}. Any exception is
     * swallowed, so the caller gets no sign of failure.
     */
    public void saveMap(String key, Map<String, String> inputMap) {
        try {
            SharedPreferences pSharedPref = sharedPreferences;
            if (pSharedPref != null) {
                JSONObject jsonObject = new JSONObject(inputMap);
                String jsonString = jsonObject.toString();

                SharedPreferences.Editor editor = pSharedPref.edit();
                // The removal is committed on its own first; the same editor is then reused, so
                // the final commit writes only the new string.
                editor.remove(key).commit();
                editor.putString(key, jsonString);
                editor.commit();
            }
        } catch (Exception ex) {
        }
    }
}
