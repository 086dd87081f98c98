/*
 * Produces the push repository for Koin from two data sources, told apart by their qualifiers,
 * plus the scheduler provider.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.PublicPushDataSource
import it.tim.data.datasources.remote.datasources.PushDataSource
import it.tim.data.repositories.PushRepositoryImpl
import it.tim.domain.repositories.PushRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PushRepositoryFactory : Function2<Scope, ParametersHolder, PushRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PushRepository {
        // Each data source gets its own holder built from a separate copy of the same values, so
        // anything one definition adds to its holder is not seen by the other.
        return PushRepositoryImpl(
            scope.get<PublicPushDataSource>(named("public_push_data_source")) { ParametersHolder(params.values.toMutableList()) },
            scope.get<PushDataSource>(named("push_data_source")) { ParametersHolder(params.values.toMutableList()) },
            scope.get<SchedulerProvider>(),
        )
    }
}
