/*
 * Builds the DownloadPdfRepository: the DownloadPdfDataSource named "download_pdf_data_source" is
 * resolved with the caller's parameters forwarded, then passed with another scope-resolved
 * dependency to DownloadPdfRepositoryImpl.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.datasources.DownloadPdfDataSource
import it.tim.data.repositories.DownloadPdfRepositoryImpl
import it.tim.domain.repositories.DownloadPdfRepository


import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object DownloadPdfRepositoryDefinition : Function2<Scope, ParametersHolder, DownloadPdfRepository> {

    class ParametersProvider(
        private val params: ParametersHolder
    ) : Function0<ParametersHolder> {
        /**
         * Koin calls this when the data source definition needs its parameters, and each call
         * wraps a new mutable copy of the caller's values.
         */
        override fun invoke(): ParametersHolder {
            return ParametersHolder(params.values.toMutableList())
        }
    }

    override fun invoke(scope: Scope, params: ParametersHolder): DownloadPdfRepository {
        val dataSource = scope.get<DownloadPdfDataSource>(
            qualifier = named("download_pdf_data_source"),
            parameters = ParametersProvider(params)
        )
        return DownloadPdfRepositoryImpl(dataSource, scope.get())
    }
}
