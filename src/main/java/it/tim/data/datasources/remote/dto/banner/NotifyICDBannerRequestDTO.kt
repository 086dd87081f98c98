/*
 * Models the body of a banner notification request, whose JSON keys come from each
 * @SerializedName. Every property is nullable and defaults to null, so a caller sets only the
 * values it has. The offer details sit in a nested object under "offerta". The class extends
 * BaseRequestModel, so it can be passed wherever that base type is expected.
 */
package it.tim.data.datasources.remote.dto.banner

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class NotifyICDBannerRequestDTO(
    @SerializedName("canale")
    val canale: String? = null,
    @SerializedName("codiceEsito")
    val codiceEsito: String? = null,
    @SerializedName("descrizioneEsito")
    val descrizioneEsito: String? = null,
    @SerializedName("trId")
    val trId: String? = null,
    @SerializedName("offerta")
    val offerta: OffertaDTO? = null
) : BaseRequestModel() {

    /**
     * Serialized as the "offerta" object; like the outer class, every field is optional.
     */
    @Keep
    data class OffertaDTO(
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
