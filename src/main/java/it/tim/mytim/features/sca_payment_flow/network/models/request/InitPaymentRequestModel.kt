/*
 * Carries the seven values of a payment start request, which Gson sends under the keys in the
 * SerializedName annotations.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * Nothing has a default, so every value must be given to the constructor. Being a plain class, two
 * instances are equal only if they are the same object. The property isEnableDomiciliation is sent
 * as enableDomiciliation.
 */
@Keep
class InitPaymentRequestModel(
    @SerializedName("paymentType")
    var paymentType: String,

    @SerializedName("billNumber")
    var billNumber: String,

    @SerializedName("errorUrl")
    var errorUrl: String,

    @SerializedName("lineNumber")
    var lineNumber: String,

    @SerializedName("notifyURL")
    var notifyURL: String,

    @SerializedName("txReqDescription")
    var txReqDescription: String,

    @SerializedName("enableDomiciliation")
    var isEnableDomiciliation: Boolean
) : BaseRequestModel()
