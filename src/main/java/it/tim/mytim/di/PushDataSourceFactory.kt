/*
 * Resolves the PushDataSource. This factory and the public push one both return PushMockImpl in
 * mock mode, so that class implements both interfaces. Outside mock mode the Configuration comes
 * from the "authenticated_api_gw_configuration" definition, and Network builds the implementation.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.PushDataSource
import it.tim.mytim.pushnotification.network.impl.PushMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PushDataSourceFactory : (Scope, ParametersHolder) -> PushDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PushDataSource {
        return if (Constants.IS_MOCK_JSON) {
            PushMockImpl()
        } else {
            // A copied parameter list lets the configuration definition add entries without
            // changing the caller's holder.
            val configuration: Configuration = scope.get(qualifier = named("authenticated_api_gw_configuration"), parameters = PushParametersProvider(parameters))
            Network(configuration).invoke(PushDataSource::class)
        }
    }
}
