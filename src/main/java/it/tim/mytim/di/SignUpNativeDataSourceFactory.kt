/*
 * Provides the native sign-up data source to Koin. It returns a dedicated mock when mock JSON is
 * enabled. Otherwise it pairs Network with the public-cookie gateway configuration resolved from
 * the scope.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.signup.natives.SignUpNativeDataSource
import it.tim.mytim.features.prelogin.network.impl.SignupNativeMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SignUpNativeDataSourceFactory {

    fun createSignUpNativeDataSource(scope: Scope, params: ParametersHolder): SignUpNativeDataSource {
        // This factory has its own mock type, separate from the LoginMockImpl used by the other
        // sign-up factory.
        return if (Constants.IS_MOCK_JSON) {
            SignupNativeMockImpl()
        } else {
            // Resolution uses the public-cookie qualifier plus a copied parameter holder.
            val configuration: Configuration = scope.get(
                qualifier = named("public_cookie_api_gw_configuration"),
                parameters = CopiedParametersProvider(params),
            )

            // Network produces the SignUpNativeDataSource implementation from that configuration.
            Network(configuration).invoke(SignUpNativeDataSource::class)
        }
    }
}
