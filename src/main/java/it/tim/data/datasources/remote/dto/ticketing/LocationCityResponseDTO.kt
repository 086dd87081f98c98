/*
 * Carries one city from the remote service, and the class extends BaseResponseModel. Gson fills
 * each field from the JSON key named in its annotation, so Kotlin names such as cityUID and lat
 * differ from the wire names id and latitude. Every field is nullable with a null default, so keys
 * missing from the response stay null instead of failing the parse.
 */
package it.tim.data.datasources.remote.dto.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class LocationCityResponseDTO(
    @SerializedName("id")
    val cityUID: String? = null,
    @SerializedName("name")
    val cityName: String? = null,
    @SerializedName("cover")
    val coverUrl: String? = null,
    @SerializedName("latitude")
    val lat: Double? = null,
    @SerializedName("longitude")
    val lng: Double? = null,
    @SerializedName("radius")
    val cityRadius: Float? = null,
    @SerializedName("isPolyline")
    val isPolyline: Boolean? = null,
    @SerializedName("polylineUrl")
    val polylineUrl: String? = null,
    @SerializedName("isMultiPolygon")
    val isMultiPolygon: Boolean? = null,
    @SerializedName("multiPolygonUrl")
    val multiPolygonUrl: String? = null,
    @SerializedName("externalRadiusOfPolylines")
    val externalRadiusOfPolylines: Float? = null,
    @SerializedName("innerRadiusOfPolylines")
    val innerRadiusOfPolylines: Float? = null,
    @SerializedName("zoomLevel2ShowOpenData")
    val zoomLevel2ShowOpenData: Float? = null,
    @SerializedName("services")
    val services: List<ServiceProviderDTO>? = null
): BaseResponseModel()
