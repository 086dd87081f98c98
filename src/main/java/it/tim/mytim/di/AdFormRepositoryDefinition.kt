/*
 * Creates the AdFormRepository for Koin: invoke resolves the data source registered under
 * "ad_form_data_source", forwarding the caller's parameters, then builds the implementation from
 * it and one more dependency from the same scope.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.datasources.ad.AdFormDataSource
import it.tim.data.repositories.ad.AdFormRepositoryImpl
import it.tim.domain.repositories.ad.AdFormRepository


import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AdFormRepositoryDefinition : Function2<Scope, ParametersHolder, AdFormRepository> {

    class ParametersProvider(
        private val params: ParametersHolder
    ) : Function0<ParametersHolder> {
        /**
         * A new holder over a copied list lets the data source definition read the values without
         * touching the caller's list.
         */
        override fun invoke(): ParametersHolder {
            return ParametersHolder(params.values.toMutableList())
        }
    }

    override fun invoke(scope: Scope, params: ParametersHolder): AdFormRepository {
        val dataSource = scope.get<AdFormDataSource>(
            qualifier = named("ad_form_data_source"),
            parameters = ParametersProvider(params)
        )
        return AdFormRepositoryImpl(dataSource, scope.get())
    }
}
