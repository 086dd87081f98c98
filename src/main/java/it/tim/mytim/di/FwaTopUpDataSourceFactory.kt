/*
 * Supplies the FWA top-up data source to the Koin graph. When the mock-JSON flag is set it returns
 * a canned mock. Otherwise it resolves a Configuration from the scope and turns it into a
 * network-backed implementation.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.line.fwa.FWATopUpDataSource
import it.tim.mytim.features.movements.sections.historytopup.api.FwaHistoryTopUpMock
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FwaTopUpDataSourceFactory {

    fun createFwaTopUpDataSource(scope: Scope, params: ParametersHolder): FWATopUpDataSource {
        // The flag is checked on every call, and the mock branch never touches the scope.
        return if (Constants.IS_MOCK_JSON) {
            FwaHistoryTopUpMock()
        } else {
            // Wrapping params in a copy keeps the caller's holder unchanged by whatever the
            // configuration definition does with it.
            val configuration: Configuration = scope.get(
                qualifier = named("cached_authenticated_api_gw_configuration"),
                parameters = CopiedParametersProvider(params),
            )

            // Network is built around this configuration and asked for an implementation of
            // FWATopUpDataSource by its class.
            Network(configuration).invoke(FWATopUpDataSource::class)
        }
    }
}
