/*
 * Builds the SignUpNativeRepository: invoke resolves the SignUpNativeDataSource registered under
 * "signup_native_data_source", forwarding the caller's parameters, and passes it with another
 * scope-resolved dependency to SignUpNativeRepositoryImpl.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.datasources.signup.natives.SignUpNativeDataSource
import it.tim.data.repositories.SignUpNativeRepositoryImpl
import it.tim.domain.repositories.signup.natives.SignUpNativeRepository


import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SignUpNativeRepositoryDefinition : Function2<Scope, ParametersHolder, SignUpNativeRepository> {

    class ParametersProvider(
        private val params: ParametersHolder
    ) : Function0<ParametersHolder> {
        override fun invoke(): ParametersHolder {
            // The data source definition receives a holder with the same values in the same order,
            // but over its own copied list.
            return ParametersHolder(params.values.toMutableList())
        }
    }

    override fun invoke(scope: Scope, params: ParametersHolder): SignUpNativeRepository {
        val dataSource = scope.get<SignUpNativeDataSource>(
            qualifier = named("signup_native_data_source"),
            parameters = ParametersProvider(params)
        )
        return SignUpNativeRepositoryImpl(dataSource, scope.get())
    }
}
