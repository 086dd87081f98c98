/*
 * Marks a password-generation response that adds no fields beyond the shared base.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class GeneratePasswordNativeResponseModel : BaseResponseModel()
