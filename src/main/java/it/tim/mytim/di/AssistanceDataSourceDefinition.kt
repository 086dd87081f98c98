/*
 * Supplies a Koin factory lambda that asks Network to create the AssistanceDataSource client on
 * the anonymous CDN CMS configuration. It has no mock branch, and incoming parameters go unused.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.assistance.AssistanceDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AssistanceDataSourceDefinition {

    val createAssistanceDataSource: Scope.(ParametersHolder) -> AssistanceDataSource = {
        Network(config = get(named("anonymous_cdn_cms_configuration")))
            .invoke(AssistanceDataSource::class)
    }
}
