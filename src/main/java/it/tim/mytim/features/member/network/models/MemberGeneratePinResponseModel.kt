/*
 * Gson fills this model from a response whose pins sit under ContaPin, then pins, then pin. Each
 * Pin keeps its raw strings and offers fallbacks for two counts.
 */
package it.tim.mytim.features.member.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MemberGeneratePinResponseModel : BaseResponseModel() {
    @SerializedName("ContaPin")
    var contaPin: ContaPin? = null
    @Keep
    class ContaPin {
        @SerializedName("pins")
        val pins: Pins? = null
    }

    @Keep
    class Pins {
        /**
         * Nullable list: callers must handle a missing key as well as an empty array.
         */
        @SerializedName("pin")
        val pinItems: List<Pin>? = null
    }

    @Keep
    class Pin {
        @SerializedName("codice_iniziativa")
        val codiceIniziativa: String? = null
        @SerializedName("max_pin_promotore")
        val maxPinPromotore: String? = null
        @SerializedName("numero_pin")
        val numeroPin: String? = null
        @SerializedName("tipo_iniziativa")
        val tipoIniziativa: String? = null

        /**
         * Returns numeroPin, or "-1" when the key was missing; for example, an empty object gives
         * "-1".
         */
        val numeroPinDefault: String
            get() {
                return if (numeroPin != null) numeroPin else "-1"
            }

        /**
         * Returns maxPinPromotore, or "10" when the key is absent.
         */
        val maxPinPromotoreDefault: String
            get() {
                return if (maxPinPromotore != null) maxPinPromotore else "10"
            }

    }
}
