/*
 * Supplies the remote accessibility data source. It resolves the Configuration registered as
 * anonymous_cdn_cms_configuration, wraps it in a Network and asks that Network for a
 * RemoteAccessibilityDataSource.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.accessibility.RemoteAccessibilityDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RemoteAccessibilityDataSourceFactory :
    Function2<Scope, ParametersHolder, RemoteAccessibilityDataSource> {
    /**
     * The qualifier alone picks which base URL, interceptors and pinning this data source gets;
     * the parameters reach that configuration in a separate list.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): RemoteAccessibilityDataSource =
        Network(
            scope.get(
                Configuration::class,
                named("anonymous_cdn_cms_configuration"),
                // hands a copy of the caller's parameters on to the configuration
                { ParametersHolder(params.values.toMutableList()) },
            ),
        ).invoke(RemoteAccessibilityDataSource::class)
}
