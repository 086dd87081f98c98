/*
 * Request body of four optional strings, which Gson writes under JSON keys matching the property
 * names.
 */
package it.tim.mytim.features.bills.section.domiciliation.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DomiciliationCDCRequestModel(
        @SerializedName("msisdn") val msisdn: String? = null,
        @SerializedName("paymentId") val paymentId: String? = null,
        @SerializedName("traceChainId") val traceChainId: String? = null,
        @SerializedName("txId") val txId: String? = null
)
