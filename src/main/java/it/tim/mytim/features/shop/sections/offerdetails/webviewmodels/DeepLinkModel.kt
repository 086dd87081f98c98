/*
 * Gson maps the JSON key "deeplink" into this single nullable string field.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DeepLinkModel(
    @SerializedName("deeplink")
    var deeplink: String? = null
)
