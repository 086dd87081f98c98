/*
 * Request payload with a BIC code, an IBAN and an msisdn, written by Gson under those same JSON
 * keys.
 */
package it.tim.data.datasources.remote.dto.line.domiciliation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DomiciliationRequestDTO(
    @SerializedName("codeBic")
    val codeBic: String? = null,
    @SerializedName("iban")
    val iban: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null
)
