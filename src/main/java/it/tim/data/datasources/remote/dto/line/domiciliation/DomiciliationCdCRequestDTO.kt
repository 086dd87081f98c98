/*
 * Request payload that Gson writes as JSON with a line's msisdn, a payment id and two tracing ids,
 * each optional and null by default.
 */
package it.tim.data.datasources.remote.dto.line.domiciliation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DomiciliationCdCRequestDTO(
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("paymentId")
    val paymentId: String? = null,
    @SerializedName("traceChainId")
    val traceChainId: String? = null,
    @SerializedName("txId")
    val txId: String? = null
)
