/*
 * Gson response wrapping an optional cardInfo object.
 */
package it.tim.mytim.features.common.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class CardInfoResponseModel(
    @SerializedName("cardInfo") val cardInfo: CardInfo? = null,
) : BaseResponseModel() {
    /**
     * Card type and card category as strings; either is null when its key is absent.
     */
    @Keep
    data class CardInfo(
        @SerializedName("cardType") val cardType: String? = null,
        @SerializedName("categoryOfCard") val categoryOfCard: String? = null,
    )
}
