/*
 * Creates an AssistanceRepositoryImpl from the Koin scope. Only the assistance data source
 * receives the caller's parameters, while StringsManager and SchedulerProvider are resolved by
 * type alone.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.assistance.AssistanceDataSource
import it.tim.data.repositories.assistance.AssistanceRepositoryImpl
import it.tim.domain.repositories.assistance.AssistanceRepository
import it.tim.mytim.utils.StringsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AssistanceRepositoryDefinition {

    fun Scope.createAssistanceRepository(params: ParametersHolder): AssistanceRepository = AssistanceRepositoryImpl(
        stringsManager = get<StringsManager>(),
        assistanceDataSource = get<AssistanceDataSource>(named("assistance_data_source")) {
            // Wraps the incoming values in a new mutable list so that the data source registered
            // under that name gets the same arguments.
            ParametersHolder(params.values.toMutableList())
        },
        schedulerProvider = get<SchedulerProvider>()
    )
}
