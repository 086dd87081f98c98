/*
 * Is a WebViewDTO payload whose fields are all optional and default to null; offerTechnicalDetails
 * holds raw JSON that is kept as a JsonObject.
 */
package it.tim.mytim.common.dto

import androidx.annotation.Keep

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class InitParametersDTO(
    @SerializedName("serviceNumber")
    val serviceNumber: String? = null,
    @SerializedName("accessToken")
    val accessToken: String? = null,
    @SerializedName("offerTechnicalDetails")
    val offerTechnicalDetails: JsonObject? = null,
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("oloCode")
    val oloCode: String? = null,
    @SerializedName("profileId")
    val profileId: String? = null,
) : WebViewDTO()
