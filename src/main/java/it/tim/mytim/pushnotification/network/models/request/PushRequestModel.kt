/*
 * Holds a request body of device, OS and app details, a registration id and a uuid, plus a list of
 * per-line entries. Every property is a nullable var defaulting to null, so an instance can be
 * built empty and filled in field by field.
 */
package it.tim.mytim.pushnotification.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class PushRequestModel(
    @SerializedName("lines")
    var lines: List<PushRequestModel.Lines>? = null,

    @SerializedName("osNotification")
    var osNotification: String? = null,

    @SerializedName("mobileOperatorNtw")
    var mobileOperatorNtw: String? = null,

    @SerializedName("deviceBrand")
    var deviceBrand: String? = null,

    @SerializedName("deviceModel")
    var deviceModel: String? = null,

    @SerializedName("osVersion")
    var osVersion: String? = null,

    @SerializedName("osFamily")
    var osFamily: String? = null,

    @SerializedName("appVersion")
    var appVersion: String? = null,

    @SerializedName("appName")
    var appName: String? = null,

    @SerializedName("registrationId")
    var registrationId: String? = null,

    @SerializedName("uuid")
    var uuid: String? = null
) : BaseRequestModel() {
    /**
     * Each entry pairs a msisdn with pushEnabled, which is typed as a String rather than a
     * Boolean. As a plain class, not a data class, it gets no generated equals or copy.
     */
    @Keep
    class Lines(
        @SerializedName("msisdn")
        var msisdn: String? = null,

        @SerializedName("pushEnabled")
        var pushEnabled: String? = null
    )
}
