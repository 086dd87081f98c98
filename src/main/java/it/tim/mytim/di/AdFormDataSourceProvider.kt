/*
 * Builds the AdFormDataSource for injection: a mock when the mock flag is set, otherwise an
 * implementation produced by Network from the authenticated gateway Configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.ad.AdFormDataSource
import it.tim.mytim.shared.constants.Constants
import it.tim.mytim.shared.utils.adform.network.impl.AdFormAPIMockImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AdFormDataSourceProvider {
    fun provideAdFormDataSource(scope: Scope, params: ParametersHolder): AdFormDataSource {
        // AdFormParams hands the caller's parameter values on to the named Configuration lookup.
        return if (Constants.IS_MOCK_JSON) AdFormAPIMockImpl()
        else Network(scope.get<Configuration>(named("authenticated_api_gw_configuration"),
            AdFormParams(params)
        ))
                .invoke(AdFormDataSource::class)
    }
}
