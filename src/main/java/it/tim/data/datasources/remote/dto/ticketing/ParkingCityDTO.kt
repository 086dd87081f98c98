/*
 * Identifies a parking city and lists the zones to exclude, as mutable fields that Gson reads from
 * the keys "id" and "zoneToExclude".
 */
package it.tim.data.datasources.remote.dto.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class ParkingCityDTO(
    @Expose
    @SerializedName("id")
    var parkingCityId: String? = null,

    @Expose
    @SerializedName("zoneToExclude")
    var zoneToExclude: List<String>? = null
): BaseResponseModel()
