/*
 * Provides the MobileLineInfoDataSource. Under the mock flag it is a mock; otherwise Network
 * builds it from a Configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.dashboard.MobileLineInfoDataSource
import it.tim.mytim.features.dashboard.network.impl.MobileLineInfoMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MobileLineInfoDataSourceProvider {
    fun provideMobileLineInfoDataSource(scope: Scope, params: ParametersHolder): MobileLineInfoDataSource {
        // This provider asks for the "cached_authenticated_api_gw_configuration" qualifier, unlike
        // the other authenticated providers, so it resolves a separately named Configuration
        // definition.
        return if (Constants.IS_MOCK_JSON) MobileLineInfoMockImpl()
        else Network(scope.get<Configuration>(named("cached_authenticated_api_gw_configuration"),
            MobileLineInfoParams(params)
        ))
                .invoke(MobileLineInfoDataSource::class)
    }
}
