/*
 * Request body naming a device, a source MSISDN, a target MSISDN and an amount, written by Gson
 * under the annotated keys.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
class VerifyUserPPRequestModel(
    @SerializedName("idDevice")
    var idDevice: String? = null,
    @SerializedName("fromMsisdn")
    var fromMsisdn: String? = null,
    @SerializedName("toMsisdn")
    var toMsisdn: String? = null,
    @SerializedName("amount")
    var amount: Float = 0f
) : BaseRequestModel()
