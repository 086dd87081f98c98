/*
 * Request body pairing a BIC code and an IBAN with an msisdn, all optional strings serialized by
 * Gson.
 */
package it.tim.mytim.features.bills.section.domiciliation.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * With null defaults, callers can set only some of the fields.
 */
@Keep
data class DomiciliationRequestModel(
        @SerializedName("codeBic") val codeBic: String? = null,
        @SerializedName("iban") val iban: String? = null,
        @SerializedName("msisdn") val msisdn: String? = null
)
