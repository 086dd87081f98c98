/*
 * Mutable holder for the phone number and username used by the contact-number OTP screen; both are
 * nullable.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class OtpContactNumberUiModel(
    var msisdn: String? = null,
    var username: String? = null
) : BaseUiModel
