/*
 * Models a Gson-parsed landline contract response: who holds the line and where it is installed,
 * each as an optional nested object that stays null when its key is absent. The JSON keys are
 * Italian and the Kotlin properties English, so the SerializedName annotations are the only link
 * between them.
 */
package it.tim.mytim.features.myline.sections.move.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class LandLineContractDataResponseDTO(
    @SerializedName("intestazioneLinea")
    val ownerData: OwnerDataDTO? = null,
    @SerializedName("ubicazioneLinea")
    val lineData: LineDataDTO? = null
) : BaseResponseModel() {

    /**
     * Holder of the line, with a takeOver flag and a url read from the subentro keys; every field
     * may be null.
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
        val url: String? = null
    )

    /**
     * Installation address as city, province (full and short), cap, street parts and number, plus
     * a move flag with its own url; all fields nullable.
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
        val url: String? = null
    )
}
