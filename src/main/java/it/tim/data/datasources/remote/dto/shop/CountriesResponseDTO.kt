/*
 * Parses a list of countries from JSON, each entry holding a code and a display label.
 */
package it.tim.data.datasources.remote.dto.shop

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CountriesResponseDTO(
    @SerializedName("countries")
    val countries: List<CountriesDataDTO>? = null
) : BaseResponseModel() {

    /**
     * The nested class also carries Keep, so code shrinking does not strip it when Gson reaches it
     * through reflection.
     */
    @Keep
    data class CountriesDataDTO(
        @SerializedName("countryCode")
        val countryCode: String? = null,
        @SerializedName("label")
        val label: String? = null
    )
}
