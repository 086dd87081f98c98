package it.tim.mytim.features.myline.sections.webview.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Thank-you page data the offer web page sends when its flow ends. function names the CTA
 * function, which picks the thank-you action type.
 */
@Keep
class OfferShowThankYouPageModel {

    /**
     * Every field is set only by Gson, and each is null when its key is missing.
     */
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("submessage")
    var submessage: String? = null
        private set

    @SerializedName("function")
    var function: String? = null
        private set
}
