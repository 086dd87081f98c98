/*
 * Exposes the password-recovery data source calls as RxJava Single streams. Each method wraps one
 * data-source call in Single.fromCallable, runs it inside runBlocking, and uses subscribeOn so the
 * blocking work runs on the provider's IO scheduler rather than the subscriber's thread. Nothing
 * runs until subscription, and the methods share no state, so they can be called in any order.
 */
package it.tim.data.repositories

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.RecoverPwdDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordCheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSetPwdResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.SetPasswordRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.RecoverPwdRepository
import kotlinx.coroutines.runBlocking

/**
 * Implementa il repository che gestisce il "Recupero Password"
 * @property dataSource Contiene le chiamate delle API su cui si basa il repository
 * @property schedulerProvider Contiene gli scheduler che vengono utilizzati per far eseguire i thread
 * e mandare i risultati richiesti
 */
class RecoverPwdRepositoryImpl(
    private val dataSource: RecoverPwdDataSource,
    private val schedulerProvider: SchedulerProvider
) : RecoverPwdRepository {

    // Una risposta nulla viene trasformata in un errore di rete generico
    override fun checkResetPasswordOtp(
        requestModel: ResetPasswordCheckOTPRequestDTO
    ): Single<BaseResponseModel> =
        Single.fromCallable {
            // runBlocking holds the IO thread until the call completes; any exception thrown by
            // the data source escapes the callable and reaches the subscriber as onError.
            runBlocking { dataSource.checkOtp(requestModel) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Because fromCallable defers the work, every subscription, including a retry, sends a new OTP
     * request.
     */
    override fun sendResetPasswordOtp(
        requestModel: ResetPasswordSendOtpRequestDTO
    ): Single<ResetPasswordSendOtpResponseDTO> =
        Single.fromCallable {
            runBlocking { dataSource.sendOtp(requestModel) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * subscribeOn only picks the thread that makes the call, so results also arrive on that IO
     * thread unless the caller adds observeOn.
     */
    override fun sendResetPasswordMail(
        requestModel: ResetPasswordSendMailRequestDTO
    ): Single<ResetPasswordSendMailResponseDTO> =
        Single.fromCallable {
            runBlocking { dataSource.sendMail(requestModel) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Nothing is cached, so resubscribing submits the new password again.
     */
    override fun setNewPassword(requestModel: SetPasswordRequestDTO): Single<ResetPasswordSetPwdResponseDTO> =
        Single.fromCallable {
            runBlocking { dataSource.setPassword(requestModel) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
}
