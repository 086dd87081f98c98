package it.tim.data.datasources.local

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson

abstract class PreferencesDataSource(gson: Gson, sharedPreferences: SharedPreferences) {

    val sharedPreferences = sharedPreferences
    val gson = gson

    data class Key<out T>(val name: String)

    /**
     * Removes every entry; edit defaults to apply, so the write finishes asynchronously.
     */
    fun clearAll() {
        synchronized(this) {
            sharedPreferences.edit {
                clear()
            }
        }
    }
}
