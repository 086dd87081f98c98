/*
 * Supplies a var Koin factory lambda for DownloadFileDataSource. In mock JSON mode it returns a
 * local mock; otherwise it builds a Network client on the anonymous unpinned gateway
 * configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSource
import it.tim.mytim.features.myline.sections.move.network.LandLineContractDataMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DownloadFileDataSourceDefinition {
    var createDownloadFileDataSource:
            Scope.(params: ParametersHolder) -> DownloadFileDataSource = { params ->

        when (Constants.IS_MOCK_JSON) {
            // In mock mode, downloads are served by LandLineContractDataMockImpl rather than by a
            // network client.
            true -> LandLineContractDataMockImpl()
            else -> {
                Network(config = get(named("anonymous_unpinned_gw_configuration")) {
                    // Forwards a copy of the caller's parameter values to the unpinned gateway
                    // configuration.
                    ParametersHolder(params.values.toMutableList())
                }).invoke(DownloadFileDataSource::class)
            }
        }
    }
}
