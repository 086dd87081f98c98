/*
 * Builds an AppSearchRepositoryImpl from dependencies resolved in the current Koin scope. Only the
 * remote data source receives the caller's injection parameters. The strings, database, user and
 * scheduler collaborators are looked up by type, without parameters.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppSearchDatabase
import it.tim.data.datasources.local.UserDataSource
import it.tim.data.datasources.remote.appsearch.AppSearchDataSource
import it.tim.data.repositories.appsearch.AppSearchRepositoryImpl
import it.tim.domain.repositories.appsearch.AppSearchRepository
import it.tim.mytim.utils.StringsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AppSearchRepositoryDefinition {

    fun Scope.createAppSearchRepository(params: ParametersHolder): AppSearchRepository = AppSearchRepositoryImpl(
        stringsManager = get<StringsManager>(),
        appSearchDataSource = get<AppSearchDataSource>(named("app_search_data_source")) {
            // Copies the caller's parameter values, in their original order, into a new holder for
            // the data source definition registered under this name.
            ParametersHolder(params.values.toMutableList())
        },
        appSearchDatabase = get<AppSearchDatabase>(),
        userDataSource = get<UserDataSource>(),
        schedulerProvider = get<SchedulerProvider>()
    )
}
