/*
 * Builds the AdForm consent repository when Koin resolves it; being a Function2 of Scope and
 * ParametersHolder, the object can stand in wherever a definition lambda is expected.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.user.consents.AdFormConsentDataSource
import it.tim.data.repositories.user.consents.AdFormConsentRepositoryImpl
import it.tim.domain.repositories.user.consents.AdFormConsentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AdFormConsentRepositoryFactory : Function2<Scope, ParametersHolder, AdFormConsentRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdFormConsentRepository {
        // The data source is looked up by its qualifier name and receives a new holder built from
        // a copy of the caller's parameter values, while the scheduler provider is resolved
        // unqualified.
        return AdFormConsentRepositoryImpl(
            scope.get<AdFormConsentDataSource>(named("ad_form_consent_data_source")) { ParametersHolder(params.values.toMutableList()) },
            scope.get<SchedulerProvider>()
        )
    }
}
