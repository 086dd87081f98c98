/*
 * Exposes four sign-up requests (send OTP, check account, check line, check OTP) as RxJava
 * Singles. Each method follows one pattern: Single.fromCallable defers the data-source call until
 * subscription, runBlocking waits for its result, and subscribeOn moves that wait onto the
 * provider's IO scheduler. A null result becomes a NetworkException carrying a generic
 * ErrorResponse.
 */
package it.tim.data.repositories

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.signup.SignUpDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.SendOTPRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.signup.SignUpRepository
import kotlinx.coroutines.runBlocking

class SignUpRepositoryImpl(private val signupDataSource: SignUpDataSource,private val schedulerProvider: SchedulerProvider):
    SignUpRepository{

    /**
     * Calling this sends nothing by itself; each subscription to the returned Single issues a
     * fresh request.
     */
    override fun sendOtp(requestModel: SendOTPRequestDTO): Single<BaseResponseModel> {
        return Single.fromCallable {
            // Because of subscribeOn, runBlocking blocks an IO thread, not the subscriber's. The
            // throw makes fromCallable emit onError, since a Single cannot emit null.
            runBlocking { signupDataSource.sendOtp(requestModel) } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun checkAccount(requestModel: CheckAccountRequestDTO): Single<CheckAccountResponseDTO> {
        return Single.fromCallable {
            // A null account response fails the Single the same way as in sendOtp.
            runBlocking { signupDataSource.checkAccount(requestModel) } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun checkLine(requestModel: CheckLineRequestDTO): Single<CheckLineResponseDTO> {
        return Single.fromCallable {
            runBlocking { signupDataSource.checkLine(requestModel) } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun checkOtp(requestModel: CheckOTPRequestDTO): Single<BaseResponseModel> {
        return Single.fromCallable {
            runBlocking { signupDataSource.checkOtp(requestModel) } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }


}
