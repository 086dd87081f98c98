/*
 * Creates the LoginDataSource by resolving the Configuration registered under the login gateway
 * qualifier, then asking a Network built on it for that interface.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.LoginDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object LoginDataSourceFactory : Function2<Scope, ParametersHolder, LoginDataSource> {
    /**
     * Because the values go into a new list, anything the configuration's definition does to its
     * holder leaves the caller's list as it was.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LoginDataSource =
        Network(
            scope.get(
                Configuration::class,
                named("login_api_gw_configuration"),
                // hands a copy of the caller's parameters on to the configuration
                { ParametersHolder(params.values.toMutableList()) },
            ),
        ).invoke(LoginDataSource::class)
}
