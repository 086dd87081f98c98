/*
 * Request body for paying a bill: bill and billing identifiers, card expiry and masked PAN,
 * payment type, domiciliation flag and optional 3-D Secure authentication fields.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * The first six properties are vals, while the 3-D Secure ones are vars that default to null and
 * can be filled after construction. The secondary constructor passes authStatus = null by name so
 * that its call goes to the primary constructor, with xid through authStatus left null. Six bare
 * positional arguments would match the secondary constructor itself.
 */
@Keep
data class PayBillRequestDTO(
    @SerializedName("numeroFattura") val numeroFattura: String? = null,
    @SerializedName("billingId") val billingId: String? = null,
    @SerializedName("expireDateCdc") val expireDateCdc: String? = null,
    @SerializedName("maskedCCPan") val maskedCCPan: String? = null,
    @SerializedName("paymentType") val paymentType: String? = null,
    @SerializedName("enableDomiciliation") val isEnableDomiciliation: Boolean = false,
    @SerializedName("xid") var xid: String? = null,
    @SerializedName("protocolVersion") var protocolVersion: String? = null,
    @SerializedName("enrStatus") var enrStatus: String? = null,
    @SerializedName("eci") var eci: String? = null,
    @SerializedName("dsTransId") var dsTransId: String? = null,
    @SerializedName("authenticationValue") var authenticationValue: String? = null,
    @SerializedName("authStatus") var authStatus: String? = null,
) : BaseRequestModel() {

    // Request without 3-D Secure authentication data
    constructor(
        numeroFattura: String?,
        billingId: String?,
        expireDateCdc: String?,
        maskedCCPan: String?,
        paymentType: String?,
        isEnableDomiciliation: Boolean,
    ) : this(
        numeroFattura,
        billingId,
        expireDateCdc,
        maskedCCPan,
        paymentType,
        isEnableDomiciliation,
        authStatus = null,
    )
}
