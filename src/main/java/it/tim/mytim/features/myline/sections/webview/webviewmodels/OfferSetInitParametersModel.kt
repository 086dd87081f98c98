/*
 * Init parameters for the offer web view, with fixed JSON keys for service number, access token
 * and device id, each optional.
 */
package it.tim.mytim.features.myline.sections.webview.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OfferSetInitParametersModel(
        @SerializedName("serviceNumber")
        var serviceNumber: String? = null,
        @SerializedName("accessToken")
        var accessToken: String? = null,
        @SerializedName("deviceId")
        var deviceId: String? = null
)
