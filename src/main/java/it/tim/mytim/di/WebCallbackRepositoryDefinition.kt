/*
 * Creates the WebCallbackRepository: the WebCallbackDataSource named "web_callback_data_source" is
 * resolved with the caller's parameters forwarded, then joined with a second dependency from the
 * same scope in WebCallbackRepositoryImpl.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.datasources.webcallback.WebCallbackDataSource
import it.tim.data.repositories.webcallback.WebCallbackRepositoryImpl
import it.tim.domain.repositories.webcallback.WebCallbackRepository


import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object WebCallbackRepositoryDefinition : Function2<Scope, ParametersHolder, WebCallbackRepository> {

    class ParametersProvider(
        private val params: ParametersHolder
    ) : Function0<ParametersHolder> {
        override fun invoke(): ParametersHolder {
            return ParametersHolder(params.values.toMutableList())
        }
    }

    override fun invoke(scope: Scope, params: ParametersHolder): WebCallbackRepository {
        // The qualifier must match the name the data source is bound under; if it does not, Koin
        // cannot resolve the data source.
        val dataSource = scope.get<WebCallbackDataSource>(
            qualifier = named("web_callback_data_source"),
            parameters = ParametersProvider(params)
        )
        return WebCallbackRepositoryImpl(dataSource, scope.get())
    }
}
