/*
 * Gson turns this into a request body carrying a scratch code and two numbers; subSys is sent as
 * "MYTIMAPP" unless reassigned.
 */
package it.tim.mytim.features.topupsim.network.models.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RicaricardRequestModel(
    @SerializedName("subSys") var subSys: String = "MYTIMAPP",
    @SerializedName("scratchCode") var scratchCode: String? = null,
    @SerializedName("fromMsisdn") var fromMsisdn: String? = null,
    @SerializedName("toMsisdn") var toMsisdn: String? = null
)
