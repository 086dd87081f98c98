/*
 * Builds the paperless repository as a Koin definition. The paperless data source is resolved
 * under its string qualifier with a copied parameter holder, and the scheduler provider is
 * resolved by type.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.paperless.PaperlessDataSource
import it.tim.data.repositories.PaperlessRepositoryImpl
import it.tim.domain.repositories.PaperlessRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object PaperlessRepositoryDefinition : Function2<Scope, ParametersHolder, PaperlessRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaperlessRepository {
        val dataSource = scope.get<PaperlessDataSource>(
                qualifier = StringQualifier("paperless_data_source"),
                parameters = PaperlessParametersProvider(params)
        )

        // Unlike the bills and contract data definitions, this repository takes no Android
        // context, only these two dependencies.
        val schedulerProvider = scope.get<SchedulerProvider>()

        return PaperlessRepositoryImpl(dataSource, schedulerProvider)
    }
}
