/*
 * Builds the search data source through Network from anonymous_file_configuration, the same
 * configuration name the drawable file source uses. Caller parameters are ignored.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.assistance.search.SearchDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val SearchDataSourceFactory =
    { scope: Scope, _: ParametersHolder ->
        Network(scope.get<Configuration>(named("anonymous_file_configuration")))
            .invoke(SearchDataSource::class)
    }
