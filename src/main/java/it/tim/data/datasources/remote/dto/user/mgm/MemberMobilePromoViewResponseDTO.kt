/*
 * Holds the mobile promo view reply that Gson fills from JSON, extending BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.user.mgm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * promoMobileCategory is read from the promoCategory key and stays null when that key is absent.
 */
@Keep
data class MemberMobilePromoViewResponseDTO(
    /**
     * Categoria promo mobile.
     */
    @SerializedName("promoCategory")
    val promoMobileCategory: String? = null
): BaseResponseModel()
