/*
 * Forwards OTP sends and checks for a contact number to an injected repository, returning its
 * Completable unchanged.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number

import io.reactivex.Completable

import it.tim.domain.repositories.profile.otp.ProfileOtpContactDataRepository
import it.tim.mytim.core.BaseInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OtpContactNumberInteractor : BaseInteractor(), KoinComponent {

    /**
     * Koin's inject() resolves this lazily on first access, so a missing definition fails at that
     * call, not at construction.
     */
    private val profileOtpContactRepository: ProfileOtpContactDataRepository by inject()
    fun getRepository() = profileOtpContactRepository

    /**
     * All three arguments are passed through as given; only msisdn and username may be null.
     */
    fun verifyOtp(otp: String, msisdn: String?, username: String?,): Completable =
        getRepository().checkOtpContactNumber(otp, msisdn, username)

    fun requestOtp(msisdn: String?,username: String?,secureCode: String): Completable {
        return getRepository().sendOtpContactNumber(msisdn,username,secureCode)
    }

}
