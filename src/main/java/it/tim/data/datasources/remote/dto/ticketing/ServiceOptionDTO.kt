/*
 * Carries one service option returned by the server: its name, description, price, duration, SMS
 * text and ticket-validation text. Gson fills it from JSON, and Parcelize lets it travel inside
 * Intents or Bundles.
 */
package it.tim.data.datasources.remote.dto.ticketing

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Gson maps the keys "name", "description" and "details" onto the renamed properties.
 * geolocationId is private, so it is parsed and parceled but cannot be read from outside the
 * class.
 */
@Keep
@Parcelize
data class ServiceOptionDTO (
    @SerializedName("id")
    val serviceOptionUID : String? = null,
    @SerializedName("inputType")
    val inputType : String? = null,
    @SerializedName("name")
    val serviceOptionName : String? = null,
    @SerializedName("description")
    val serviceOptionDescription : String? = null,
    @SerializedName("details")
    val serviceOptionInfo : String? = null,
    @SerializedName("price")
    val serviceOptionPrice: String? = null,
    @SerializedName("duration")
    val duration : Int? = null,
    @SerializedName("smsText")
    val smsText: String? = null,
    @SerializedName("geolocationId")
    private val geolocationId: String? = null,
    @SerializedName("ticketValidationText")
    val ticketValidationText: String? = null
) : BaseResponseModel(), Parcelable
