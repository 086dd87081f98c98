/*
 * Supplies the sign-up data source for injection. It follows the same mock-or-network choice as
 * the password-recovery factory. The network path resolves the public-cookie gateway configuration
 * and builds the client from it.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.signup.SignUpDataSource
import it.tim.mytim.features.prelogin.network.impl.LoginMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SignUpDataSourceFactory {

    fun createSignUpDataSource(scope: Scope, params: ParametersHolder): SignUpDataSource {
        // Here the same LoginMockImpl type serves as the SignUpDataSource mock.
        return if (Constants.IS_MOCK_JSON) {
            LoginMockImpl()
        } else {
            // The configuration is fetched with its own copy of params, so the caller's holder
            // stays unchanged.
            val configuration: Configuration = scope.get(
                qualifier = named("public_cookie_api_gw_configuration"),
                parameters = CopiedParametersProvider(params),
            )

            // The SignUpDataSource implementation is whatever Network generates for that class.
            Network(configuration).invoke(SignUpDataSource::class)
        }
    }
}
