/*
 * Request body with one optional period, which Gson writes under the key "period".
 */
package it.tim.data.datasources.remote.dto.line.movements

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MovementsRequestDTO(
    @SerializedName("period")
    val period: String? = null,
)
