/*
 * Builds the drawable file data source through Network from anonymous_file_configuration, which
 * the module's prefix loop binds to the authentication gateway creator. Caller parameters are
 * ignored.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.splash.DrawableFileDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val DrawableFileDataSourceFactory =
    { scope: Scope, _: ParametersHolder ->
        Network(scope.get<Configuration>(named("anonymous_file_configuration")))
            .invoke(DrawableFileDataSource::class)
    }
