/*
 * Holds setup values that Gson maps from the annotated JSON keys, with offerTechnicalDetails kept
 * as an unparsed JsonObject. offerTechnicalDetails and oloCode are read-only, and the other three
 * fields can be reassigned.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class SetInitParametersModel(
    @SerializedName("serviceNumber")
    var serviceNumber: String? = null,
    @SerializedName("accessToken")
    var accessToken: String? = null,
    @SerializedName("offerTechnicalDetails")
    val offerTechnicalDetails: JsonObject? = null,
    @SerializedName("deviceId")
    var deviceId: String? = null,
    @SerializedName("oloCode")
    val oloCode: String? = null
)
