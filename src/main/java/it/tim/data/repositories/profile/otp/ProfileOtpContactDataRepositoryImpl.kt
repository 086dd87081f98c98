/*
 * Sends and checks a one-time code for a contact number by calling suspending data source methods
 * from RxJava Completables. Each call is bridged with runBlocking inside fromCallable, and
 * subscribeOn moves that blocking wait onto the io scheduler instead of the subscriber's thread.
 */
package it.tim.data.repositories.profile.otp

import io.reactivex.Completable
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.profile.otp.ContactDataOTPDataSource
import it.tim.data.datasources.remote.dto.user.CheckOtpContactNumberRequestDTO
import it.tim.data.datasources.remote.dto.user.SendOtpContactNumberRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.profile.otp.ProfileOtpContactDataRepository
import kotlinx.coroutines.runBlocking

class ProfileOtpContactDataRepositoryImpl(
    private val contactDataOTPDataSource: ContactDataOTPDataSource,
    private val schedulerProvider: SchedulerProvider
) : ProfileOtpContactDataRepository {

    /**
     * A null reply from the data source counts as failure: the thrown NetworkException with a
     * generic error reaches subscribers as the Completable's error.
     */
    override fun sendOtpContactNumber(msisdn: String?, username: String?, secureCode: String): Completable = Completable.fromCallable {
        runBlocking {
            contactDataOTPDataSource.sendContactOtp(
                SendOtpContactNumberRequestDTO(
                    msisdn,
                    username,
                    secureCode
                )
            )
        }
            ?: throw NetworkException(ErrorResponse.genericError())
    }
        .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Only the request built here differs from sending; the null handling and threading are the
     * same.
     */
    override fun checkOtpContactNumber(otp: String, msisdn: String?, username: String?): Completable = Completable.fromCallable {
        runBlocking {
            contactDataOTPDataSource.checkContactOtp(
                CheckOtpContactNumberRequestDTO(
                    username,
                    otp,
                    msisdn
                )
            )
        }
            ?: throw NetworkException(ErrorResponse.genericError())
    }
        .subscribeOn(schedulerProvider.ioScheduler)
}
