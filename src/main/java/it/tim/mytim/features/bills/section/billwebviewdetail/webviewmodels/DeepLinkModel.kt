/*
 * Gson-mapped payload that carries an optional deep-link target string, which stays null when the
 * JSON omits it.
 */
package it.tim.mytim.features.bills.section.billwebviewdetail.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeepLinkModel(
    @SerializedName("target")
    val target: String? = null
)
