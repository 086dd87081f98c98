/*
 * Gson-mapped set of string fields plus a list of named button actions, whose JSON keys come from
 * the SerializedName annotations rather than the Kotlin property names. Every property is nullable
 * with a null default, so keys missing from the JSON stay null. @Keep stops code shrinking from
 * removing or renaming this class and Buttons, so reflection-based mapping still finds them.
 */
package it.tim.mytim.features.bills.section.billwebviewdetail

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BillWebViewDetailCookie(
        @SerializedName("isRooted")
        var isRooted: String? = null,
        @SerializedName("SourceSystem")
        var sourceSystem: String? = null,
        @SerializedName("ClientVersion")
        var clientVersion: String? = null,
        @SerializedName("DeviceType")
        var deviceType: String? = null,
        @SerializedName("Channel")
        var channel: String? = null,
        @SerializedName("TransactionID")
        var transactionID: String? = null,
        @SerializedName("BusinessID")
        var businessID: String? = null,
        @SerializedName("SessionID")
        var sessionID: String? = null,
        @SerializedName("buttons")
        var buttons: List<Buttons>? = null,
        @SerializedName("accessToken")
        var accessToken: String? = null
) {

    @Keep
    data class Buttons(
            @SerializedName("action")
            var action: String? = null,
            @SerializedName("name")
            var name: String? = null
    )

}
