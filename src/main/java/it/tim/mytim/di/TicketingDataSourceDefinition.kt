/*
 * Supplies a Koin factory lambda that builds the TicketingDataSource client through Network on the
 * anonymous tickets configuration, ignoring the caller's parameters.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.ticketing.TicketingDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TicketingDataSourceDefinition {
    val createTicketingDataSource: Scope.(ParametersHolder) -> TicketingDataSource = {
        Network(config = get(named("anonymous_tickets_configuration")))
            .invoke(TicketingDataSource::class)
    }
}
