/*
 * Gson fills label and callback from the JSON keys named in @SerializedName.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Button(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("callback")
    val callback: String? = null
)
