/*
 * Holds the parsed reply to the offer web-callback check: an optional service message and a
 * nullable availability flag, on top of the base response fields.
 */
package it.tim.mytim.features.myline.sections.webcallback.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class OfferWebCallbackResponseModel : BaseResponseModel() {
    @SerializedName("serviceMessage")
    var serviceMessage: String? = null

    @SerializedName("serviceAvailable")
    var isServiceAvailable: Boolean? = false

    /**
     * Gson can leave the flag null, so this reads null as false.
     */
    val isServiceAvailableDefault: Boolean get() = isServiceAvailable ?: false
}
