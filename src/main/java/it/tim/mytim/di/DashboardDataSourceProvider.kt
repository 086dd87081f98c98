/*
 * Provides the DashboardDataSource: a mock when the mock flag is set, otherwise Network creates it
 * from the authenticated gateway Configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.dashboard.DashboardDataSource
import it.tim.mytim.features.dashboard.network.impl.StoriesMockImpl
import it.tim.mytim.shared.constants.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Works as Koin's parameter definition. Each invoke copies the values into a new list, so changes
 * to the returned holder leave the caller's holder untouched.
 */
class DashboardParams(private val holder: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }

}

object DashboardDataSourceProvider {
    fun provideDashboardDataSource(scope: Scope, params: ParametersHolder): DashboardDataSource {
        // The mock branch never resolves a Configuration, so the parameters are used only on the
        // network path.
        return if (Constants.IS_MOCK_JSON) StoriesMockImpl()
        else Network(scope.get<Configuration>(named("authenticated_api_gw_configuration"),
            DashboardParams(params)
        )).invoke(DashboardDataSource::class)
    }
}
