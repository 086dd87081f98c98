/*
 * Serves the contact-number OTP calls from canned responses instead of the network. Each method
 * passes a fixed path and its response class to loadMock, inherited from BaseMockImpl, and returns
 * what it gives.
 */
package it.tim.mytim.features.profile.network.impl

import it.tim.data.datasources.remote.datasources.profile.otp.ContactDataOTPDataSource
import it.tim.data.datasources.remote.dto.user.CheckOtpContactNumberRequestDTO
import it.tim.data.datasources.remote.dto.user.CheckOtpContactNumberResponseDTO
import it.tim.data.datasources.remote.dto.user.SendOtpContactNumberRequestDTO
import it.tim.data.datasources.remote.dto.user.SendOtpContactNumberResponseDTO
import it.tim.mytim.core.BaseMockImpl

class ContactDataOTPMockImpl : BaseMockImpl(), ContactDataOTPDataSource {

    override suspend fun sendContactOtp(requestModel: SendOtpContactNumberRequestDTO): SendOtpContactNumberResponseDTO {
        return loadMock(
            "api/idm/profile/sendOTPContactNumber",
            SendOtpContactNumberResponseDTO::class.java
        )
    }

    /**
     * Uses a different path from sendContactOtp, so the send and check answers come from separate
     * mocks.
     */
    override suspend fun checkContactOtp(requestModel: CheckOtpContactNumberRequestDTO): CheckOtpContactNumberResponseDTO {
        return loadMock(
            "api/idm/profile/checkOTPContactNumber",
            CheckOtpContactNumberResponseDTO::class.java
        )
    }
}
