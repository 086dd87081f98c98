/*
 * Builds the SCAWalletDataSource: a mock when the mock flag is set, otherwise Network creates it
 * from the authenticated gateway Configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.wallet.SCAWalletDataSource
import it.tim.mytim.features.sca_payment_flow.network.impl.SCAWalletMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object  ScaWalletDataSourceProvider{
    fun provideScaWalletDataSource(scope: Scope, params: ParametersHolder): SCAWalletDataSource {
        // ScaWalletParams passes a copy of the caller's parameters into the Configuration lookup.
        return if (Constants.IS_MOCK_JSON) SCAWalletMockImpl()
        else Network(scope.get<Configuration>(named("authenticated_api_gw_configuration"),
            ScaWalletParams(params)
        )).invoke(SCAWalletDataSource::class)
    }

}
