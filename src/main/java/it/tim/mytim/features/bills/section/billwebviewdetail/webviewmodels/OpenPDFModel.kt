/*
 * Gson-mapped payload with an optional fromError flag, where isFromError reads a missing flag as
 * false.
 */
package it.tim.mytim.features.bills.section.billwebviewdetail.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpenPDFModel(
    @SerializedName("fromError")
    val fromError: Boolean? = null,
) {
    val isFromError: Boolean
        get() = this.fromError ?: false
}
