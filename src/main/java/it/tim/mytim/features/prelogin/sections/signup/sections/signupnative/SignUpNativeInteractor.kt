/*
 * Use-case layer for native sign-up. Each method hands its arguments to the injected repository
 * and returns that repository's Rx result as is. The one exception is checkUserIdentity, which
 * does not call the repository when no identifier is given.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupnative

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.signup.natives.VerifyOtpNativeUiModel
import it.tim.domain.models.user.AccountUiModel
import it.tim.domain.repositories.signup.natives.SignUpNativeRepository
import it.tim.mytim.core.BaseInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SignUpNativeInteractor : BaseInteractor(), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so the repository must be registered before
     * any method here runs.
     */
    private val repository: SignUpNativeRepository by inject()

    fun fetchAccountByDate(date: String): Single<AccountUiModel> {
        return repository.checkDate(date)
    }

    fun validateEmail(email: String): Completable {
        return repository.checkEmail(email)
    }

    fun setPassword(password: String): Completable {
        return repository.checkPassword(password)
    }

    fun checkUserIdentity(email: String? = null, fiscalCode: String? = null): Completable {
        return when {
            // At least one identifier is required
            email == null && fiscalCode == null -> {
                // With email and fiscalCode both null, the caller gets an immediate generic error
                // on the IO scheduler and the repository is never reached. If either is set, both
                // pass through unchanged.
                Completable.error(NetworkException(ErrorResponse.genericError()))
                    .subscribeOn(Schedulers.io())
            }
            else -> repository.generatePassword(email, fiscalCode)
        }
    }

    fun requestOtp(phoneNumber: String): Completable {
        return repository.sendOTP(phoneNumber)
    }

    fun verifyOtp(otp: String): Single<VerifyOtpNativeUiModel> {
        return repository.verifyOTP(otp)
    }
}
