/*
 * Response read by Gson after a payment is reported, with three nullable strings filled from the
 * annotated JSON keys and left null when they are absent.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class NotifyPaymentResponseModel : BaseResponseModel() {
    @SerializedName("idPaypal")
    var idPaypal: String? = null
    @SerializedName("maskedPan")
    var maskedPan: String? = null
    @SerializedName("transactionId")
    var transactionId: String? = null
}
