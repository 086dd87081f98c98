/*
 * Subclasses PreferencesDataSource, only forwarding its Gson and SharedPreferences and adding an
 * empty companion object.
 */
package it.tim.data.datasources.local

import android.content.SharedPreferences
import com.google.gson.Gson

class UserDataSource(gson: Gson, sharedPreferences: SharedPreferences) :
    PreferencesDataSource(gson, sharedPreferences) {

    companion object
}
