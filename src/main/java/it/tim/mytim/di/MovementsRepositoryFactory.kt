/*
 * Assembles the movements repository for Koin from three scope dependencies: the named movements
 * data source, the scheduler provider and a resource manager.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.movements.MovementsDataSource
import it.tim.data.repositories.line.movements.MovementsRepositoryImpl
import it.tim.domain.repositories.line.movements.MovementsRepository
import it.tim.mytim.shared.view_utils.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MovementsRepositoryFactory : Function2<Scope, ParametersHolder, MovementsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): MovementsRepository {
        // Only the data source is resolved with the caller's parameters; the scheduler provider
        // and resource manager come from their unqualified definitions, and positional order must
        // track the constructor.
        return MovementsRepositoryImpl(
            scope.get<MovementsDataSource>(named("movements_data_source")) { ParametersHolder(params.values.toMutableList()) },
            scope.get<SchedulerProvider>(),
            scope.get<ResourceManager>()
        )
    }
}
