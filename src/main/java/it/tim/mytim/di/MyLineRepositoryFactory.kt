/*
 * Resolves the named line data source and the scheduler provider from the Koin scope and hands
 * them to the line repository implementation.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.MyLineDataSource
import it.tim.data.repositories.MyLineRepositoryImpl
import it.tim.domain.repositories.MyLineRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MyLineRepositoryFactory : Function2<Scope, ParametersHolder, MyLineRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): MyLineRepository {
        // Values passed to this factory are copied into a new ParametersHolder so the data source
        // definition can read them as well.
        return MyLineRepositoryImpl(
            scope.get<MyLineDataSource>(named("my_line_data_source")) { ParametersHolder(params.values.toMutableList()) },
            scope.get<SchedulerProvider>()
        )
    }
}
