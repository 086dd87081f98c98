/*
 * Gson decodes a list of entries, each pairing a section name with its DetailDataDTO. A missing
 * key leaves that field null.
 */
package it.tim.data.datasources.remote.dto.shop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class ShopPadLandLineResponseDTO(
    @SerializedName("data")
    val data: List<DataDTO>? = null,
) : BaseResponseModel() {

    /**
     * Section and details are nullable independently, so one can be null while the other is set.
     */
    @Keep
    data class DataDTO(
        @SerializedName("detailData")
        val details: DetailDataDTO? = null,
        @SerializedName("sezione")
        val section: String? = null,
    )
}
