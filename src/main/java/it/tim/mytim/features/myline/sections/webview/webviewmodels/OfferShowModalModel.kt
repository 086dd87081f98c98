/*
 * Gson target for a modal payload with a message and a title; both setters are private, so the
 * values come only from deserialization.
 */
package it.tim.mytim.features.myline.sections.webview.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OfferShowModalModel {

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

}
