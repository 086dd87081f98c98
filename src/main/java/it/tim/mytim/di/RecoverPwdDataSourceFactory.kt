/*
 * Builds the password-recovery data source for Koin. In mock mode it returns the shared login
 * mock. Otherwise it resolves the public-cookie gateway configuration and lets Network produce the
 * client.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.RecoverPwdDataSource
import it.tim.mytim.features.prelogin.network.impl.LoginMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RecoverPwdDataSourceFactory {

    fun createRecoverPwdDataSource(scope: Scope, params: ParametersHolder): RecoverPwdDataSource {
        // LoginMockImpl must implement RecoverPwdDataSource for this branch to type-check. It is
        // also returned by the sign-up factory.
        return if (Constants.IS_MOCK_JSON) {
            LoginMockImpl()
        } else {
            // The public-cookie qualifier is resolved with a copy of the caller's parameters.
            val configuration: Configuration = scope.get(
                qualifier = named("public_cookie_api_gw_configuration"),
                parameters = CopiedParametersProvider(params),
            )

            // Network creates the RecoverPwdDataSource implementation from its class.
            Network(configuration).invoke(RecoverPwdDataSource::class)
        }
    }
}
