/*
 * Builds the CMS resources data source through Network from anonymous_cms_configuration, one of
 * the names the module composes by appending _configuration to a prefix. Caller parameters are
 * ignored.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.splash.PublicCMSResourcesDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val PublicCMSResourcesDataSourceFactory =
    { scope: Scope, _: ParametersHolder ->
        Network(scope.get<Configuration>(named("anonymous_cms_configuration")))
            .invoke(PublicCMSResourcesDataSource::class)
    }
