/*
 * Supplies a var Koin factory lambda that builds the TargetDataSource client through Network on
 * the profiling configuration, with no mock branch.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Network
import it.tim.data.datasources.remote.datasources.ad.TargetDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TargetDataSourceDefinition {

    var createTargetDataSource: Scope.(params: ParametersHolder) -> TargetDataSource = { params ->
        Network(config = get(named("profiling_configuration")) {
            // Copies the caller's parameter values into a new holder for the profiling
            // configuration.
            ParametersHolder(params.values.toMutableList())
        }).invoke(TargetDataSource::class)
    }
}
