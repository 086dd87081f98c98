/*
 * Builds a SearchRepositoryImpl from two scope lookups: the search data source registered under a
 * named qualifier, and the scheduler provider resolved by type.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.assistance.search.SearchDataSource
import it.tim.data.repositories.assistance.search.SearchRepositoryImpl
import it.tim.domain.repositories.assistance.search.SearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SearchRepositoryDefinition {

    fun Scope.createSearchRepository(params: ParametersHolder): SearchRepository = SearchRepositoryImpl(
        searchDataSource = get<SearchDataSource>(named("search_file_download_data_source")),
        schedulerProvider = get<SchedulerProvider>()
    )
}
