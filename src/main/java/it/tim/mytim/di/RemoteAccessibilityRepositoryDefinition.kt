/*
 * Creates a RemoteAccessibilityRepositoryImpl whose single dependency is the accessibility data
 * source fetched from the current Koin scope.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.accessibility.RemoteAccessibilityDataSource
import it.tim.data.repositories.accessibility.RemoteAccessibilityRepositoryImpl
import it.tim.domain.repositories.RemoteAccessibilityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RemoteAccessibilityRepositoryDefinition {

    fun Scope.createRemoteAccessibilityRepository(params: ParametersHolder): RemoteAccessibilityRepository =
        RemoteAccessibilityRepositoryImpl(
            dataSource = get<RemoteAccessibilityDataSource>(named("accessibility_data_source")),
        )
}
