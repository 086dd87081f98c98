/*
 * Builds a bill payment request: six read-only values for the bill, card and payment type, then
 * seven mutable string fields, all mapped by Gson under their SerializedName keys on top of
 * BaseRequestModel.
 */
package it.tim.mytim.features.bills.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * The property isEnableDomiciliation is written under the key enableDomiciliation; as a non-null
 * Boolean defaulting to false it always holds a value, unlike the nullable strings, while the last
 * seven fields are var so they can change after construction.
 */
@Keep
data class PayBillRequestModel(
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
	@SerializedName("authStatus") var authStatus: String? = null
): BaseRequestModel() {

	// Payment data only; the 3-D Secure fields start empty and are set later
	constructor(
		numeroFattura: String?,
		billingId: String?,
		expireDateCdc: String?,
		maskedCCPan: String?,
		paymentType: String?,
		isEnableDomiciliation: Boolean
	) : this(numeroFattura, billingId, expireDateCdc, maskedCCPan, paymentType, isEnableDomiciliation, null, null, null,
		null, null, null, null)
}
