/*
 * Builds an MGMRepositoryImpl from a strings manager, the qualified MGM data source, a
 * SchedulerProvider and an item list stub, all resolved from the Koin scope. Only the data source
 * receives the caller's parameters, as a fresh copy made by MgmDataSourceParamsProvider. invoke
 * delegates, so the object can serve as a definition.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.MgmItemListStub
import it.tim.data.datasources.remote.datasources.user.mgm.MGMDataSource
import it.tim.data.repositories.user.mgm.MGMRepositoryImpl
import it.tim.domain.repositories.user.mgm.MGMRepository
import it.tim.mytim.utils.StringsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MgmRepositoryProvider : (Scope, ParametersHolder) -> MGMRepository {

    fun provideMGMRepository(scope: Scope, params: ParametersHolder): MGMRepository {
        val stringsManager: StringsManager = scope.get()
        val mgmDataSource: MGMDataSource = scope.get(named("mgm_data_source"), MgmDataSourceParamsProvider(params))
        val schedulerProvider: SchedulerProvider = scope.get()
        val mgmItemListStub: MgmItemListStub = scope.get()

        return MGMRepositoryImpl(stringsManager, mgmDataSource, schedulerProvider, mgmItemListStub)
    }

    override fun invoke(scope: Scope, params: ParametersHolder): MGMRepository {
        return provideMGMRepository(scope, params)
    }
}
