/*
 * Session parameters for the offer web view, serialized by Gson. The SerializedName keys fix the
 * capitalized JSON names, so renaming a property does not change the payload. A Gson instance
 * without serializeNulls omits any field left null.
 */
package it.tim.mytim.features.myline.sections.webview.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OfferSetSessionParametersModel(
    @SerializedName("BusinessID")
    var BusinessID: String? = null,

    @SerializedName("SessionID")
    var SessionID: String? = null,

    @SerializedName("TransactionID")
    var TransactionID: String? = null,

    @SerializedName("SourceSystem")
    var SourceSystem: String? = null,

    @SerializedName("Channel")
    var Channel: String? = null,

    @SerializedName("DeviceType")
    var DeviceType: String? = null,

    @SerializedName("ClientVersion")
    var ClientVersion: String? = null
)
