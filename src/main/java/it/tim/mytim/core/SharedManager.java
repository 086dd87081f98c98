/*
 * Opens the app-private SharedPreferences file named "SHARED" once, at construction, and hands
 * that same instance to callers.
 */
package it.tim.mytim.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedManager {

    public SharedPreferences preferences;

    public SharedManager(Context context) {
        this.preferences = context.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
