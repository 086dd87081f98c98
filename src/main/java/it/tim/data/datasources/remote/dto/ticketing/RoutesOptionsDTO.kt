/*
 * Describes one destination option inside a route response: its target city, duration, price, SMS
 * text and display texts. Gson fills it from JSON, and Parcelize lets it be passed between Android
 * components.
 */
package it.tim.data.datasources.remote.dto.ticketing

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * The JSON key "id" is stored in serviceOptionUID. Price stays a string, but duration is an Int,
 * so a non-numeric duration value makes Gson's parse fail.
 */
@Keep
@Parcelize
data class RoutesOptionsDTO(
    @SerializedName("id")
    val serviceOptionUID : String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("cityTo")
    val cityTo: String? = null,
    @SerializedName("price")
    val price : String? = null,
    @SerializedName("smsText")
    val smsText : String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description : String? = null,
    @SerializedName("details")
    val details: String? = null,
    @SerializedName("inputType")
    val inputType: String? = null
) : BaseResponseModel(), Parcelable
