/*
 * Response to an OTP send for a contact number; it adds no fields beyond BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.user

import androidx.annotation.Keep
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class SendOtpContactNumberResponseDTO : BaseResponseModel()
