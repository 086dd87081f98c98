/*
 * Response DTO that adds a nullable list of Lines, each pairing msisdn and pushEnabled as strings,
 * to BaseResponseModel's status and error fields.
 */
package it.tim.data.datasources.remote.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PushConsentsResponseDTO : BaseResponseModel() {

    @SerializedName("lines")
    val lines: List<Lines>? = null

    @Keep
    class Lines {
        @SerializedName("msisdn")
        val msisdn: String? = null

        @SerializedName("pushEnabled")
        val pushEnabled: String? = null
    }
}
