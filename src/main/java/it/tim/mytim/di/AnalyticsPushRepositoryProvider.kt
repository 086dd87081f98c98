/*
 * Builds an AnalyticsPushRepositoryImpl from the data source registered as
 * analytics_push_data_source and a SchedulerProvider, both taken from the Koin scope; invoke only
 * delegates to the provide function.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.push.analytics.AnalyticsPushDataSource
import it.tim.data.repositories.push.analytics.AnalyticsPushRepositoryImpl
import it.tim.domain.repositories.push.analytics.AnalyticsPushRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AnalyticsPushRepositoryProvider : (Scope, ParametersHolder) -> AnalyticsPushRepository {
    fun provideAnalyticsPushRepository(scope: Scope, holder: ParametersHolder): AnalyticsPushRepository {
        // The data source is looked up by qualifier alone, so parameters given with the repository
        // request are not handed on to it.
        val analyticsPushDataSource: AnalyticsPushDataSource = scope.get(named("analytics_push_data_source"))
        val schedulerProvider: SchedulerProvider = scope.get()

        return AnalyticsPushRepositoryImpl(analyticsPushDataSource, schedulerProvider)
    }

    override fun invoke(scope: Scope, holder: ParametersHolder): AnalyticsPushRepository {
        return provideAnalyticsPushRepository(scope, holder)
    }
}
