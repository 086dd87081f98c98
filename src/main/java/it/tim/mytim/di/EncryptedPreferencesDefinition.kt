/*
 * Creates SharedPreferences whose keys are encrypted with AES256-SIV and values with AES256-GCM,
 * under an AES256-GCM master key in the Android keystore. The file name must be supplied as a
 * String definition parameter; without one, creation throws DefinitionParameterException instead
 * of using a default.
 */
package it.tim.mytim.di

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

object EncryptedPreferencesDefinition {
    fun create(scope: Scope, params: ParametersHolder): SharedPreferences = EncryptedSharedPreferences.create(
        scope.androidContext(),
        params.getOrNull<String>() ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'"),
        MasterKey.Builder(scope.androidContext()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}
