/*
 * Gson builds this response from a payment-start reply. It holds top-level payment fields and a
 * nested header object with a result code, error text and transaction id.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class InitPaymentResponseModel(
    @SerializedName("amount")
    var amount: String? = null,

    @SerializedName("invoiceNumber")
    var invoiceNumber: String? = null,

    @SerializedName("paymentId")
    var paymentId: String? = null,

    @SerializedName("redirectURL")
    var redirectURL: String? = null,

    @SerializedName("txHead")
    var txtHead: TxtHead? = null
) : BaseResponseModel() {

    @Keep
    class TxtHead {
        @SerializedName("errDescription")
        var errDescription: String? = null

        @SerializedName("merId")
        var merId: String? = null

        @SerializedName("resultCode")
        var resultCode: String? = null

        @SerializedName("txId")
        var txId: String? = null

    }

}
