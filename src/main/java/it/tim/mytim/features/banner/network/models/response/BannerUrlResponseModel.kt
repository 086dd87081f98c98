/*
 * Gson response model on top of BaseResponseModel that reads the redirectURL JSON key into
 * bannerUrlRedirectUrl, which is nullable.
 */
package it.tim.mytim.features.banner.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class BannerUrlResponseModel(
    @SerializedName("redirectURL")
    val bannerUrlRedirectUrl: String? = null
) : BaseResponseModel()
