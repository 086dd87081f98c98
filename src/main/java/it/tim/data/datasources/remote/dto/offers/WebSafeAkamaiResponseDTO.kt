/*
 * Gson fills this response from the JSON keys jwt and lines, and either field stays null when its
 * key is absent.
 */
package it.tim.data.datasources.remote.dto.offers

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class WebSafeAkamaiResponseDTO(
    @SerializedName("jwt")
    val jwt: String? = null,

    @SerializedName("lines")
    val lines: List<String>? = null
) : BaseResponseModel()
