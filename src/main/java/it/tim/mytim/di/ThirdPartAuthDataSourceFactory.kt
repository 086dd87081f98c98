/*
 * Builds the third-party authentication data source for the Koin graph. A flag picks between a
 * mock instance and a network client. The client is built from the authenticated gateway
 * configuration, which is resolved from the scope with the caller's parameters copied.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.monitoring.ThirdPartAuthDataSourceMockImpl
import it.tim.data.datasources.remote.datasources.thirdpart.ThirdPartAuthDataSource
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ThirdPartAuthDataSourceFactory {

    fun createThirdPartAuthDataSource(
        scope: Scope,
        params: ParametersHolder,
    ): ThirdPartAuthDataSource {
        return if (Constants.IS_MOCK_JSON) {
            // No scope access occurs when the mock branch is taken.
            ThirdPartAuthDataSourceMockImpl()
        } else {
            // The configuration is resolved under the non-cached authenticated qualifier, with
            // params passed as a copy.
            val configuration: Configuration = scope.get(
                qualifier = named("authenticated_api_gw_configuration"),
                parameters = CopiedParametersProvider(params),
            )

            // Network then builds the ThirdPartAuthDataSource implementation from its class.
            Network(configuration).invoke(ThirdPartAuthDataSource::class)
        }
    }
}
