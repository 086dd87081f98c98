/*
 * Supplies a var Koin factory lambda for TopUpDataSource. It returns a local mock when mock JSON
 * mode is on, and otherwise a Network client on the authenticated API gateway configuration that
 * receives the caller's parameters.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.TopUpDataSource
import it.tim.mytim.features.topupsim.network.impl.TopUpMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TopUpDataSourceDefinition {
    var createTopUpDataSource:
            Scope.(params: ParametersHolder) -> TopUpDataSource = { holder: ParametersHolder ->

        if (Constants.IS_MOCK_JSON) {
            TopUpMockImpl()
        } else {
            Network(
                config = get(named("authenticated_api_gw_configuration")) {
                    // Hand the configuration a copy of the caller's parameters
                    ParametersHolder(
                        holder.values.toMutableList()
                    )
                }
            ).invoke(TopUpDataSource::class)
        }
    }
}
