/*
 * Builds the CDN CMS resources data source through Network from anonymous_cdn_cms_configuration,
 * which the module's prefix loop registers. Caller parameters are ignored, so every lookup
 * resolves in the same way.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val PublicCDNCMSResourcesDataSourceFactory =
    { scope: Scope, _: ParametersHolder ->
        Network(scope.get<Configuration>(named("anonymous_cdn_cms_configuration")))
            .invoke(PublicCDNCMSResourcesDataSource::class)
    }
