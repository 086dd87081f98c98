/*
 * Builds the monitoring ThirdPartAuthRepository as a Koin definition from the third-party auth
 * data source and the scheduler provider.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.thirdpart.ThirdPartAuthDataSource
import it.tim.data.repositories.monitoring.ThirdPartAuthRepositoryImpl
import it.tim.domain.repositories.monitoring.ThirdPartAuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object ThirdPartAuthRepositoryDefinition : Function2<Scope, ParametersHolder, ThirdPartAuthRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ThirdPartAuthRepository {
        // The same qualifier and data source type as SelfServiceRepositoryDefinition. Whether both
        // get one instance depends on how that data source definition is registered.
        val dataSource = scope.get<ThirdPartAuthDataSource>(
                qualifier = StringQualifier("third_part_auth_data_source"),
                parameters = ThirdPartAuthParametersProvider(params)
        )

        val schedulerProvider = scope.get<SchedulerProvider>()

        return ThirdPartAuthRepositoryImpl(dataSource, schedulerProvider)
    }
}
