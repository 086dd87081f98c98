/*
 * Response carrying one messageOnChangeKey string; @Parcelize generates the Parcelable
 * implementation, so the result can travel in an Intent or Bundle.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ConfirmInvoiceResponseDTO(
    @SerializedName("messageOnChangeKey")
    var messageOnChangeKey: String? = null
) : BaseResponseModel(), Parcelable
