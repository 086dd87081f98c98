/*
 * Gson request body for a wallet checkout, built on top of BaseRequestModel. Every field is a
 * mutable var with a default, so callers can create an empty instance and fill it field by field.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class CheckOutNoAuthRequestDTO(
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
    var amount: Float = 0.0f,

    @SerializedName("fromMsisdn")
    var fromMsisdn: String? = null,

    @SerializedName("activateAutorecharge")
    var isActivateAutorecharge: Boolean = false,

    @SerializedName("traceChainId")
    var traceChainId: String? = null
) : BaseRequestModel()
