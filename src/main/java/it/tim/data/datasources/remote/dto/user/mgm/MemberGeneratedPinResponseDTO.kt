package it.tim.data.datasources.remote.dto.user.mgm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class MemberGeneratedPinResponseDTO(
    /**
     * Campi di descrizione PIN.
     */
    @SerializedName("AssegnaPin")
    val pin: GeneratedPinDTO? = null
): BaseResponseModel() {

    /**
     * Rappresenta un'istanza di PIN generato.
     */
    @Keep
    data class GeneratedPinDTO(
        /**
         * Id campagna.
         */
        @SerializedName("codice_iniziativa")
        val campaignId: String? = null,
        /**
         * Descrizione del PIN.
         */
        @SerializedName("descrizione")
        val description: String? = null,
        /**
         * Codice del PIN.
         */
        @SerializedName("pin")
        val pin: String? = null,
        /**
         * Tipologia della campagna.
         */
        @SerializedName("tipo_iniziativa")
        val campaignType: String? = null
    )
}
