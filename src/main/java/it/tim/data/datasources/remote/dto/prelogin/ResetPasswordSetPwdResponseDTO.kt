/*
 * Response type with no fields of its own, so all its content comes from BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class ResetPasswordSetPwdResponseDTO : BaseResponseModel()
