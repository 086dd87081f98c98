/*
 * Is a WebViewDTO payload of session values, each optional and mapped to a capitalised JSON key.
 * The rooted field is written as isRooted and is a string, not a boolean.
 */
package it.tim.mytim.common.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SessionParametersDTO(
    @SerializedName("BusinessID")
    val businessId: String? = null,
    @SerializedName("SessionID")
    val sessionId: String? = null,
    @SerializedName("TransactionID")
    val transactionId: String? = null,
    @SerializedName("SourceSystem")
    val sourceSystem: String? = null,
    @SerializedName("Channel")
    val channel: String? = null,
    @SerializedName("DeviceType")
    val deviceType: String? = null,
    @SerializedName("ClientVersion")
    val clientVersion: String? = null,
    @SerializedName("isRooted")
    val rooted: String? = null,
) : WebViewDTO()
