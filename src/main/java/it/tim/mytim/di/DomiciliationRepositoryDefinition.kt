/*
 * Creates the DomiciliationRepository: invoke fetches the DomiciliationDataSource bound under
 * "domiciliation_data_source", passing along the caller's parameters, and combines it with a
 * second dependency resolved from the same scope.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.datasources.line.domiciliation.DomiciliationDataSource
import it.tim.data.repositories.line.domiciliation.DomiciliationRepositoryImpl
import it.tim.domain.repositories.line.domiciliation.DomiciliationRepository


import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object DomiciliationRepositoryDefinition : Function2<Scope, ParametersHolder, DomiciliationRepository> {

    class ParametersProvider(
        private val params: ParametersHolder,
    ) : Function0<ParametersHolder> {
        override fun invoke(): ParametersHolder {
            // Copying the values into a fresh holder gives the data source definition its own
            // holder, which shares no list with the caller's.
            return ParametersHolder(params.values.toMutableList())
        }
    }

    override fun invoke(scope: Scope, params: ParametersHolder): DomiciliationRepository {
        val dataSource = scope.get<DomiciliationDataSource>(
            qualifier = named("domiciliation_data_source"),
            parameters = ParametersProvider(params)
        )
        return DomiciliationRepositoryImpl(dataSource, scope.get())
    }
}
