/*
 * Supplies a Koin factory lambda for TopUpStringsDataSource: a local mock in mock JSON mode,
 * otherwise a Network client.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.shop.TopUpStringsDataSource
import it.tim.mytim.features.topupsim.network.TopUpStringsAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TopUpStringsDataSourceDefinition {

    val createTopUpStringsDataSource: Scope.(ParametersHolder) -> TopUpStringsDataSource =
        {
        when (Constants.IS_MOCK_JSON) {
            // The mock replaces the network client entirely, so no configuration is resolved in
            // this branch.
            true -> TopUpStringsAPIMockImpl()
            else -> Network(
                config = get(named("anonymous_cms_configuration"))
            ).invoke(TopUpStringsDataSource::class)
        }
    }
}
