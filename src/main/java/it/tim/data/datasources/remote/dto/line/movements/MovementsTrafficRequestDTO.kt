/*
 * Request body holding only an optional period, sent by Gson under the key period.
 */
package it.tim.data.datasources.remote.dto.line.movements

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MovementsTrafficRequestDTO(
    @SerializedName("period")
    val period: String? = null
)
