/*
 * Creates the code identifier repository for Koin from a named data source and the shared
 * scheduler provider.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.CodeIdentifierDataSource
import it.tim.data.repositories.CodeIdentifierRepositoryImpl
import it.tim.domain.repositories.CodeIdentifierRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CodeIdentifierRepositoryFactory : Function2<Scope, ParametersHolder, CodeIdentifierRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): CodeIdentifierRepository {
        // Arguments are passed by position, so their order must follow the constructor; any
        // parameters given to this factory are forwarded in a copied list to the data source
        // definition.
        return CodeIdentifierRepositoryImpl(
            scope.get<CodeIdentifierDataSource>(named("code_identifier_data_source")) { ParametersHolder(params.values.toMutableList()) },
            scope.get<SchedulerProvider>(),
        )
    }
}
