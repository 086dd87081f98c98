package it.tim.data.datasources.local

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

abstract class PreferencesDataSource(gson: Gson, sharedPreferences: SharedPreferences) {

    val sharedPreferences = sharedPreferences
    val gson = gson

    data class Key<out T>(val name: String) {
        /** The preference name, under the name the repositories use. */
        val keyName: String
            get() = name
    }

    /** Null when nothing is stored under the key. */
    fun getString(key: Key<String>): String? =
        if (sharedPreferences.contains(key.name)) sharedPreferences.getString(key.name, null) else null

    /** Null when nothing is stored under the key. */
    fun getBoolean(key: Key<Boolean>): Boolean? =
        if (sharedPreferences.contains(key.name)) sharedPreferences.getBoolean(key.name, false) else null

    fun putString(key: Key<String>, value: String?) {
        synchronized(this) { sharedPreferences.edit { putString(key.name, value) } }
    }

    fun putBoolean(key: Key<Boolean>, value: Boolean) {
        synchronized(this) { sharedPreferences.edit { putBoolean(key.name, value) } }
    }

    /** Stores the value as JSON. */
    fun <T> storeValue(key: Key<T>, value: T) {
        synchronized(this) { sharedPreferences.edit { putString(key.name, gson.toJson(value)) } }
    }

    /** Reads back a value written by storeValue; null when missing. */
    inline fun <reified T> retrieveNullableValue(key: Key<T>): T? =
        sharedPreferences.getString(key.name, null)?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    inline operator fun <reified T> get(key: Key<T>): T? = retrieveNullableValue(key)

    operator fun <T> set(key: Key<T>, value: T) = storeValue(key, value)

    /** Removes the entry stored under the key, if any. */
    fun <T> removeValue(key: Key<T>) {
        synchronized(this) { sharedPreferences.edit { remove(key.name) } }
    }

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
