/*
 * Maps a JSON reply holding a tl string and a list of key/value pairs.
 */
package it.tim.data.datasources.remote.dto.joturl

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class JoturlGetAttributionResponseDTO(
    @SerializedName("tl") val tl: String? = null,
    @SerializedName("params") val params: List<JoturlGetAttributionParams>? = null
) {

    /**
     * Both key and value may be null when the JSON leaves them out.
     */
    @Keep
    data class JoturlGetAttributionParams(
        @SerializedName("key") val key: String? = null,
        @SerializedName("value") val value: String? = null
    )
}
