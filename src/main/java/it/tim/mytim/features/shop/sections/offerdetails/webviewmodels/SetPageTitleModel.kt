/*
 * Carries a page title that Gson reads from the JSON title key, null by default.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetPageTitleModel(
    @SerializedName("title")
    val title: String? = null
)
