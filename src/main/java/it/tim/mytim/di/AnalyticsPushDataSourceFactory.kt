/*
 * Builds the analytics push data source through Network from the configuration named
 * analytics_push_configuration, which the module binds to MetricsConfigurationFactory. Caller
 * parameters are ignored.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.push.analytics.AnalyticsPushDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val AnalyticsPushDataSourceFactory =
    { scope: Scope, _: ParametersHolder ->
        Network(scope.get<Configuration>(named("analytics_push_configuration")))
            .invoke(AnalyticsPushDataSource::class)
    }
