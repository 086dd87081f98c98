/*
 * Holds a request body of device, channel and access-network fields, which Gson writes under each
 * @SerializedName key. Every field has a default, so an empty instance can be built and then
 * filled field by field.
 */
package it.tim.mytim.features.shop.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * deviceLTE is the only non-null field and starts as false, so it always holds a value.
 */
@Keep
data class MyNewShopRequestModel(

    @SerializedName("tipologiaReteDiAccesso")
    var tipologiaReteDiAccesso: String? = null,

    @SerializedName("tipologiaDiAccesso")
    var tipologiaDiAccesso: String? = null,

    @SerializedName("sottoCanale")
    var sottoCanale: String? = null,

    @SerializedName("sodevice")
    var sodevice: String? = null,

    @SerializedName("puntoDiChiamata")
    var puntoDiChiamata: String? = null,

    @SerializedName("nazioneDiAccesso")
    var nazioneDiAccesso: String? = null,

    @SerializedName("modelloDevice")
    var modelloDevice: String? = null,

    @SerializedName("marcaDevice")
    var marcaDevice: String? = null,

    @SerializedName("deviceLTE")
    var deviceLTE: Boolean = false
) : BaseRequestModel()
