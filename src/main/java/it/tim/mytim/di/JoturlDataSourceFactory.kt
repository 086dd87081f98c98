/*
 * Builds the Joturl data source through Network from anonymous_joturl_configuration, which the
 * module's prefix loop composes. The ParametersHolder is ignored, so callers cannot influence the
 * configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.joturl.JoturlDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val JoturlDataSourceFactory =
    { scope: Scope, _: ParametersHolder ->
        Network(scope.get<Configuration>(named("anonymous_joturl_configuration")))
            .invoke(JoturlDataSource::class)
    }
