/*
 * Provides the ThirdPartDatasource: a mock under the mock flag, otherwise an implementation that
 * Network creates from the authenticated gateway Configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.common.ThirdPartDatasource
import it.tim.mytim.features.common.network.impl.ThirdPartMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ThirdPartDataSourceProvider {
    fun provideThirdPartDataSource(scope: Scope, params: ParametersHolder): ThirdPartDatasource {
        // The Configuration lookup gets the caller's parameters copied through ThirdPartParams.
        return if (Constants.IS_MOCK_JSON) ThirdPartMockImpl()
        else Network(scope.get<Configuration>(named("authenticated_api_gw_configuration"),
            ThirdPartParams(params)
        ))
                .invoke(ThirdPartDatasource::class)
    }
}
