/*
 * Gson-mapped error content with a title, a message and a button, typed as a `ShowErrorModel`.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent JSON keys leave the matching fields null.
 */
@Keep
data class ShowErrorMessageModel(
    @SerializedName("title")    val title: String? = null,
    @SerializedName("message")  val message: String? = null,
    @SerializedName("button")   val button: Button? = null
):ShowErrorModel()
