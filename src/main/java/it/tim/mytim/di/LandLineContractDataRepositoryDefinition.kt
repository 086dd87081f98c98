/*
 * Builds the landline contract data repository as a Koin definition. It resolves two qualified
 * data sources, one for contract data and one for file downloads, plus the Android context and the
 * scheduler provider. Each data source gets its own holder copied from the same caller parameters,
 * so both see the same values.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSource
import it.tim.data.datasources.remote.datasources.line.contractdata.LandLineContractDataDataSource
import it.tim.data.repositories.LandLineContractDataRepositoryImpl
import it.tim.domain.repositories.LandLineContractDataRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object LandLineContractDataRepositoryDefinition :
        Function2<Scope, ParametersHolder, LandLineContractDataRepository> {

    override fun invoke(
            scope: Scope,
            params: ParametersHolder
    ): LandLineContractDataRepository {
        val context = scope.androidContext()
        val dataSource = scope.get<LandLineContractDataDataSource>(
                qualifier = StringQualifier("land_line_contract_data_data_source"),
                parameters = LandLineContractDataParametersProvider(params)
        )

        // A second provider is built from params rather than reusing the first, so this definition
        // also starts from a fresh holder.
        val downloadFileSource = scope.get<DownloadFileDataSource>(
                qualifier = StringQualifier("file_download_data_source"),
                parameters = DownloadFileParametersProvider(params)
        )
        val schedulerProvider = scope.get<SchedulerProvider>()

        return LandLineContractDataRepositoryImpl(context, dataSource, downloadFileSource, schedulerProvider)
    }
}
