/*
 * Three optional strings mapped from type, shareUrl and browserUrl. Unlike most response models
 * here, it does not extend BaseResponseModel.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ShareSocialModel {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("shareUrl")
    var shareUrl: String? = null

    @SerializedName("browserUrl")
    var browserUrl: String? = null

}
