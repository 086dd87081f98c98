/*
 * Constructs a TicketingRepositoryImpl from the ticketing data source, selected by its named
 * qualifier, and the scheduler provider, both resolved in the current Koin scope.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.ticketing.TicketingDataSource
import it.tim.data.repositories.ticketing.TicketingRepositoryImpl
import it.tim.domain.repositories.ticketing.TicketingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TicketingRepositoryDefinition {

    fun Scope.createTicketingRepository(params: ParametersHolder): TicketingRepository = TicketingRepositoryImpl(
        ticketingDataSource = get<TicketingDataSource>(named("ticketing_data_source")),
        schedulerProvider = get<SchedulerProvider>()
    )
}
