/*
 * Builds the PublicPushDataSource. Unlike most gateway data sources here, it resolves the
 * Configuration named "public_api_gw_configuration" rather than the authenticated one. When
 * Constants.IS_MOCK_JSON is set, PushMockImpl is returned instead, so that mock has to satisfy
 * this interface.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.PublicPushDataSource
import it.tim.mytim.pushnotification.network.impl.PushMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PublicPushDataSourceFactory : (Scope, ParametersHolder) -> PublicPushDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PublicPushDataSource {
        return if (Constants.IS_MOCK_JSON) {
            PushMockImpl()
        } else {
            // The caller's parameters travel as a copy, so the public configuration definition
            // cannot alter the holder it was handed.
            val configuration: Configuration = scope.get(qualifier = named("public_api_gw_configuration"), parameters = PublicPushParametersProvider(parameters))
            Network(configuration).invoke(PublicPushDataSource::class)
        }
    }
}
