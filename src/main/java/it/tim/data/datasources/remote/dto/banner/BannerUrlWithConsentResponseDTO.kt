/*
 * Carries the single redirect URL that a banner consent call returns.
 */
package it.tim.data.datasources.remote.dto.banner

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * The property name differs from the JSON key redirectURL. The annotation binds the two, so the
 * property can be renamed without changing parsing.
 */
@Keep
data class BannerUrlWithConsentResponseDTO(
    @SerializedName("redirectURL")
    val bannerUrlRedirectUrl: String? = null
) : BaseResponseModel()
