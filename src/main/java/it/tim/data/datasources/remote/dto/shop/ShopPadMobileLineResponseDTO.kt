/*
 * Gson reads a single DetailDataDTO from the "vetrina" key, not a list of sectioned entries like
 * the landline response.
 */
package it.tim.data.datasources.remote.dto.shop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class ShopPadMobileLineResponseDTO(
    @SerializedName("vetrina")
    val data: DetailDataDTO? = null,
) : BaseResponseModel()
