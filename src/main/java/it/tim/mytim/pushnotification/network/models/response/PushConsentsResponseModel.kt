/*
 * Gson maps a push-consent response onto these classes: a nullable list of per-line entries, each
 * pairing an msisdn with a pushEnabled value kept as a string.
 */
package it.tim.mytim.pushnotification.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class PushConsentsResponseModel : BaseResponseModel() {
    @Keep
    class Lines {
        @SerializedName("msisdn")
        var msisdn: String? = null
            /**
             * Gson fills fields by reflection, so the private setter only keeps other code from
             * writing them.
             */
            private set

        @SerializedName("pushEnabled")
        var pushEnabled: String? = null
            private set
    }

    @SerializedName("lines")
    var lines: List<Lines>? = null
        private set
}
