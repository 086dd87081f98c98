/*
 * Builds a JoturlRepositoryImpl from the data source registered as joturl_data_source and a
 * SchedulerProvider from the Koin scope; invoke delegates, so the object can act as a definition.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.joturl.JoturlDataSource
import it.tim.data.repositories.joturl.JoturlRepositoryImpl
import it.tim.domain.repositories.joturl.JoturlRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object JoturlRepositoryProvider : (Scope, ParametersHolder) -> JoturlRepository {
    fun provideJoturlRepository(scope: Scope, holder: ParametersHolder): JoturlRepository {
        // Resolved by qualifier only, so the request's parameters are not handed on to the data
        // source.
        val joturlDataSource: JoturlDataSource = scope.get(named("joturl_data_source"))
        val schedulerProvider: SchedulerProvider = scope.get()

        return JoturlRepositoryImpl(joturlDataSource, schedulerProvider)
    }

    override fun invoke(scope: Scope, holder: ParametersHolder): JoturlRepository {
        return provideJoturlRepository(scope, holder)
    }
}
