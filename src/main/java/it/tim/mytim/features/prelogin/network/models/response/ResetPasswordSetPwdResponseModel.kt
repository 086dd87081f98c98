/*
 * Adds no fields, so it carries only what BaseResponseModel declares.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class ResetPasswordSetPwdResponseModel : BaseResponseModel()
