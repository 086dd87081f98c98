/*
 * Builds the self-service repository as a Koin definition. It resolves the ThirdPartAuthDataSource
 * under the same qualifier that ThirdPartAuthRepositoryDefinition uses, so both repositories draw
 * on one data source definition. Each passes its own copy of the caller's parameters.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.thirdpart.ThirdPartAuthDataSource
import it.tim.data.repositories.selfservice.SelfServiceRepositoryImpl
import it.tim.domain.repositories.selfservice.SelfServiceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object SelfServiceRepositoryDefinition : Function2<Scope, ParametersHolder, SelfServiceRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SelfServiceRepository {
        val dataSource = scope.get<ThirdPartAuthDataSource>(
                qualifier = StringQualifier("third_part_auth_data_source"),
                parameters = SelfServiceParametersProvider(params)
        )

        val schedulerProvider = scope.get<SchedulerProvider>()

        return SelfServiceRepositoryImpl(dataSource, schedulerProvider)
    }
}
