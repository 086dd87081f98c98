/*
 * Builds the WalletDataSource: a mock when the mock flag is set, otherwise a Network-created
 * implementation from the authenticated gateway Configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.wallet.WalletDataSource
import it.tim.mytim.features.common.network.impl.WalletMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object WalletDataSourceProvider {
    fun provideWalletDataSource(scope: Scope, params: ParametersHolder): WalletDataSource {
        // WalletParams forwards a copy of the caller's parameters to the named Configuration
        // definition.
        return if (Constants.IS_MOCK_JSON) WalletMockImpl()
        else Network(scope.get<Configuration>(named("authenticated_api_gw_configuration"),
            WalletParams(params)
        ))
                .invoke(WalletDataSource::class)
    }
}
