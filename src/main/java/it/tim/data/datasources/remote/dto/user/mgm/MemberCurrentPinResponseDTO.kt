package it.tim.data.datasources.remote.dto.user.mgm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * The PIN list sits three levels deep: "ContaPin", then "pins", then "pin". Any level may be
 * missing and then stays null, so callers must check each step. The counts arrive as strings and
 * must be parsed before pinCount can be compared with maxPinCount.
 */
@Keep
data class MemberCurrentPinResponseDTO(
    /**
     * Contenitore della lista PIN.
     */
    @SerializedName("ContaPin")
    val pinCount: ContaPinDTO? = null
): BaseResponseModel() {

    /**
     * Rappresenta il contenitore PIN.
     */
    @Keep
    data class ContaPinDTO(
        /**
         * Contenitore della lista PIN.
         */
        @SerializedName("pins")
        val pinsListContainer: PinsDTO? = null
    )

    /**
     * Rappresenta il contenitore della lista PIN.
     */
    @Keep
    data class PinsDTO(
        /**
         * Lista dei PIN.
         */
        @SerializedName("pin")
        val pinList: List<PinDTO>? = null
    )

    /**
     * Rappresenta i PIN di una campagna.
     */
    @Keep
    data class PinDTO(
        /**
         * Identificativo della campagna.
         */
        @SerializedName("codice_iniziativa")
        val campaignId: String? = null,
        /**
         * Numero massimo di PIN del promotore.
         */
        @SerializedName("max_pin_promotore")
        val maxPinCount: String? = null,
        /**
         * Numero di PIN.
         */
        @SerializedName("numero_pin")
        val pinCount: String? = null,
        /**
         * Tipo di campagna.
         */
        @SerializedName("tipo_iniziativa")
        val campaignType: String? = null
    )
}
