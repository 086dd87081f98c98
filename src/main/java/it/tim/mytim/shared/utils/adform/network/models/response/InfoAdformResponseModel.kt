/*
 * Gson fills these nullable string fields from a JSON response, each from the key named in its
 * SerializedName, leaving null any field whose key is absent. @Keep stops code shrinking from
 * stripping or renaming the class, which Gson's reflection relies on.
 */
package it.tim.mytim.shared.utils.adform.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class InfoAdformResponseModel : BaseResponseModel() {

    @SerializedName("cf")
    var cF: String? = null

    @SerializedName("clientLinesType")
    var clientLinesType: String? = null

    @SerializedName("connectivityLine")
    var connectivityLine: String? = null

    @SerializedName("ctxLine")
    var ctxLine: String? = null

    @SerializedName("ip")
    var ip: String? = null

    @SerializedName("lineType")
    var lineType: String? = null

    @SerializedName("mail")
    var mail: String? = null

    @SerializedName("originChannel")
    var originChannel: String? = null

    /**
     * The port arrives as text, not a number, so any caller must parse it.
     */
    @SerializedName("port")
    var port: String? = null

    @SerializedName("wbcLine")
    var wbcLine: String? = null
}
