/*
 * Provides the FraudCheckRepository: invoke resolves the FraudCheckDataSource bound to
 * "fraud_check_data_source" with the caller's parameters forwarded, and builds the implementation
 * from it plus a dependency resolved from the same scope.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.datasources.user.mdp.FraudCheckDataSource
import it.tim.data.repositories.user.mdp.FraudCheckRepositoryImpl
import it.tim.domain.repositories.user.mdp.FraudCheckRepository


import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FraudCheckRepositoryDefinition : Function2<Scope, ParametersHolder, FraudCheckRepository> {

    class ParametersProvider(
        private val params: ParametersHolder
    ) : Function0<ParametersHolder> {
        override fun invoke(): ParametersHolder {
            return ParametersHolder(params.values.toMutableList())
        }
    }

    override fun invoke(scope: Scope, params: ParametersHolder): FraudCheckRepository {
        val dataSource = scope.get<FraudCheckDataSource>(
            qualifier = named("fraud_check_data_source"),
            parameters = ParametersProvider(params)
        )
        // The second argument is looked up with no qualifier or parameters, so Koin picks it by
        // the type the constructor expects.
        return FraudCheckRepositoryImpl(dataSource, scope.get())
    }
}
