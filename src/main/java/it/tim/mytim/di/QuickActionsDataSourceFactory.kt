/*
 * Builds the quick actions data source through Network from anonymous_cdn_cms_configuration, the
 * same name the CDN CMS resources source uses, so both get configurations from one creator.
 * Parameters are ignored.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.dashboard.QuickActionsDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val QuickActionsDataSourceFactory =
    { scope: Scope, _: ParametersHolder ->
        Network(scope.get<Configuration>(named("anonymous_cdn_cms_configuration")))
            .invoke(QuickActionsDataSource::class)
    }
