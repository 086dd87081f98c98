/*
 * Response body of the payment notification call, read by Gson from the @SerializedName keys on
 * top of BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Every field is nullable and defaults to null, so a key missing from the response leaves its
 * field null.
 */
@Keep
data class NotifyPaymentResponseDTO(
    @SerializedName("idPaypal") var  idPaypal: String? = null,
    @SerializedName("maskedPan") var maskedPan: String? = null,
    @SerializedName("transactionId") var transactionId: String? =null,
) : BaseResponseModel()
