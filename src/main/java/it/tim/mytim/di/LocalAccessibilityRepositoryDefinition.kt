/*
 * Creates a LocalAccessibilityRepositoryImpl backed by the Gson instance and the Android Context
 * resolved from the current Koin scope, with no qualifiers or parameters involved.
 */
package it.tim.mytim.di

import android.content.Context
import com.google.gson.Gson
import it.tim.data.datasources.local.LocalAccessibilityRepositoryImpl
import it.tim.domain.repositories.LocalAccessibilityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalAccessibilityRepositoryDefinition {

    fun Scope.createLocalAccessibilityRepository(params: ParametersHolder): LocalAccessibilityRepository =
        LocalAccessibilityRepositoryImpl(
            gson = get<Gson>(),
            context = get<Context>(),
        )
}
