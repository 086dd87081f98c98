/*
 * Holds the fields of a checkout request that Gson writes to JSON, each property under the key
 * named in its SerializedName annotation. Every property has a default, so an instance can be
 * built empty and then filled by assignment.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * Keep stops code shrinking from removing or renaming the class, which Gson reads by reflection.
 * Being a data class, it compares and copies by all ten properties. The property
 * isActivateAutorecharge is sent under the key activateAutorecharge, and amount stays 0.0 unless
 * set.
 */
@Keep
data class CheckOutNoAuthRequestModel(

    @SerializedName("txId")
    var txId: String? = null,
    @SerializedName("toMsisdn")
    var toMsisdn: String? = null,
    @SerializedName("protocolVersion")
    var protocolVersion: String? = null,
    @SerializedName("paymentId")
    var paymentId: String? = null,
    @SerializedName("idDevice")
    var idDevice: String? = null,
    @SerializedName("billAccntId")
    var billAccntId: String? = null,
    @SerializedName("amount")
    var amount: Float = 0.toFloat(),
    @SerializedName("fromMsisdn")
    var fromMsisdn: String? = null,
    @SerializedName("activateAutorecharge")
    var isActivateAutorecharge: Boolean = false,
    @SerializedName("traceChainId")
    var traceChainId: String? = null
) : BaseRequestModel()
