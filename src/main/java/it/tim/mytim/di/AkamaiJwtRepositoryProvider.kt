/*
 * Builds an AkamaiJWTRepositoryImpl from a data source resolved under a string qualifier and a
 * SchedulerProvider resolved by type, passing the caller's parameters on to the data source;
 * invoke only delegates, so the object can itself serve as a Koin definition.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.offers.AkamaiJWTDataSource
import it.tim.data.repositories.offers.AkamaiJWTRepositoryImpl
import it.tim.domain.repositories.offers.AkamaiJWTRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AkamaiJwtRepositoryProvider : (Scope, ParametersHolder) -> AkamaiJWTRepository {
    fun provideAkamaiJWTRepository(scope: Scope, params: ParametersHolder): AkamaiJWTRepository {
        // The qualifier must match the data source's registration, and the data source receives a
        // copy of params rather than the caller's holder.
        val akamaiJwtDataSource: AkamaiJWTDataSource =
            scope.get(named("akamai_jwt_data_source"), AkamaiJwtParamsProvider(params))
        val schedulerProvider: SchedulerProvider = scope.get()

        return AkamaiJWTRepositoryImpl(akamaiJwtDataSource, schedulerProvider)
    }

    override fun invoke(scope: Scope, params: ParametersHolder): AkamaiJWTRepository {
        return provideAkamaiJWTRepository(scope, params)
    }
}
