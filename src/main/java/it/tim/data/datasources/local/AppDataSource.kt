/*
 * Passes Gson and SharedPreferences to PreferencesDataSource, adding only an empty companion
 * object.
 */
package it.tim.data.datasources.local

import android.content.SharedPreferences
import com.google.gson.Gson

class AppDataSource(gson: Gson, sharedPreferences: SharedPreferences) : PreferencesDataSource(gson, sharedPreferences) {

    companion object
}
