/*
 * Hands out one app-private SharedPreferences file named "SHARED", opened on the first call and
 * cached in a static field, so later calls ignore their context.
 */
package it.tim.wear.features.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedManager {
    private static SharedManager mInstance;
    private static SharedPreferences sharedPref;

    private SharedManager() {
    }

    public static SharedPreferences getSharedPref(Context context) {

        if (mInstance == null) {
            mInstance = new SharedManager();
        }

        if (sharedPref == null) {
            sharedPref = context.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
        }

        return sharedPref;
    }


}
