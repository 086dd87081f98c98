/*
 * Groups the options of one zone under its id and name, and is the element type of
 * ServiceProviderDTO's zones list.
 */
package it.tim.data.datasources.remote.dto.ticketing

import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Being Parcelable, it needs its zoneOptions elements to be Parcelable too, which ZoneOptionDTO
 * provides.
 */
@Keep
@Parcelize
data class ZonesDTO(
    @SerializedName(value = "id")
    val serviceOptionUID: String? = null,
    @SerializedName(value = "name")
    val serviceOptionName: String? = null,
    @SerializedName(value = "openDataZONA")
    val openDataZONA: String? = null,
    @SerializedName(value = "zones_options")
    val zoneOptions: List<ZoneOptionDTO>? = null
) : BaseResponseModel(), Parcelable
