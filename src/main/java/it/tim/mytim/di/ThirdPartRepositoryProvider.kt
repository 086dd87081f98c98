/*
 * Builds a ThirdPartRepositoryImpl from the data source registered as third_part_data_source,
 * which receives a copy of the caller's parameters through ThirdPartParamsProvider, and a
 * SchedulerProvider resolved by type; invoke only delegates to the provide function.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.common.ThirdPartDatasource
import it.tim.data.repositories.common.ThirdPartRepositoryImpl
import it.tim.domain.repositories.common.ThirdPartRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ThirdPartRepositoryProvider : (Scope, ParametersHolder) -> ThirdPartRepository {

    fun provideThirdPartRepository(scope: Scope, params: ParametersHolder): ThirdPartRepository {
        val dataSource: ThirdPartDatasource =
            scope.get(named("third_part_data_source"), ThirdPartParamsProvider(params))
        val schedulerProvider: SchedulerProvider = scope.get()

        return ThirdPartRepositoryImpl(dataSource, schedulerProvider)
    }

    override fun invoke(scope: Scope, params: ParametersHolder): ThirdPartRepository {
        return provideThirdPartRepository(scope, params)
    }
}
