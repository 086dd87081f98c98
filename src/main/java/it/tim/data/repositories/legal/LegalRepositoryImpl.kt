/*
 * Keeps the user's legal state in shared preferences: whether the permissions step was done,
 * whether consents were shown, whether terms must be shown again, and which terms version was
 * accepted. The public methods wrap private preference reads and writes in Rx sources that run on
 * the I/O scheduler. Flags still held in the old preferences are removed or carried over to the
 * injected data source's preferences. Every write to the new preferences is done inside a lock on
 * appDataSource.
 */
package it.tim.data.repositories.legal

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.JsonSyntaxException
import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.local.PreferencesDataSource
import it.tim.data.exceptions.ParsingException
import it.tim.domain.repositories.legal.LegalRepository
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LegalRepositoryImpl(
    private val oldSharedPreferences: SharedPreferences,
    private val schedulerProvider: SchedulerProvider
) : LegalRepository, KoinComponent {
    /**
     * Resolved lazily through Koin on first use, so the module providing AppDataSource must be
     * loaded before any method here runs.
     */
    private val appDataSource: AppDataSource by inject()

    override fun acceptLegalTerms(): Completable {
        return Completable
            .fromCallable {
                // Stores permissions_requested as true; the value returned from the callable is
                // ignored and only completion matters.
                savePermissionsRequested()
                Completable.complete()
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun isLegalAccepted(): Single<Boolean> =
        Single.fromCallable {
            // The flag is read, and may be migrated, only when the Single is subscribed.
            return@fromCallable readPermissionsRequested()
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun revokeLegalTerms(): Completable {
        // Sets consents_shown to true and drops the old key; setConsentsShown has no scheduler of
        // its own, so the I/O scheduler is applied here.
        return setConsentsShown().subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun acceptLegalVersion(version: String): Completable {
        return Completable.fromCallable {
            resetTermsAndSaveVersion(version)
            return@fromCallable Completable.complete()
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Clears show_t_and_c before storing the new version, so accepting a version also resets the
     * show-terms flag.
     */
    private fun resetTermsAndSaveVersion(v: String) {
        clearTermsAndConditions()
        saveTermsVersion(v)
    }

    // Migrates the flag from the old preferences when it is still there
    @Suppress("TooGenericExceptionCaught")
    private fun readPermissionsRequested(): Boolean {
        // Migration path: the old value is copied under permissions_requested and the old key is
        // removed, so later calls take the else branch. For example, an old value of true is
        // written as true, the old key is deleted, and the call returns true.
        return if (oldSharedPreferences.contains("PERMISSION_ALREADY_REQUESTED")) {
            val consentsPreviouslyGiven =
                oldSharedPreferences.getBoolean("PERMISSION_ALREADY_REQUESTED", false)
            val key = PreferencesDataSource.Key<Boolean>("permissions_requested")
            // Locking on appDataSource serialises this edit with the other writes in this class.
            synchronized(appDataSource) {
                appDataSource.sharedPreferences.edit { putBoolean(key.name, consentsPreviouslyGiven) }
            }
            oldSharedPreferences.edit { remove("PERMISSION_ALREADY_REQUESTED") }
            consentsPreviouslyGiven
        } else {
            val key = PreferencesDataSource.Key<Boolean>("permissions_requested")
            val consentsShown: Boolean? = synchronized(appDataSource) {
                val preferences = appDataSource.sharedPreferences
                if (preferences.contains(key.name)) {
                    val type: KClass<*> = Boolean::class
                    when (type) {
                        String::class -> preferences.getString(key.name, "") as Boolean
                        // The stored value is read with a default of false.
                        Boolean::class -> preferences.getBoolean(key.name, false)
                        Int::class -> preferences.getInt(key.name, 0) as Boolean
                        Long::class -> preferences.getLong(key.name, 0L) as Boolean
                        else -> try {
                            val string = preferences.getString(key.name, "")
                            if (string != null) {
                                try {
                                    appDataSource.gson.fromJson(string, Boolean::class.javaObjectType)
                                        ?: Boolean::class.createInstance()
                                } catch (e: JsonSyntaxException) {
                                    throw ParsingException(e.message, e.cause)
                                }
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            // Any failure while reading or parsing the fallback value yields null
                            // instead of an error.
                            null
                        }
                    }
                } else {
                    null
                }
            }
            // If the key is missing or the read gave null, the result is false.
            consentsShown ?: false
        }
    }

    private fun savePermissionsRequested() {
        val key = PreferencesDataSource.Key<Boolean>("permissions_requested")
        synchronized(appDataSource) {
            appDataSource.sharedPreferences.edit { putBoolean(key.name, true) }
        }
    }

    fun setConsentsShown(): Completable {
        return Completable.fromCallable {
            saveConsentsShown()
            Completable.complete()
        }
    }

    private fun saveConsentsShown() {
        if (oldSharedPreferences.contains("ADOBE_CONSENTS_LOGIN")) {
            oldSharedPreferences.edit { remove("ADOBE_CONSENTS_LOGIN") }
        }
        val key = PreferencesDataSource.Key<Boolean>("consents_shown")
        synchronized(appDataSource) {
            appDataSource.sharedPreferences.edit { putBoolean(key.name, true) }
        }
    }

    /**
     * Removes the old terms key if present and sets show_t_and_c to false.
     */
    fun clearTermsAndConditions() {
        if (oldSharedPreferences.contains("TERMS_AND_CONDITIONS")) {
            oldSharedPreferences.edit { remove("TERMS_AND_CONDITIONS") }
        }
        val key = PreferencesDataSource.Key<Boolean>("show_t_and_c")
        synchronized(appDataSource) {
            appDataSource.sharedPreferences.edit { putBoolean(key.name, false) }
        }
    }

    fun saveTermsVersion(version: String) {
        // The old version key is only deleted, never copied, so the version passed in becomes the
        // only stored one.
        if (oldSharedPreferences.contains("VERSION_TERMS_AND_CONDITION_ACCEPTED")) {
            oldSharedPreferences.edit {
                remove("VERSION_TERMS_AND_CONDITION_ACCEPTED")
            }
        }
        // The accepted version is stored as plain text under t_and_c_version.
        val key = PreferencesDataSource.Key<String>("t_and_c_version")
        synchronized(appDataSource) {
            appDataSource.sharedPreferences.edit {
                if (version is String) {
                    putString(key.name, version)
                } else {
                    putString(key.name, appDataSource.gson.toJson(version))
                }
            }
        }
    }
}
