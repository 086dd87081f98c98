/*
 * Supplies the TokenDataSource by resolving the Configuration registered under the authentication
 * gateway qualifier and asking a Network built on it for that interface.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.TokenDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TokenDataSourceFactory :
    Function2<Scope, ParametersHolder, TokenDataSource> {
    /**
     * The parameter values are copied into a new holder, so the caller's list is untouched by the
     * configuration's definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): TokenDataSource =
        Network(
            scope.get(
                Configuration::class,
                named("authentication_api_gw_configuration"),
                // hands a copy of the caller's parameters on to the configuration
                { ParametersHolder(params.values.toMutableList()) },
            ),
        ).invoke(TokenDataSource::class)
}
