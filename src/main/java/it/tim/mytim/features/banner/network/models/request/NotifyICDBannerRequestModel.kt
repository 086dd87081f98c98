/*
 * Defines a Gson-mapped request body that extends BaseRequestModel. It holds four string values
 * and an optional nested Offerta of eight strings. @SerializedName binds each property to a fixed
 * JSON key, so renaming a Kotlin property does not change the key on the wire.
 */
package it.tim.mytim.features.banner.network.models.request

import androidx.annotation.Keep
import it.tim.mytim.network.models.request.BaseRequestModel
import com.google.gson.annotations.SerializedName

@Keep
data class NotifyICDBannerRequestModel(
        @SerializedName("canale")
        val canale: String? = null,
        @SerializedName("codiceEsito")
        val codiceEsito: String? = null,
        @SerializedName("descrizioneEsito")
        val descrizioneEsito: String? = null,
        @SerializedName("trId")
        val trId: String? = null,
        @SerializedName("offerta")
        val offerta: Offerta? = null
) : BaseRequestModel() {
    /**
     * Offerta is serialized under the offerta key. Like the outer class, it has only nullable
     * strings that default to null.
     */
    @Keep
    data class Offerta(
            @SerializedName("codiceCatalogoChild")
            val codiceCatalogoChild: String? = null,
            @SerializedName("codiceIniziativa")
            val codiceIniziativa: String? = null,
            @SerializedName("codiceOfferta")
            val codiceOfferta: String? = null,
            @SerializedName("dc")
            val dc: String? = null,
            @SerializedName("dtc")
            val dtc: String? = null,
            @SerializedName("productIdL0")
            val productIdL0: String? = null,
            @SerializedName("treatId")
            val treatId: String? = null,
            @SerializedName("tipoTreatment")
            val tipoTreatment: String? = null
    )
}
