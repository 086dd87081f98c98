/*
 * Holds a single link string from the reply, null until Gson sets it, extending BaseResponseModel.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class GetLinkResponseModel(): BaseResponseModel() {

    @SerializedName("link")
    var link: String? = null
}
