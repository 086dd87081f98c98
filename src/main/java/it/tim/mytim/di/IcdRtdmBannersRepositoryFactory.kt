/*
 * Wires the banners repository for Koin, pairing its remote data source with the scheduler
 * provider.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.banner.ICDRTDMBannersDataSource
import it.tim.data.repositories.banner.ICDRTDMBannersRepositoryImpl
import it.tim.domain.repositories.banner.ICDRTDMBannersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object IcdRtdmBannersRepositoryFactory : Function2<Scope, ParametersHolder, ICDRTDMBannersRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ICDRTDMBannersRepository {
        // The qualifier string must equal the one the data source was declared with, or Koin fails
        // this lookup when the repository is resolved; the caller's parameters travel on in a
        // fresh holder.
        return ICDRTDMBannersRepositoryImpl(
            scope.get<ICDRTDMBannersDataSource>(named("icd_rtdm_banners_data_source")) { ParametersHolder(params.values.toMutableList()) },
            scope.get<SchedulerProvider>()
        )
    }
}
