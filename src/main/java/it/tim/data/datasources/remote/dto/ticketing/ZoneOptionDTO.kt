/*
 * Holds one option within a zone as read from JSON, with its price and SMS text as strings and its
 * duration as a whole number.
 */
package it.tim.data.datasources.remote.dto.ticketing

import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
@Parcelize
data class ZoneOptionDTO(
    @SerializedName(value = "id")
    val serviceOptionUID: String? = null,
    @SerializedName(value = "name")
    val name: String? = null,
    @SerializedName(value = "description")
    val description: String? = null,
    @SerializedName(value = "details")
    val details: String? = null,
    @SerializedName(value = "price")
    val price: String? = null,
    @SerializedName(value = "duration")
    val duration: Int? = null,
    @SerializedName(value = "smsText")
    val smsText: String? = null,
    @SerializedName(value = "inputType")
    val inputType: String? = null,
) : BaseResponseModel(), Parcelable
