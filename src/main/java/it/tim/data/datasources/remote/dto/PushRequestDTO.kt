/*
 * Push notification request body extending BaseRequestModel: device, OS and app details,
 * registration ID, uuid and a list of LinesDTO entries. Each field is nullable with a null
 * default, so callers set only what they have; @SerializedName fixes the JSON keys even if
 * shrinking renames fields.
 */
package it.tim.data.datasources.remote.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * DTO for push notification request
 */
@Keep
data class PushRequestDTO(

    @SerializedName("lines")
    val lines: List<LinesDTO>? = null,

    @SerializedName("osNotification")
    val osNotification: String? = null,

    @SerializedName("mobileOperatorNtw")
    val mobileOperatorNtw: String? = null,

    @SerializedName("deviceBrand")
    val deviceBrand: String? = null,

    @SerializedName("deviceModel")
    val deviceModel: String? = null,

    @SerializedName("osVersion")
    val osVersion: String? = null,

    @SerializedName("osFamily")
    val osFamily: String? = null,

    @SerializedName("appVersion")
    val appVersion: String? = null,

    @SerializedName("appName")
    val appName: String? = null,

    @SerializedName("registrationId")
    val registrationId: String? = null,

    @SerializedName("uuid")
    val uuid: String? = null

) : BaseRequestModel() {
    /**
     * One entry per msisdn; pushEnabled is a String, not a Boolean, so it goes to JSON as text.
     */
    @Keep
    data class LinesDTO(

        @SerializedName("msisdn")
        val msisdn: String? = null,

        @SerializedName("pushEnabled")
        val pushEnabled: String? = null
    )
}
