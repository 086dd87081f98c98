/*
 * Holds SCA payment parameters as a Gson-mapped data class. Each property maps to the JSON key of
 * the same name, and every one is a nullable, mutable String that defaults to null.
 */
package it.tim.mytim.features.sca_payment_flow.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SCAParameters (
    @SerializedName("protocolVersion")
    var protocolVersion: String? = null,
    @SerializedName("xid")
    var xid: String? = null,
    @SerializedName("enrStatus")
    var enrStatus: String? = null,
    @SerializedName("eci")
    var eci: String? = null,
    @SerializedName("dsTransId")
    var dsTransId: String? = null,
    @SerializedName("authenticationValue")
    var authenticationValue: String? = null,
    @SerializedName("authStatus")
    var authStatus: String? = null,
    @SerializedName("txId")
    var txId: String? = null,
    @SerializedName("paymentId")
    var paymentId: String? = null,
    @SerializedName("traceChainId")
    var traceChainId: String? = null,
    @SerializedName("billingId")
    var billingId: String? = null,
    @SerializedName("merCustomerId")
    var merCustomerId: String? = null,
    @SerializedName("piType")
    var piType: String? = null
)
