/*
 * Holds setup values that Gson maps from the annotated JSON keys. macroArea stays an unparsed
 * JsonObject, and the four string fields default to null when they are not set.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class SetInitMacroAreaParametersModel(
    @SerializedName("serviceNumber")
    var serviceNumber: String? = null,
    @SerializedName("accessToken")
    var accessToken: String? = null,
    @SerializedName("macroArea")
    var macroArea: JsonObject? = null,
    @SerializedName("deviceId")
    var deviceId: String? = null,
    @SerializedName("oloCode")
    var oloCode: String? = null
)
