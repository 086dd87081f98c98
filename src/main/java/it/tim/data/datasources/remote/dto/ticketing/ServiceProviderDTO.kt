/*
 * Describes one ticketing service provider as Gson reads it from a JSON response, with SMS
 * purchase details, geolocation settings and nested lists of options, zones and routes. Each zone
 * in its zones list carries its own list of zone options, so the data forms a three-level tree.
 */
package it.tim.data.datasources.remote.dto.ticketing

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class ServiceProviderDTO(
    @SerializedName(value = "id")
    val serviceProviderId: String? = null,
    @SerializedName(value = "name")
    val serviceName: String? = null,
    @SerializedName(value = "type")
    val serviceType: String? = null,
    @SerializedName(value = "kind")
    val serviceKind: String? = null,
    @SerializedName(value = "logo")
    val serviceLogoUrl: String? = null,
    @SerializedName(value = "website")
    val serviceWebSite: String? = null,
    @SerializedName(value = "qrCodeUrl")
    val showQrCodeUrl: String? = null,
    @SerializedName(value = "smsTo")
    val smsTo: String? = null,
    @SerializedName(value = "smsFrom")
    val smsFrom: String? = null,
    @SerializedName(value = "smsPrice")
    val smsPrice: String? = null,
    @SerializedName(value = "geolocationOption")
    val geolocationOption: Boolean? = null,
    @SerializedName(value = "geolocationUrl")
    val geolocationUrl: String? = null,
    @SerializedName(value = "options")
    val serviceOptions: List<ServiceOptionDTO>? = null,
    @SerializedName(value = "zones")
    val zoneServiceOptions: List<ZonesDTO>? = null,
    @SerializedName(value = "routes")
    val routesServiceOptions: List<RoutesDTO>? = null,
): BaseResponseModel()
