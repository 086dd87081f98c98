/*
 * Describes a shop detail card parsed from JSON: an image that reuses ShopResponseDTO's card image
 * type, title texts and popup settings.
 */
package it.tim.data.datasources.remote.dto.shop

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * isPopUpEnabled is a nullable Boolean, so an absent key, true and false are three distinct
 * states.
 */
@Keep
data class DetailDataDTO(
    @SerializedName("image")
    val imageData: ShopResponseDTO.CardImageDTO? = null,
    @SerializedName("popupEnabled")
    val isPopUpEnabled: Boolean? = null,
    @SerializedName("popupLinkLabel")
    val popupLinkLabel: String? = null,
    @SerializedName("popupText")
    val popupText: String? = null,
    @SerializedName("popupTitle")
    val popupTitle: String? = null,
    @SerializedName("textSubtitle")
    val subtitle: String? = null,
    @SerializedName("textTitle")
    val title: String? = null
)
