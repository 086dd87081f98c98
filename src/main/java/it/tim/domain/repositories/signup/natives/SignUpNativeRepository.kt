package it.tim.domain.repositories.signup.natives

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.signup.natives.VerifyOtpNativeUiModel
import it.tim.domain.models.user.AccountUiModel

/**
 * Native sign-up of an account.
 */
interface SignUpNativeRepository {
    fun checkEmail(email: String): Completable

    fun checkDate(date: String): Single<AccountUiModel>

    fun sendOTP(phoneNumber: String): Completable

    fun verifyOTP(otp: String): Single<VerifyOtpNativeUiModel>

    fun checkPassword(password: String): Completable

    fun generatePassword(email: String?, fiscalCode: String?): Completable
}
