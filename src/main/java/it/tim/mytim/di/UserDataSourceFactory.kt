/*
 * Creates the local user data source from a Gson resolved by type and from the encrypted
 * SharedPreferences definition, passing auth_preferences as the lookup parameter.
 */
package it.tim.mytim.di

import android.content.SharedPreferences

import com.google.gson.Gson

import it.tim.data.datasources.local.UserDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val UserDataSourceFactory =
    { scope: Scope, _: ParametersHolder ->
        UserDataSource(
            gson = scope.get<Gson>(),
            sharedPreferences = scope.get<SharedPreferences>(named("encrypted_shared_preferences")) {
                // Because UserDataSource is a single, this factory lookup runs once, and the
                // resulting preferences stay with that one instance.
                parametersOf("auth_preferences")
            }
        )
    }
