/*
 * Request payload of optional strings sent to fetch banners, each under a JSON key equal to its
 * property name, plus a nullable LTE flag.
 */
package it.tim.mytim.features.banner.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * The Kotlin property isDeviceLTE goes out under the key deviceLTE, and it defaults to false
 * rather than null, so it holds false unless a caller passes null explicitly.
 */
@Keep
data class GetBannerRequestModel(
    @SerializedName("tipologiaReteDiAccesso")
    val tipologiaReteDiAccesso: String? = null,
    @SerializedName("tipologiaDiAccesso")
    val tipologiaDiAccesso: String? = null,
    @SerializedName("sottoCanale")
    val sottoCanale: String? = null,
    @SerializedName("sodevice")
    val sodevice: String? = null,
    @SerializedName("puntoDiChiamata")
    val puntoDiChiamata: String? = null,
    @SerializedName("nazioneDiAccesso")
    val nazioneDiAccesso: String? = null,
    @SerializedName("modelloDevice")
    val modelloDevice: String? = null,
    @SerializedName("marcaDevice")
    val marcaDevice: String? = null,
    @SerializedName("deviceLTE")
    val isDeviceLTE: Boolean? = false
) : BaseRequestModel()
