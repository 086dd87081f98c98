/*
 * Gson fills this push response with a new-notification count, kept as a string, and a
 * description; either stays null when absent.
 */
package it.tim.mytim.pushnotification.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class PushResponseModel : BaseResponseModel() {
    @SerializedName("numberNewNotifications")
    var numberNewNotifications: String? = null

    @SerializedName("description")
    var description: String? = null
}
