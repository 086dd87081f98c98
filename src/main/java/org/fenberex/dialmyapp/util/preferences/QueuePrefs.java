package org.fenberex.dialmyapp.util.preferences;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A FIFO of strings kept in preferences under the queue's name.
 */
public class QueuePrefs {
    private final PreferencesHolder preferences;
    private final String key;

    public QueuePrefs(Context context, String name) {
        this.preferences = new PreferencesHolder(context);
        this.key = "queue_" + name;
    }

    private JSONArray load() {
        try {
            return new JSONArray(preferences.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public synchronized void put(String item) {
        JSONArray items = load();
        items.put(item);
        preferences.putString(key, items.toString());
    }

    /** The head, or null when empty. */
    public synchronized String get() {
        JSONArray items = load();
        return items.length() > 0 ? items.optString(0) : null;
    }

    /** Drops the head. */
    public synchronized void remove() {
        JSONArray items = load();
        if (items.length() > 0) {
            items.remove(0);
            preferences.putString(key, items.toString());
        }
    }
}
