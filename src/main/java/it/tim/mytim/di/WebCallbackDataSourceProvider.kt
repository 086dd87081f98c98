/*
 * Provides the WebCallbackDataSource: a mock under the mock flag, otherwise Network builds it from
 * a gateway Configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.webcallback.WebCallbackDataSource
import it.tim.mytim.features.myline.sections.webcallback.network.impl.WebCallbackAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object WebCallbackDataSourceProvider {
    fun provideWebCallbackDataSource(scope: Scope, params: ParametersHolder): WebCallbackDataSource {
        // Unlike the other providers, this one resolves the "public_api_gw_configuration"
        // qualifier, so it is bound to a separately named Configuration definition.
        return if (Constants.IS_MOCK_JSON) WebCallbackAPIMockImpl()
        else Network(scope.get<Configuration>(named("public_api_gw_configuration"),
            WebCallbackParams(params)
        ))
                .invoke(WebCallbackDataSource::class)
    }
}
