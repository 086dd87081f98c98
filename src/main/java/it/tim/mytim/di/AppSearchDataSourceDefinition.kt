/*
 * Supplies a var Koin factory lambda that builds the AppSearchDataSource client through Network on
 * the anonymous CDN CMS configuration. It has no mock branch and never reads the caller's
 * parameters.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.appsearch.AppSearchDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AppSearchDataSourceDefinition {
    var createAppSearchDataSource: Scope.(ParametersHolder) -> AppSearchDataSource = {
        Network(get<Configuration>(qualifier = named("anonymous_cdn_cms_configuration")))
            .invoke(AppSearchDataSource::class)
    }
}
