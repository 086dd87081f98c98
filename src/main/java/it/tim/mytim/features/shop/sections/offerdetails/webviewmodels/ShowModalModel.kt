/*
 * Gson-mapped modal payload carrying a title, a message and a flag saying whether the message is
 * HTML.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShowModalModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("isHtml")
    val isHtml: Boolean? = false
) {
    /**
     * Treats a null isHtml, such as an explicit JSON null, as false.
     */
    val isHtmlDefault: Boolean
        get() = isHtml ?: false
}
