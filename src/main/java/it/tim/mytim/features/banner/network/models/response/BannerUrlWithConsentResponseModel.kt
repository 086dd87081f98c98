/*
 * Same shape as BannerUrlResponseModel: a nullable bannerUrlRedirectUrl read from the redirectURL
 * key, extending BaseResponseModel.
 */
package it.tim.mytim.features.banner.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class BannerUrlWithConsentResponseModel(
    @SerializedName("redirectURL")
    val bannerUrlRedirectUrl: String? = null
) : BaseResponseModel()
