/*
 * Gson target for a title; its setter is private, so the value is set only by deserialization.
 */
package it.tim.mytim.features.myline.sections.webview.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OfferSetPageTitleModel {

    @SerializedName("title")
    var title: String? = null
        private set

}
