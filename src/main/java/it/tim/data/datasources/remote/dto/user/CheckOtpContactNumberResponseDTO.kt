/*
 * Response to an OTP check; adds nothing to BaseResponseModel's fields.
 */
package it.tim.data.datasources.remote.dto.user

import androidx.annotation.Keep
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class CheckOtpContactNumberResponseDTO : BaseResponseModel()
