/*
 * Gson model reading one optional clientName JSON field, which is null when the key is missing.
 */
package it.tim.mytim.features.bills.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ThirdPartyJsonResponseModel(
    @SerializedName("clientName")
    val clientName: String? = null
)
