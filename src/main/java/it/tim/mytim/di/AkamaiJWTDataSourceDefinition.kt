/*
 * Supplies a Koin factory lambda that yields an AkamaiJWTDataSource: a local mock when mock JSON
 * mode is on, otherwise a client that Network builds from the authenticated API gateway
 * configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.offers.AkamaiJWTDataSource
import it.tim.mytim.features.myline.sections.offerdetail.network.impl.WebSafeAkamaiAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AkamaiJWTDataSourceDefinition {
    /**
     * Declared var, so the lambda can be swapped out, for example in tests.
     */
    var createAkamaiJWTDataSource: Scope.(params: ParametersHolder) -> AkamaiJWTDataSource =
        { params ->
        when (Constants.IS_MOCK_JSON) {
            true -> WebSafeAkamaiAPIMockImpl()
            else -> {
                Network(config = get(qualifier = named("authenticated_api_gw_configuration")) {
                    // Copies the caller's parameter values into a new holder, so the configuration
                    // definition receives the same values.
                    ParametersHolder(params.values.toMutableList())
                }).invoke((AkamaiJWTDataSource::class))
            }
        }
    }
}
