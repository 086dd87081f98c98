/*
 * Response for sending the OTP, adding no fields to BaseResponseModel.
 */
package it.tim.mytim.features.profile.network.response

import androidx.annotation.Keep
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class SendOtpContactNumberResponseModel : BaseResponseModel()
