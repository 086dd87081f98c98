/*
 * After a successful update, moves the resource's version key from the old shared preferences into
 * the app preferences data source and returns the result unchanged.
 */
package it.tim.data.repositories.splash

import androidx.core.content.edit
import it.tim.data.datasources.local.PreferencesDataSource

internal class PersistResourceVersion(
    private val storedVersion: String?,
    private val repository: SplashRepositoryImpl,
    private val resourceKey: String,
) {
    fun persistResult(result: Boolean): Boolean {
        // Nothing is written when the update failed or the stored version is null or blank.
        if (result && !storedVersion.isNullOrBlank()) {
            val sharedPrefs = repository.oldSharedPreferences
            sharedPrefs.edit {
                remove(resourceKey)
            }
            val preferencesDataSource = repository.appDataSource
            val key = PreferencesDataSource.Key<String>(resourceKey)
            // Holds the data source's monitor while editing, serializing against other code
            // synchronized on it.
            synchronized(preferencesDataSource) {
                val editor = preferencesDataSource.sharedPreferences.edit()
                editor.putString(key.name, storedVersion)
                editor.apply()
            }
        }
        return result
    }
}
