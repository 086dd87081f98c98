/*
 * Response for the OTP check, adding no fields to BaseResponseModel.
 */
package it.tim.mytim.features.profile.network.response

import androidx.annotation.Keep
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class CheckOtpContactNumberResponseModel : BaseResponseModel()
