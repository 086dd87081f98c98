/*
 * Builds the SimBlockDataSource injected by Koin. If Constants.IS_MOCK_JSON is on, it returns
 * SimBlockAPIMockImpl with no network dependency. Otherwise it gets the authenticated gateway
 * Configuration from the calling scope and lets Network build the SimBlockDataSource
 * implementation.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.simblock.SimBlockDataSource
import it.tim.mytim.features.simblock.network.SimBlockAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SimBlockDataSourceFactory : (Scope, ParametersHolder) -> SimBlockDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SimBlockDataSource {
        return if (Constants.IS_MOCK_JSON) {
            SimBlockAPIMockImpl()
        } else {
            // The configuration lookup receives copied parameters, so extending them there leaves
            // the caller's holder unchanged.
            val configuration : Configuration = scope.get(qualifier = named("authenticated_api_gw_configuration"), parameters = SimBlockParametersProvider(parameters))
            Network(configuration).invoke(SimBlockDataSource::class)
        }
    }
}
