/*
 * Builds the banner repository as a Koin definition. It resolves the banner data source under its
 * string qualifier, handing it its own holder copied from the caller's parameters. It then takes
 * Gson and the scheduler provider by type and passes all three to BannerRepositoryImpl.
 */
package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.banner.BannerDataSource
import it.tim.data.repositories.BannerRepositoryImpl
import it.tim.domain.repositories.BannerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object BannerRepositoryDefinition : Function2<Scope, ParametersHolder, BannerRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): BannerRepository {
        // The qualifier must match the name the data source was registered under, or Koin fails to
        // find the definition.
        val dataSource = scope.get<BannerDataSource>(
                qualifier = StringQualifier("banner_data_source"),
                parameters = BannerParametersProvider(params)
        )

        val gson: Gson = scope.get()
        val schedulerProvider = scope.get<SchedulerProvider>()

        return BannerRepositoryImpl(dataSource, gson, schedulerProvider)
    }
}
