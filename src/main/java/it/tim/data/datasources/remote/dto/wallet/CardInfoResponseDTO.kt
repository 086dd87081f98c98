/*
 * Gson response model whose optional nested cardInfo object carries the card type and category as
 * raw strings.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CardInfoResponseDTO(
    @SerializedName("cardInfo")
    val cardInfo: CardInfoDTO? = null
) : BaseResponseModel() {
    @Keep
    data class CardInfoDTO(
        @SerializedName("cardType")
        val cardType: String? = null,

        @SerializedName("categoryOfCard")
        val categoryOfCard: String? = null
    )
}
