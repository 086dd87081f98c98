/*
 * Holds the consent request body. All five fields are nullable vars that default to null, so an
 * instance can be created empty and filled field by field afterward.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetAdformConsentsRequestModel(
    @SerializedName("appID")
    var appID: String? = null,
    @SerializedName("consent")
    var consent: String? = null,
    @SerializedName("dataExpCons")
    var dataExpCons: String? = null,
    @SerializedName("deviceID")
    var deviceID: String? = null,
    @SerializedName("msisdn")
    var msisdn: String? = null
)
