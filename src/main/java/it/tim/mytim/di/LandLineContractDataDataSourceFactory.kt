/*
 * Provides the land-line contract data source for injection. It chooses between a local mock and a
 * network client. The real path first resolves the Configuration registered under the
 * authenticated gateway qualifier, passing along a copy of the caller's parameters. It then hands
 * that configuration to Network to get the interface implementation.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.line.contractdata.LandLineContractDataDataSource
import it.tim.mytim.features.myline.sections.move.network.LandLineContractDataMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object LandLineContractDataDataSourceFactory {

    fun createLandLineContractDataDataSource(
        scope: Scope,
        params: ParametersHolder,
    ): LandLineContractDataDataSource {

        // When the flag is true, no configuration lookup happens at all.
        return if (Constants.IS_MOCK_JSON) {
            LandLineContractDataMockImpl()
        } else {
            // This uses the non-cached authenticated qualifier, unlike the movements and FWA
            // top-up factories.
            val configuration: Configuration = scope.get(
                qualifier = named("authenticated_api_gw_configuration"),
                parameters = CopiedParametersProvider(params),
            )

            // The returned instance is whatever Network builds for the
            // LandLineContractDataDataSource class.
            Network(configuration).invoke(LandLineContractDataDataSource::class)
        }
    }
}
