package it.tim.mytim.features.myline.sections.webcallback.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

/**
 * Error fields the web call-back service adds to its answer; every field may be missing.
 */
@Keep
open class WebCallBackErrorModel : BaseResponseModel() {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("errorSourceSystem")
    var errorSourceSystem: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("moreInfo")
    var moreInfo: String? = null

    @SerializedName("timestamp")
    var timestamp: String? = null

    @SerializedName("userMessage")
    var userMessage: String? = null
}
