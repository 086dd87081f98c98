/*
 * Gson response with a config "version", a list of error regular-expression strings, and
 * LocationCityResponseDTO entries under "cities"; every field defaults to null.
 */
package it.tim.data.datasources.remote.dto.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CitiesResponseDTO (

    @SerializedName("version")
    val configVersion: Int? = null,

    @SerializedName("errorRegExp")
    val errorRegExpList: List<String>? = null,

    @SerializedName("cities")
    val locations: List<LocationCityResponseDTO>? = null

) : BaseResponseModel()
