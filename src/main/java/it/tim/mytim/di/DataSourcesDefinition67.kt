/*
 * Koin definition that hands the scope and parameters unchanged to DataSourcesConfiguration67 to
 * build the Configuration.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.Configuration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataSourcesDefinition67 {
    fun create(scope: Scope, params: ParametersHolder): Configuration = DataSourcesConfiguration67(scope, params)
}
