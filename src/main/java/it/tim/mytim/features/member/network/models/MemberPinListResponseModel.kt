/*
 * Gson reads a pin list response into these kept classes, with the entries under pins and then
 * pin. Each entry keeps its values as the raw strings of the JSON, dates included, and any absent
 * key leaves its field null.
 */
package it.tim.mytim.features.member.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MemberPinListResponseModel : BaseResponseModel() {
    @SerializedName("pins")
    var pins: Pins? = null

    @Keep
    class Pins {
        @SerializedName("pin")
        val pin: List<Pin>? = null
    }

    @Keep
    class Pin {
        @SerializedName("codice_iniziativa")
        val codiceIniziativa: String? = null
        /**
         * The JSON key codicepin has no underscore, unlike codice_iniziativa and stato_pin.
         */
        @SerializedName("codicepin")
        val codicePin: String? = null
        @SerializedName("datamodifica")
        val dataModifica: String? = null
        @SerializedName("datascadenza")
        val dataScadenza: String? = null
        @SerializedName("descrizione")
        val descrizione: String? = null
        @SerializedName("offerta")
        val offerta: String? = null
        @SerializedName("stato_pin")
        val statoPin: String? = null
        @SerializedName("tipo_iniziativa")
        val tipoIniziativa: String? = null
    }
}
