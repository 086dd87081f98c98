/*
 * Creates a TopUpStringsRepositoryImpl from a named top-up strings data source, the StringsManager
 * and the scheduler provider, all taken from the current Koin scope.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.shop.TopUpStringsDataSource
import it.tim.data.repositories.shop.TopUpStringsRepositoryImpl
import it.tim.domain.repositories.TopUpStringsRepository
import it.tim.mytim.utils.StringsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TopUpStringsRepositoryDefinition {

    fun Scope.createTopUpStringsRepository(params: ParametersHolder): TopUpStringsRepository = TopUpStringsRepositoryImpl(
        get<TopUpStringsDataSource>(named("top_up_strings_data_source")),
        get<StringsManager>(),
        get<SchedulerProvider>()
    )
}
