/*
 * Parsed reply to a web-callback request, adding cli, result code, result description and sid to
 * the fields inherited from WebCallBackErrorModel; each stays null when absent.
 */
package it.tim.mytim.features.myline.sections.webcallback.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class WebCallBackResponseModel : WebCallBackErrorModel() {
    @SerializedName("cli")
    var cli: String? = null

    @SerializedName("resultCode")
    var resultCode: String? = null

    @SerializedName("resultDescription")
    var resultDescription: String? = null

    @SerializedName("sid")
    var sid: String? = null
}
