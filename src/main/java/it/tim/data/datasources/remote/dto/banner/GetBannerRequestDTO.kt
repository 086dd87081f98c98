/*
 * Request body for fetching banners, describing the caller's access network, channel, country and
 * device, with each property written under its @SerializedName key.
 */
package it.tim.data.datasources.remote.dto.banner

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class GetBannerRequestDTO(
    @SerializedName("tipologiaReteDiAccesso") val tipologiaReteDiAccesso: String? = null,
    @SerializedName("tipologiaDiAccesso") val tipologiaDiAccesso: String? = null,
    @SerializedName("sottoCanale") val sottoCanale: String? = null,
    @SerializedName("sodevice") val sodevice: String? = null,
    @SerializedName("puntoDiChiamata") val puntoDiChiamata: String? = null,
    @SerializedName("nazioneDiAccesso") val nazioneDiAccesso: String? = null,
    @SerializedName("modelloDevice") val modelloDevice: String? = null,
    @SerializedName("marcaDevice") val marcaDevice: String? = null,
    @SerializedName("deviceLTE") val isDeviceLTE: Boolean? = false,

    ) : BaseRequestModel()
