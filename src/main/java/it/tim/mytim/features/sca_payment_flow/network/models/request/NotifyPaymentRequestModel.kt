/*
 * Request body that reports a payment by its identifiers. Gson writes each property under its
 * @SerializedName key, and @Keep stops the shrinker from renaming or removing the class.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class NotifyPaymentRequestModel(
    @SerializedName("paymentId")
    var paymentId: String? = null,
    @SerializedName("billNumber")
    var billNumber: String? = null,
    @SerializedName("lineNumber")
    var lineNumber: String? = null,
    @SerializedName("paymentType")
    var paymentType: String? = null,
    @SerializedName("txId")
    var txId: String? = null,
    @SerializedName("enableDomiciliation")
    var isEnableDomiciliation: Boolean = false,
    @SerializedName("traceChainId")
    var traceChainId: String? = null
) : BaseRequestModel()
