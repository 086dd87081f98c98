/*
 * Holds a list of id strings under the JSON key "id"; Gson's defaults leave it out when null.
 */
package it.tim.data.datasources.remote.dto.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class OperationRequestDTO(
    @SerializedName("id")
    val idList: List<String>? = null
)
