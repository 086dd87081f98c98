/*
 * Gson maps the JSON key "serviceNumber" into this single nullable field.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ChangeLineLinkModel(
    @SerializedName("serviceNumber")
    var serviceNumber: String? = null
)
