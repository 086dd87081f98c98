package it.tim.domain.repositories.profile.otp

import io.reactivex.Completable

/**
 * OTP check of the profile contact data.
 */
interface ProfileOtpContactDataRepository {
    fun sendOtpContactNumber(msisdn: String?, username: String?, secureCode: String): Completable

    fun checkOtpContactNumber(otp: String, msisdn: String?, username: String?): Completable
}
