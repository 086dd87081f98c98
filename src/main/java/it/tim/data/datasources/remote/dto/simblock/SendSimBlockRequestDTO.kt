/*
 * Gson-mapped request body carrying the msisdn and the reason, with the reason sent under the JSON
 * key causale.
 */
package it.tim.data.datasources.remote.dto.simblock

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendSimBlockRequestDTO(
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("causale")
    val reason: String? = null
)
