/*
 * Gson-deserialized response describing a landline contract: who owns the line and where it is
 * installed, each as a nested object mapped from Italian JSON keys, alongside the fields inherited
 * from BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.line.contractdata

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class LandLineContractDataResponseDTO(
    @SerializedName("intestazioneLinea")
    val ownerData: OwnerDataDTO? = null,

    @SerializedName("ubicazioneLinea")
    val lineData: LineDataDTO? = null,
) : BaseResponseModel() {

    /**
     * Owner name and surname, plus a takeover flag paired with its URL; every field is nullable,
     * so callers must handle missing values.
     */
    @Keep
    data class OwnerDataDTO(
        @SerializedName("nome")
        val name: String? = null,

        @SerializedName("cognome")
        val surname: String? = null,

        @SerializedName("subentro")
        val takeOver: Boolean? = null,

        @SerializedName("urlSubentro")
        val url: String? = null,
    )

    /**
     * Installation address split into city, province name and abbreviation, cap, street prefix,
     * street and civic number, plus a move flag paired with its URL.
     */
    @Keep
    data class LineDataDTO(
        @SerializedName("comune")
        val city: String? = null,

        @SerializedName("provincia")
        val province: String? = null,

        @SerializedName("provinciaSigla")
        val provinceShort: String? = null,

        @SerializedName("cap")
        val cap: String? = null,

        @SerializedName("particellaToponomastica")
        val streetDescription: String? = null,

        @SerializedName("via")
        val street: String? = null,

        @SerializedName("civico")
        val number: String? = null,

        @SerializedName("trasloco")
        val move: Boolean? = null,

        @SerializedName("urlTrasloco")
        val url: String? = null,
    )
}
