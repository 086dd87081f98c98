/*
 * Gson response with a config version, parking cities read from "parkingCities20", and integers
 * from "dvtDiscountPercentage" and "smsTicketingTimeout". It is a plain class rather than a data
 * class, so equality is by reference.
 */
package it.tim.data.datasources.remote.dto.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class ConfigTicketingResponseDTO (

    @SerializedName("version")
    val configVersion: Int? = null,

    @SerializedName("parkingCities20")
    val parkingCities: List<ParkingCityDTO>? = null,

    @SerializedName("dvtDiscountPercentage")
    val discount: Int? = null,

    @SerializedName("smsTicketingTimeout")
    val purchaseTimeout: Int? = null
) : BaseResponseModel()
