/*
 * Declares no fields of its own, so Gson fills only what BaseResponseModel declares.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.response

import androidx.annotation.Keep
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class VerifyUserPPResponseModel : BaseResponseModel() {
}
