/*
 * Gson-mapped session context: business, session and transaction ids, the source system, channel,
 * device type and client version, and a rooted-device flag.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are exactly the capitalised property names, and `isRooted` is sent as a string
 * rather than a boolean.
 */
@Keep
data class SetSessionParametersModel(
    @SerializedName("BusinessID")       var   BusinessID: String? = null,
    @SerializedName("SessionID")        var   SessionID: String? = null,
    @SerializedName("TransactionID")    var   TransactionID: String? = null,
    @SerializedName("SourceSystem")     var   SourceSystem: String? = null,
    @SerializedName("Channel")          var   Channel: String? = null,
    @SerializedName("DeviceType")       var   DeviceType: String? = null,
    @SerializedName("ClientVersion")    var   ClientVersion: String? = null,
    @SerializedName("isRooted")         var   isRooted: String? = null
)
