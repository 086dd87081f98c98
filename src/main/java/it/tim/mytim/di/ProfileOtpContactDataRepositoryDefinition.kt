/*
 * Builds the OTP contact data repository as a Koin definition from the data source registered as
 * otp_contact_data_data_source and the scheduler provider. The other definitions each pass
 * parameters through a provider class of their own. Here the caller's parameters reach the data
 * source through CopiedParametersProvider instead.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.profile.otp.ContactDataOTPDataSource
import it.tim.data.repositories.profile.otp.ProfileOtpContactDataRepositoryImpl
import it.tim.domain.repositories.profile.otp.ProfileOtpContactDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object ProfileOtpContactDataRepositoryDefinition :
    Function2<Scope, ParametersHolder, ProfileOtpContactDataRepository> {

  override fun invoke(
    scope: Scope,
    params: ParametersHolder
  ): ProfileOtpContactDataRepository {
    val dataSource = scope.get<ContactDataOTPDataSource>(
        qualifier = StringQualifier("otp_contact_data_data_source"),
        parameters = CopiedParametersProvider(params)
    )
    val schedulerProvider = scope.get<SchedulerProvider>()
    return ProfileOtpContactDataRepositoryImpl(dataSource, schedulerProvider)
  }
}
