/*
 * Response holding one promoView flag; a missing key gives null, not false.
 */
package it.tim.data.datasources.remote.dto.user.mgm

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class MemberPromoViewResponseDTO(
    @SerializedName("promoView")
    val promoView: Boolean? = null
) : BaseResponseModel()
