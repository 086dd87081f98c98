/*
 * Carries one URL that Gson reads from the JSON url key.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpenUrlModel(
    @SerializedName("url")
    var url: String? = null
)
