/*
 * Builds the MGMDataSource: a mock under the mock flag, otherwise a Network-created implementation
 * from the authenticated gateway Configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.user.mgm.MGMDataSource
import it.tim.mytim.features.member.network.impl.MGMAPIMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MgmDataSourceProvider {
    fun provideMgmDataSource(scope: Scope, params: ParametersHolder): MGMDataSource {
        // MgmParams forwards the caller's parameters to the Configuration definition as a copied
        // holder.
        return if (Constants.IS_MOCK_JSON) MGMAPIMockImpl()
        else Network(scope.get<Configuration>(named("authenticated_api_gw_configuration"),
            MgmParams(params)
        ))
                .invoke(MGMDataSource::class)
    }
}
