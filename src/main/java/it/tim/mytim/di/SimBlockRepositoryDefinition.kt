/*
 * Creates a SimBlockRepositoryImpl from two named data sources and a scheduler provider, all taken
 * from the current Koin scope. Each data source receives its own copy of the caller's parameter
 * values, so both definitions see the same arguments in the same order.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.simblock.SimBlockConfigDataSource
import it.tim.data.datasources.remote.datasources.simblock.SimBlockDataSource
import it.tim.data.repositories.simblock.SimBlockRepositoryImpl
import it.tim.domain.repositories.simblock.SimBlockRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SimBlockRepositoryDefinition {

    fun Scope.createSimBlockRepository(params: ParametersHolder): SimBlockRepository = SimBlockRepositoryImpl(
        simBlockDataSource = get<SimBlockDataSource>(named("sim_block_data_source")) {
            // Building a separate holder for each lookup keeps the two resolutions from sharing
            // one parameter list.
            ParametersHolder(params.values.toMutableList())
        },
        simBlockConfigDataSource = get<SimBlockConfigDataSource>(named("sim_block_configuration_data_source")) {
            ParametersHolder(params.values.toMutableList())
        },
        schedulerProvider = get<SchedulerProvider>()
    )
}
