/*
 * Request body pairing a msisdn with an appName. msisdn is fixed at construction, while appName is
 * a var and can be set later.
 */
package it.tim.mytim.features.dashboard.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UserAppRequestModel(
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("appName")
    var appName: String? = null
)
