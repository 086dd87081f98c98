/*
 * Supplies a Koin factory lambda that builds the local AppDataSource from the injected Gson and an
 * encrypted SharedPreferences instance.
 */
package it.tim.mytim.di

import it.tim.data.datasources.local.AppDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AppDataSourceDefinition {
    val createAppDataSource: Scope.(ParametersHolder) -> AppDataSource = {
        AppDataSource(
            gson = get(), sharedPreferences = get(named("encrypted_shared_preferences")) {
                // Always passes "general_preferences" as the parameter, and ignores the caller's
                // parameters.
                parametersOf("general_preferences")
            }
        )
    }
}
