/*
 * Holds the string under the JSON key "esito"; it is null when the response lacks that key.
 */
package it.tim.data.datasources.remote.dto.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class OperationResponseDTO(
    @SerializedName("esito")
    val result: String? = null
)
