/*
 * Gson target for an error payload made of an error code and a nullable isBlocked flag.
 */
package it.tim.mytim.features.myline.sections.webview.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OfferShowErrorModel {

    @SerializedName("errorCode")
    var errorCode: String? = null
        private set

    @SerializedName("isBlocked")
    val isBlocked: Boolean? = false

    /**
     * Maps a null isBlocked to false, so callers get a plain Boolean.
     */
    fun isBlockedDefault() : Boolean {
        return isBlocked ?: false
    }
}
