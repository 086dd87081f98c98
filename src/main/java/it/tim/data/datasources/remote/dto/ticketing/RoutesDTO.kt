/*
 * Holds one route response parsed by Gson: an origin city with its destination options. It is
 * Parcelable so it can be passed between Android components.
 */
package it.tim.data.datasources.remote.dto.ticketing

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Every field defaults to null, so any JSON key that is absent stays null instead of failing the
 * parse.
 */
@Keep
@Parcelize
data class RoutesDTO(
    @SerializedName("id")
    val serviceOptionUID : String? = null,
    @SerializedName("cityFrom")
    val cityFrom : String? = null,
    @SerializedName("routes_options")
    val routesOptions : List<RoutesOptionsDTO>? = null
) : BaseResponseModel(), Parcelable
