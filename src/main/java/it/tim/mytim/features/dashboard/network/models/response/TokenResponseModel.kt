/*
 * Response extending BaseResponseModel with one extra optional field, redirectURL, which stays
 * null when the key is absent.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class TokenResponseModel : BaseResponseModel() {
    @SerializedName("redirectURL")
    var redirectURL: String? = null

}
