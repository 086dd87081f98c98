/*
 * Gson-mapped error payload whose isBlockedDefault turns a null or absent isBlocked into false, so
 * callers always get a non-null flag.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ShowErrorModel(

    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("isBlocked")
    var isBlocked: Boolean? = false
) {
    val isBlockedDefault: Boolean
        get() = isBlocked ?: false
}
