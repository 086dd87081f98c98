/*
 * Adapts a sign-up data source into the RxJava Completable and Single results of the domain
 * repository interface. Each public method defers a private helper through fromCallable, so the
 * runBlocking call starts only on subscription and runs on the io scheduler. Any exception thrown
 * there reaches subscribers as onError, including the NetworkException raised for a null response.
 * Single methods then switch to the main scheduler and map one response field into a UI model,
 * while Completable methods drop the response body.
 */
package it.tim.data.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.signup.natives.SignUpNativeDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.signup.natives.CheckDateNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckDateNativeResponseDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckEmailNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckOtpNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckOtpNativeResponseDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckPasswordRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.GeneratePasswordNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.SendOtpNativeRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.signup.natives.VerifyOtpNativeUiModel
import it.tim.domain.models.user.AccountUiModel
import it.tim.domain.repositories.signup.natives.SignUpNativeRepository
import kotlinx.coroutines.runBlocking

/**
 * Both collaborators are supplied by the caller, and the scheduler provider decides which threads
 * run the blocking work and the Single mappings.
 */
class SignUpNativeRepositoryImpl(
    private val signUpNativeDataSource: SignUpNativeDataSource,
    private val schedulerProvider: SchedulerProvider
) : SignUpNativeRepository {

    // Each call blocks on the suspending data source and fails with a network error on a null response.
    private fun checkDateBlocking(date: String): CheckDateNativeResponseDTO = runBlocking {
        signUpNativeDataSource.checkDateOfBirth(CheckDateNativeRequestDTO(date)) ?: throw NetworkException(ErrorResponse.networkError())
    }
    private fun checkEmailBlocking(email: String): BaseResponseModel = runBlocking {
        signUpNativeDataSource.checkEmail(CheckEmailNativeRequestDTO(email)) ?: throw NetworkException(ErrorResponse.networkError())
    }
    private fun checkPasswordBlocking(password: String): BaseResponseModel = runBlocking {
        signUpNativeDataSource.checkPassword(CheckPasswordRequestDTO(password)) ?: throw NetworkException(ErrorResponse.networkError())
    }
    /**
     * Either argument may be null and is passed unchanged into the request, and nothing here
     * requires one of them to be set.
     */
    private fun generatePasswordBlocking(email: String?, fiscalCode: String?): BaseResponseModel = runBlocking {
        signUpNativeDataSource.generatePassword(GeneratePasswordNativeRequestDTO(email, fiscalCode)) ?: throw NetworkException(ErrorResponse.networkError())
    }
    private fun sendOtpBlocking(phoneNumber: String): BaseResponseModel = runBlocking {
        signUpNativeDataSource.sendNativeOtp(SendOtpNativeRequestDTO(phoneNumber)) ?: throw NetworkException(ErrorResponse.networkError())
    }
    private fun verifyOtpBlocking(otp: String): CheckOtpNativeResponseDTO = runBlocking {
        signUpNativeDataSource.verifyOtp(CheckOtpNativeRequestDTO(otp)) ?: throw NetworkException(ErrorResponse.networkError())
    }

    /**
     * Completable ignores the returned BaseResponseModel, so completion only means the data source
     * returned non-null without throwing, and the body is not checked. With no observeOn,
     * subscribers are notified on the io thread.
     */
    override fun checkEmail(email: String): Completable = Completable.fromCallable { checkEmailBlocking(email) }
        .subscribeOn(schedulerProvider.ioScheduler)

    override fun checkDate(date: String): Single<AccountUiModel> = Single.fromCallable { checkDateBlocking(date) }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { AccountUiModel(line = it.contactLine ?: "") }

    override fun sendOTP(phoneNumber: String): Completable = Completable.fromCallable { sendOtpBlocking(phoneNumber) }
        .subscribeOn(schedulerProvider.ioScheduler)

    override fun verifyOTP(otp: String): Single<VerifyOtpNativeUiModel> = Single.fromCallable { verifyOtpBlocking(otp) }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { VerifyOtpNativeUiModel(it.email ?: "") }

    override fun checkPassword(password: String): Completable = Completable.fromCallable { checkPasswordBlocking(password) }
        .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * As with checkEmail, the result only reflects a non-null response and completes on the io
     * thread.
     */
    override fun generatePassword(email: String?, fiscalCode: String?): Completable = Completable.fromCallable { generatePasswordBlocking(email, fiscalCode) }
        .subscribeOn(schedulerProvider.ioScheduler)

}
