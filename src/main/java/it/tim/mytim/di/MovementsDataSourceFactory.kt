/*
 * Yields the movements data source for the Koin graph. It returns a mock when mock JSON is
 * enabled. Otherwise it builds a network implementation from the cached authenticated gateway
 * configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.line.movements.MovementsDataSource
import it.tim.mytim.features.movements.network.impl.MovementsMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MovementsDataSourceFactory {

    fun createMovementsDataSource(scope: Scope, params: ParametersHolder): MovementsDataSource {
        // The mock needs no arguments, so it ignores params entirely.
        return if (Constants.IS_MOCK_JSON) {
            MovementsMockImpl()
        } else {
            // The copy ensures the configuration definition gets its own parameters list rather
            // than the caller's.
            val configuration: Configuration = scope.get(
                qualifier = named("cached_authenticated_api_gw_configuration"),
                parameters = CopiedParametersProvider(params),
            )

            // The Network wrapper produces the concrete MovementsDataSource for the given
            // interface class.
            Network(configuration).invoke(MovementsDataSource::class)
        }
    }
}
