/*
 * Supplies Koin with an AdFormConsentDataSource. When Constants.IS_MOCK_JSON is set it returns the
 * local AdFormConsentMockImpl. Otherwise it resolves the Configuration named
 * "authenticated_api_gw_configuration" from the calling scope and has Network build the interface
 * from it.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.user.consents.AdFormConsentDataSource
import it.tim.mytim.features.prelogin.network.impl.AdFormConsentMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AdFormConsentDataSourceFactory : (Scope, ParametersHolder) -> AdFormConsentDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AdFormConsentDataSource {
        return if (Constants.IS_MOCK_JSON) {
            AdFormConsentMockImpl()
        } else {
            // The configuration definition receives a copy of the caller's parameters, so anything
            // it adds to them leaves the original holder unchanged.
            val configuration : Configuration = scope.get(qualifier = named("authenticated_api_gw_configuration"), parameters = AdFormConsentParametersProvider(parameters))
            Network(configuration).invoke(AdFormConsentDataSource::class)
        }
    }
}
